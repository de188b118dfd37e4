/*
 * Immutable triple of weighted red, green and blue floats with value equality over all three.
 */
package ai.dordevik.anurasdk.output.sample;

import ai.dordevik.anurasdk.output.registry.CommonUtils;

public final class WeightedRgbSample {
   public final float weightedB;
   public final float weightedG;
   public final float weightedR;

   public WeightedRgbSample( float f, float f2, float f3 ) {
      this.weightedR = f;
      this.weightedG = f2;
      this.weightedB = f3;
   }

   @Override
   public final boolean equals( Object obj ) {
      if ( this == obj ) {
         return true;
      }
      if ( !( obj instanceof WeightedRgbSample ) ) {
         return false;
      }
      WeightedRgbSample weightedRgbSample = (WeightedRgbSample) obj;
      // Float.compare keeps equality in step with Float.hashCode, so NaN components match and 0.0f
      // and -0.0f do not.
      return Float.compare( this.weightedR, weightedRgbSample.weightedR ) == 0 && Float.compare( this.weightedG, weightedRgbSample.weightedG ) == 0
            && Float.compare( this.weightedB, weightedRgbSample.weightedB ) == 0;
   }

   @Override
   public final int hashCode() {
      // weightedR's hash times 31 seeds the hash, weightedG is folded in through
      // CommonUtils.hashScaled, and weightedB's hash is added.
      return Float.hashCode( this.weightedB ) + CommonUtils.hashScaled( this.weightedG,
            Float.hashCode( this.weightedR ) * 31, 31 );
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder( "WeightedRgbSample(r=" );
      sb.append( this.weightedR );
      sb.append( ", g=" );
      sb.append( this.weightedG );
      sb.append( ", b=" );
      // The string is finished by CommonUtils.appendFloatAndLabel with the blue value and the
      // closing parenthesis, and its result is returned.
      return CommonUtils.appendFloatAndLabel( sb, ")", this.weightedB );
   }
}
