/*
 * Immutable red, green and blue float reading paired with a timestampNs value, compared by all
 * four fields.
 */
package ai.dordevik.anurasdk.output.sample;

import ai.dordevik.anurasdk.output.registry.CommonUtils;

public final class RgbSample {
   public final float blue;
   public final float green;
   public final float red;
   public final long timestampNs;

   /**
    * Arguments arrive in timestamp, red, green, blue order; swapping two colour arguments still
    * compiles because they share the float type.
    */
   public RgbSample( long j, float f, float f2, float f3 ) {
      this.timestampNs = j;
      this.red = f;
      this.green = f2;
      this.blue = f3;
   }

   @Override
   public final boolean equals( Object obj ) {
      if ( this == obj ) {
         return true;
      }
      if ( !( obj instanceof RgbSample ) ) {
         return false;
      }
      RgbSample rgbSample = (RgbSample) obj;
      // Float.compare keeps equals consistent with Float.hashCode: NaN channels match each other,
      // and 0.0f differs from -0.0f.
      return this.timestampNs == rgbSample.timestampNs && Float.compare( this.red, rgbSample.red ) == 0 && Float.compare( this.green, rgbSample.green )
            == 0 && Float.compare( this.blue, rgbSample.blue ) == 0;
   }

   @Override
   public final int hashCode() {
      // Fields feed the hash in timestamp, red, green order, each step going through
      // CommonUtils.hashScaled with 31, and blue's hash is added last.
      return Float.hashCode( this.blue ) + CommonUtils.hashScaled( this.green, CommonUtils.hashScaled( this.red, Long.hashCode( this.timestampNs )
            * 31, 31 ), 31 );
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder( "RgbSample(timestampNs=" );
      sb.append( this.timestampNs );
      sb.append( ", r=" );
      sb.append( this.red );
      sb.append( ", g=" );
      sb.append( this.green );
      sb.append( ", b=" );
      sb.append( this.blue );
      sb.append( ")" );
      return sb.toString();
   }
}
