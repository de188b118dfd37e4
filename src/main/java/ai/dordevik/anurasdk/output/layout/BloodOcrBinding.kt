/*
 * Unlike the bindings that look up their views, this one receives every view through its
 * constructor, in parameter order. Whoever builds it must pass views from one scan layout, since
 * nothing here checks that they share a tree. The five role names are getters, so a helper using a
 * role name and the fragment using the field name always act on one view.
 */
package ai.dordevik.anurasdk.output.layout

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of fragment_blood_pressure_sugar_scan that bloodocr.BloodScanFragment and its helpers
 * use. Some helpers name them by role: rootLayout = root, measureTypeTabs = measureTypeContainer,
 * fadeOverlay = focusIndicator, previewFrame = selectedImage, statusBarView = space.
 */
class BloodOcrBinding(
    val rootView: ConstraintLayout,
    val back: ImageView,
    val cameraSection: FrameLayout,
    val flashOff: ImageView,
    val flashOn: ImageView,
    val focusIndicator: View,
    val help: ImageView,
    val ivAlbum: ImageView,
    val manualAdd: ConstraintLayout,
    val measureTypeContainer: ConstraintLayout,
    val measureTypeSelectionBar: View,
    val measureTypeStrip: ConstraintLayout,
    val previewView: PreviewView,
    val scanAnimBar: View,
    val selectedImage: ImageView,
    val selectedImageContainer: FrameLayout,
    val selectedImageOverlay: View,
    val shutter: ImageView,
    val space: Space,
    val touchFocusOverlay: View,
    val typeBloodGlucose: TextView,
    val typeBloodGlucoseRow: LinearLayout,
    val typeBloodPressure: TextView,
    val typeBloodPressureRow: LinearLayout,
) : ViewBinding {
    /**
     * Each alias takes its type from the parameter it reads, so rootLayout is a ConstraintLayout
     * and previewFrame an ImageView with no cast.
     */
    val rootLayout get() = rootView
    val measureTypeTabs get() = measureTypeContainer
    val fadeOverlay get() = focusIndicator
    val previewFrame get() = selectedImage
    val statusBarView get() = space

    /**
     * Narrowed to ConstraintLayout, so callers get the root typed without casting.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
