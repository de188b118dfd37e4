package ai.dordevik.anurasdk.output.trainvideo

import ai.dordevik.anurasdk.output.layout.MetricCardBinding
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.ui.PlayerView

// The views of fragment_train_video (MetricCardBinding variant 6, TrainVideoFragment) under the
// names TrainVideoFragment and TrainVideoCallback read them by, in the order the fragment passes
// them to the shared binding.
val MetricCardBinding.actionGroupProgress: LinearLayout get() = position as LinearLayout
val MetricCardBinding.skewAxisMatrix: ImageView? get() = skewInverseRotationMatrix as ImageView?
val MetricCardBinding.rotateMatrix: View get() = skewRotationMatrix as View
val MetricCardBinding.matrixValues: TextView get() = skewValues as TextView
val MetricCardBinding.videoPlayView: PlayerView get() = endOpacity as PlayerView
val MetricCardBinding.skewMatrix: View get() = skewShearMatrix as View
