package ai.dordevik.anurasdk.output.dialog

import android.app.Dialog
import android.content.Context
import com.midator.pulse.R

/** A plain message dialog; its button dismisses it (guide/ActionClickListener's last branch). */
class MessageDialog(context: Context) : Dialog(context, R.style.dialog_style)
