/*
 * Runs a Kotlin function either through ViewKt.a for type 0 or by invoking it directly for any
 * other type.
 */
package ai.dordevik.anurasdk.output.viewsupport;

import androidx.core.view.ViewKt;

import kotlin.jvm.functions.Function0;

public final class ViewRunnable implements Runnable {
    public final int type;
    public final Function0 function;

    public ViewRunnable(int i, Function0 function0) {
        this.type = i;
        this.function = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ViewKt.a(this.function);
                return;
            default:
                this.function.invoke();
                return;
        }
    }
}
