/*
 * Filters typed text so the field never holds more than four characters or only "0"; for example a
 * "0" typed into an empty field is dropped, while "105" is kept.
 */
package ai.dordevik.anurasdk.output.camera3;

import android.text.InputFilter;
import android.text.Spanned;

import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodRecordActivity;

import kotlin.text.StringsKt;

public final class FourDigitInputFilter implements InputFilter {
   @Override
   public final CharSequence filter( CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4 ) {
      CharSequence charSequence2 = charSequence;
      int i5 = CameraFoodRecordActivity.DEFAULT_VALUE;
      // An empty replacement is a deletion and is always allowed; returning null keeps the edit as
      // typed.
      if ( charSequence2.length() == 0 ) {
         return null;
      }
      // The result is built by splicing source[i, i2) into the current text at [i3, i4), so the
      // checks see the text after the edit.
      StringBuilder sb = new StringBuilder( "" );
      sb.append( spanned );
      sb.replace( i3, i4, charSequence2.subSequence( i, i2 ).toString() );
      String sb2 = sb.toString();
      // The text after the edit must stay within four characters. For example, "123" +
      // "45" gives length 5 and is rejected.
      return ( sb2.length() > 4 || ( sb2.length() == 1 && sb2.startsWith( "0" ) ) ) ? "" : null;
   }
}
