package ai.dordevik.anurasdk.output.dialog4

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.midator.pulse.R

/** A dialog fragment that slides up from the bottom, drawing its own rounded background. */
open class BaseBottomDialog : BottomSheetDialogFragment() {
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme
}
