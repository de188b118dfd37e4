package ai.dordevik.anurasdk.output.camera2

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

/** Small view helpers of the food screens (ingredient rows, food weight rows). */
object FoodLayoutUtils {

    /** Focuses [editText], puts the cursor after its text and shows the keyboard for it. */
    @JvmStatic
    fun focusInput(editText: EditText) {
        editText.requestFocus()
        editText.setSelection(editText.text.length)
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /** Lays the ingredient rows out again after one was removed. */
    @JvmStatic
    fun adjustLayout(container: LinearLayout) {
        container.requestLayout()
        container.invalidate()
    }

    /** Lays the food weight rows out again after one was removed. */
    @JvmStatic
    fun refresh(container: LinearLayout) {
        adjustLayout(container)
    }
}
