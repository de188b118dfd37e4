package ai.dordevik.anurasdk.output.layout

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * The views of fragment_blood_oxygen_measure. BloodOxygenMeasureFragment names them by letter, its
 * helpers by role: c_3 = back (topImage), d = camera (previewView), e = manual_add, f = measure_logo
 * (animationImage), g = measure_progress (progressIndicator), h = measure_tips (titleText),
 * i = spo2_layout (resultLayout), spo2Num (statusText).
 */
class BloodOxygenMeasureBinding(
    val rootView: ConstraintLayout,
    val c_3: ImageView,
    val d: PreviewView,
    val e: ConstraintLayout,
    val f: ImageView,
    val g: CircularProgressIndicator,
    val h: AppCompatTextView,
    val i: ConstraintLayout,
    val spo2Num: TextView,
    val variant: Int,
) : ViewBinding {
    val topImage get() = c_3
    val previewView get() = d
    val animationImage get() = f
    val progressIndicator get() = g
    val titleText get() = h
    val resultLayout get() = i
    val statusText get() = spo2Num

    override fun getRoot(): ConstraintLayout = rootView
}
