package ai.dordevik.anurasdk.output.info

import android.app.Dialog
import android.content.Context
import com.midator.pulse.R

/** A plain information dialog; its close button dismisses it (guide/ActionClickListener 5). */
class InfoDialog(context: Context) : Dialog(context, R.style.dialog_style)
