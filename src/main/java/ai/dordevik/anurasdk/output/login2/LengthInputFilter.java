/*
 * Text filter whose rule depends on mode. Returning null accepts the edit, and returning "" drops
 * it.
 */
package ai.dordevik.anurasdk.output.login2;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class LengthInputFilter implements InputFilter {
    public final int mode;

    public LengthInputFilter(int mode) {
        this.mode = mode;
    }

    // Modes 0 and 1 reject blank input; other modes allow at most four characters without a leading zero.
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String destStr = null;
        String newText = null;

        switch (this.mode) {
            case 0:
                if (source != null && StringsKt.isBlank(source)) {
                    destStr = "";
                }

                return destStr;
            case 1:
                if (source != null && StringsKt.isBlank(source)) {
                    destStr = "";
                }

                return destStr;
            default:

                // An empty source is a deletion and is always accepted.
                if (source.length() != 0) {
                    String oldText = dest.toString();
                    // Builds the text as it would look after the edit. For example, dest "12" plus
                    // a typed "3" gives "123", which is accepted. A fifth character, or a lone
                    // "0", is rejected.
                    newText = new StringBuilder(oldText).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
                    if (newText.length() > 4 || newText.length() == 1 && newText.startsWith("0")) {
                        destStr = "";
                    }
                }

                return destStr;
        }
    }

}
