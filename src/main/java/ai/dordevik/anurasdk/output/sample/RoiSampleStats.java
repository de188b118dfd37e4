/*
 * Immutable summary of one region's pixels: mean red, green, blue and luma, luma standard
 * deviation, clipped and dark ratios, and the pixel count. Two instances are equal only when all
 * eight fields match, and hashCode and toString cover the same eight fields.
 */
package ai.dordevik.anurasdk.output.sample;

import ai.dordevik.anurasdk.output.registry.CommonUtils;

public final class RoiSampleStats {
   public final float clippedRatio;
   public final float darkRatio;
   public final float lumaStdDev;
   public final float meanB;
   public final float meanG;
   public final float meanLuma;
   public final float meanR;
   public final int pixelCount;

   /**
    * Constructor order is meanR, meanG, meanB, meanLuma, lumaStdDev, clippedRatio, darkRatio, then
    * pixelCount, unlike the alphabetical field declarations; seven adjacent floats mean a
    * misordered call still compiles, so keep callers aligned to this order.
    */
   public RoiSampleStats( float f, float f2, float f3, float f4, float f5, float f6, float f7, int i ) {
      this.meanR = f;
      this.meanG = f2;
      this.meanB = f3;
      this.meanLuma = f4;
      this.lumaStdDev = f5;
      this.clippedRatio = f6;
      this.darkRatio = f7;
      this.pixelCount = i;
   }

   @Override
   public final boolean equals( Object obj ) {
      if ( this == obj ) {
         return true;
      }
      if ( !( obj instanceof RoiSampleStats ) ) {
         return false;
      }
      RoiSampleStats roiSampleStats = (RoiSampleStats) obj;
      // Each float is compared with Float.compare, so a NaN mean or ratio equals another NaN and
      // 0.0f differs from -0.0f, matching Float.hashCode.
      return Float.compare( this.meanR, roiSampleStats.meanR ) == 0 && Float.compare( this.meanG, roiSampleStats.meanG ) == 0 && Float.compare(
            this.meanB, roiSampleStats.meanB ) == 0 && Float.compare( this.meanLuma, roiSampleStats.meanLuma ) == 0 && Float.compare(
            this.lumaStdDev, roiSampleStats.lumaStdDev ) == 0 && Float.compare( this.clippedRatio, roiSampleStats.clippedRatio ) == 0 && Float.compare(
            this.darkRatio, roiSampleStats.darkRatio ) == 0 && this.pixelCount == roiSampleStats.pixelCount;
   }

   @Override
   public final int hashCode() {
      // The hash seeds with meanR's hash times 31, folds the next six floats through
      // CommonUtils.hashScaled from meanG outward to darkRatio, then adds pixelCount's hash last.
      return Integer.hashCode( this.pixelCount ) + CommonUtils.hashScaled( this.darkRatio, CommonUtils.hashScaled( this.clippedRatio,
            CommonUtils.hashScaled( this.lumaStdDev, CommonUtils.hashScaled( this.meanLuma, CommonUtils.hashScaled( this.meanB,
            CommonUtils.hashScaled( this.meanG, Float.hashCode( this.meanR ) * 31, 31 ), 31 ), 31 ), 31 ), 31 ), 31 );
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder( "RoiSampleStats(meanR=" );
      sb.append( this.meanR );
      sb.append( ", meanG=" );
      sb.append( this.meanG );
      sb.append( ", meanB=" );
      sb.append( this.meanB );
      sb.append( ", meanLuma=" );
      sb.append( this.meanLuma );
      sb.append( ", lumaStdDev=" );
      sb.append( this.lumaStdDev );
      sb.append( ", clippedRatio=" );
      sb.append( this.clippedRatio );
      sb.append( ", darkRatio=" );
      sb.append( this.darkRatio );
      sb.append( ", pixelCount=" );
      sb.append( this.pixelCount );
      sb.append( ")" );
      return sb.toString();
   }
}
