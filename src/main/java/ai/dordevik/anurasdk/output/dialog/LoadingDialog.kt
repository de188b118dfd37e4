package ai.dordevik.anurasdk.output.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.midator.pulse.R

/**
 * A spinner with a prompt line (dialog_loading) over the screen while work runs; it can't be
 * closed by the user. Subclasses set their own content and call [setupViews] after.
 */
open class LoadingDialog(context: Context) : Dialog(context, R.style.dialog_style) {

    lateinit var promptView: TextView

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false)
        promptView = root.findViewById(R.id.tv_prompt)
        setContentView(root)
        setupViews()
    }

    /** Makes the dialog modal: back presses and outside taps don't close it. */
    fun setupViews() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
