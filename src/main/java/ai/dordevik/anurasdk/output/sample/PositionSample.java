/*
 * Immutable timestamped x/y point with value equality, a matching hash and a readable toString.
 */
package ai.dordevik.anurasdk.output.sample;

import ai.dordevik.anurasdk.output.registry.CommonUtils;

public final class PositionSample {
   public final long timestamp;
   public final float x;
   public final float y;

   public PositionSample( long j, float f, float f2 ) {
      this.timestamp = j;
      this.x = f;
      this.y = f2;
   }

   @Override
   public final boolean equals( Object obj ) {
      if ( this == obj ) {
         return true;
      }
      if ( !( obj instanceof PositionSample ) ) {
         return false;
      }
      // Float.compare makes NaN equal to NaN and treats 0.0f and -0.0f as different, which matches
      // Float.hashCode so equal samples hash alike.
      PositionSample positionSample = (PositionSample) obj;
      return this.timestamp == positionSample.timestamp && Float.compare( this.x, positionSample.x ) == 0 && Float.compare( this.y, positionSample.y )
            == 0;
   }

   @Override
   public final int hashCode() {
      // The hash starts from the timestamp hash times 31, folds in x through
      // CommonUtils.hashScaled, then adds the hash of y.
      return Float.hashCode( this.y ) + CommonUtils.hashScaled(
            this.x, Long.hashCode( this.timestamp ) * 31, 31 );
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder( "Sample(timestamp=" );
      sb.append( this.timestamp );
      sb.append( ", x=" );
      sb.append( this.x );
      sb.append( ", y=" );
      sb.append( this.y );
      sb.append( ")" );
      return sb.toString();
   }
}
