package ai.dordevik.anurasdk.output.subproducts

import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * The views of fragment_sub_products that SubProductsFragment binds, under the short names the
 * fragment reads them by; its helpers read the top-comment list and the intro video views by name.
 */
class SubProductsBinding(
    val root: ConstraintLayout,
    val b: ImageView,
    val e: ConstraintLayout,
    val bottomSpace: Space,
    val j: NestedScrollView,
    val d: TextView,
    val g: TextView,
    val n: TextView,
    val o: TextView,
    val space: Space,
    val l: AppCompatTextView,
    val q: RecyclerView,
    val r: AppCompatCheckBox,
    val s: RecyclerView,
    val t: AppCompatTextView,
    val videoCover: ImageView,
    val videoView: VideoView,
    val k: ImageView,
    val h: ConstraintLayout,
) {
    /** The auto-scrolling top-comment list. */
    val recyclerView: RecyclerView get() = s

    /** The still shown over the intro video until it plays. */
    val previewImage: ImageView get() = videoCover
}
