/*
 * Runs a deferred action with no arguments. For variant 0 it shows a bitmap and then a text on a
 * BloodScanFragment, and every other variant does nothing. Every path returns Unit, so it fits
 * where a Kotlin () -> Unit is expected.
 */
package ai.dordevik.anurasdk.output.bloodocr;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int variant;

    public final Object target;

    public final Object argument;

    public final String text;

    public DeferredAction(int variant, String text, Object target, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // For this variant, target must be a BloodScanFragment and argument a Bitmap, or
                // the casts throw.
                BloodScanFragment imagePickerFragment = (BloodScanFragment) this.target;
                imagePickerFragment.showCapturedImage((Bitmap) this.argument);
                imagePickerFragment.showSelectedImage(this.text);
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
