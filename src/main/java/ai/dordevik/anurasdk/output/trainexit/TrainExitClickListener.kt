package ai.dordevik.anurasdk.output.trainexit

import android.view.View

/**
 * Buttons of the training exit dialog: 0 (continue) closes it and plays on; any other kind
 * (complete) closes it and ends the workout, which shows the summary.
 */
class TrainExitClickListener(private val dialog: TrainExitDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        when (kind) {
            0 -> dialog.viewModel.resume()
            else -> dialog.viewModel.finish()
        }
    }
}
