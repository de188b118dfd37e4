/*
 * Every toast is built on AppContextHolder's context, so that context must be set before any call.
 */
package ai.dordevik.anurasdk.output.camera2

import android.widget.Toast

/** Short toasts over the application context. */
object ToastUtil {
    fun showResource(resId: Int) {
        // The string is resolved first; both calls throw IllegalStateException while the context
        // is unset.
        showText(AppContextHolder.requireContext().getString(resId))
    }

    fun showText(text: CharSequence) {
        Toast.makeText(AppContextHolder.requireContext(), text, Toast.LENGTH_SHORT).show()
    }
}
