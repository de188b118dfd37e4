package ai.dordevik.anurasdk.output.bloodocr;

import android.graphics.Bitmap;

import androidx.room.BaseRoomConnectionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred call whose meaning depends on variant. Target and argument must have the types the
 * chosen branch casts to, or invoke throws ClassCastException.
 */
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
                ImagePickerFragment imagePickerFragment = (ImagePickerFragment) this.target;
                imagePickerFragment.showBitmap((Bitmap) this.argument);
                imagePickerFragment.setImagePath(this.text);
                return Unit.INSTANCE;
            // Every variant other than 0 delegates here and returns that result unchanged.
            default:
                return BaseRoomConnectionManager.DriverWrapper.a((BaseRoomConnectionManager) this.target, (BaseRoomConnectionManager.DriverWrapper) this.argument, this.text);
        }
    }
}
