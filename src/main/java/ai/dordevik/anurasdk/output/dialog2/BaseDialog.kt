package ai.dordevik.anurasdk.output.dialog2

import androidx.fragment.app.DialogFragment

/** Makes the retain offer that PaySuccessGuideDialog shows after a sign-in when mPayType is 1. */
object BaseDialog {
    const val DEFAULT_TAG = "SubRetainDialog"

    fun makeRetainDialog(): DialogFragment = SubRetainDialog()
}
