/*
 * Builds a screen from the activity_ai_algorithm layout. onCreate inflates the layout, checks that
 * every expected child view exists, wraps the root and some of those views in a TitleBarScreenBinding held in
 * binding, shows the root, and makes the view exposed as binding.c close the screen when tapped.
 */
package com.midator.pulse.feature.settings.ui.activity

import ai.dordevik.anurasdk.output.E2.TitleBarScreenBinding
import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.camera2.ViewUtils

import android.os.Bundle
import android.view.View
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.midator.pulse.PulseApplication
import com.midator.pulse.R

class AIAlgorithmActivity : EdgeToEdgeActivity() {

    /**
     * Stays null until onCreate assigns it. Every later step reads it through binding!!, so it
     * must be set before those steps run.
     */
    var binding: TitleBarScreenBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_ai_algorithm, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The views checked here are not kept. Even so, a missing one stops onCreate with a
        // NullPointerException that names its resource, before anything is shown.
        requireView<TextView>(R.id.ai_algorithm_name)
        requireView<TextView>(R.id.ai_algorithm_number)
        requireView<TextView>(R.id.ai_algorithm_public)
        val back = requireView<AppCompatImageView>(R.id.back)
        val divider1 = requireView<View>(R.id.divider_1)
        val divider2 = requireView<View>(R.id.divider_2)
        requireView<ConstraintLayout>(R.id.name_container)
        requireView<ConstraintLayout>(R.id.number_container)
        requireView<ConstraintLayout>(R.id.public_container)
        val space = requireView<Space>(R.id.space)
        requireView<ConstraintLayout>(R.id.toolbar_container)
        // The cast holds only while the layout's top element is a ConstraintLayout. Otherwise it
        // throws a ClassCastException.
        val root = view as ConstraintLayout
        binding = TitleBarScreenBinding(root, back, divider1, divider2, space, 1)
        setContentView(root)
        // binding.c is cast to AppCompatImageView before it is passed along with
        // PulseApplication.isRtl. The cast throws if that field holds another view type.
        ViewUtils.applyRtlMirror(binding!!.c as AppCompatImageView, PulseApplication.isRtl)
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(this) {
        }
        (binding!!.c as AppCompatImageView).setOnClickListener {
            // finish ends this activity, so the screen that launched it on the back stack shows
            // again.
            finish()
        }
    }

}
