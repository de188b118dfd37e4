package ai.dordevik.anurasdk.output.layout

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of fragment_health_analyzing (HealthAnalyzingFragment): the root and its progress bar. */
class HealthAnalyzingBinding(
    val rootView: ConstraintLayout,
    val progressBar: ProgressBar,
    val variant: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
