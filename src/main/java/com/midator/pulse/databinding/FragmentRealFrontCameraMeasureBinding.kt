/*
 * Holds typed references to the views of the face measurement layout. inflate creates the layout
 * and passes it to bind, which looks up each required child by id and fails at once if one is
 * missing.
 */
package com.midator.pulse.databinding

import ai.dordevik.anuracream.ui.views.MeasurementView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R

/** View binding of layout fragment_real_front_camera_measure (the face measurement screen). */
class FragmentRealFrontCameraMeasureBinding private constructor(
    private val rootView: ConstraintLayout,
    val back: ImageView,
    val measurementView: MeasurementView,
    val analysisContainer: FrameLayout,
    val topSpace: Space,
    val bottomSpace: Space,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRealFrontCameraMeasureBinding {
            // Inflated without attaching, so layout params come from parent; the addView below
            // attaches it only when the caller asks.
            val root = inflater.inflate(R.layout.fragment_real_front_camera_measure, parent, false)
            // With a null parent, attachToParent true adds nothing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(root: View): FragmentRealFrontCameraMeasureBinding {
            // Throws NullPointerException naming the missing view's resource, so a layout that
            // lacks one of these views fails here rather than later.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The root is cast to ConstraintLayout, which throws ClassCastException if the
            // layout's root is another view type.
            return FragmentRealFrontCameraMeasureBinding(
                root as ConstraintLayout, find(R.id.back), find(R.id.measurement_view),
                find(R.id.analysis_container), find(R.id.top_space), find(R.id.bottom_space),
            )
        }
    }
}
