/*
 * Applies a measured pixel height or a face record to the report fragment's layout, with the
 * action chosen by type. Types 0 to 2 expect an Int height and adjust padding or margins; any
 * other type expects a PulseFace and binds it.
 */
package ai.dordevik.anurasdk.output.fragments

import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import android.view.View
import android.view.ViewGroup
import com.midator.pulse.db.model.PulseFace
import com.midator.pulse.feature.pulse.front.report.ui.fragment.PulseResultReportFragmentNew

class ReportResizeAction(
    val fragment: PulseResultReportFragmentNew,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // p1 must be an Int here; null or any other type throws a cast exception.
                val heightPx = p1 as Int
                // binding is asserted non-null, so this must run while the fragment's view exists.
                fragment.binding!!.apply {
                    (endOpacity as View).layoutParams = (endOpacity as View).layoutParams.apply {
                        this.height = heightPx
                    }
                    // Only the top padding changes, set to the same height; the other three
                    // paddings are kept.
                    fullTabLayout.setPadding(
                        fullTabLayout.paddingLeft,
                        heightPx,
                        fullTabLayout.paddingRight,
                        fullTabLayout.paddingBottom
                    )
                    skewAxisMatrix.layoutParams =
                        (skewAxisMatrix.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            // The top margin is 13 dp plus the height: if dpToPx(13) returns 39
                            // and heightPx is 100, it becomes 139.
                            setMargins(
                                marginStart,
                                DimensionUtils.dpToPx(13) + heightPx,
                                marginEnd,
                                bottomMargin
                            )
                        }
                }
            }

            1 -> {
                val heightPx = p1 as Int
                fragment.binding!!.contentContainer.apply {
                    // The bottom padding becomes 10 dp plus the height, and the other paddings
                    // stay as they are.
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        DimensionUtils.dpToPx(10) + heightPx
                    )
                }

            }

            // Type 2 applies the same bottom padding as type 1.
            2 -> {
                val heightPx = p1 as Int
                fragment.binding!!.contentContainer.apply {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        DimensionUtils.dpToPx(10) + heightPx
                    )
                }
            }
            else->{
                // A null face returns without binding; a non-null value that is not a PulseFace
                // throws.
                fragment.bindPulseFace(p1 as PulseFace? ?: return)
            }
        }


    }
}
