/*
 * Shows the disclaimer text from activity_disclaimers and records the user's agreement. onCreate
 * checks the expected views, keeps the root and three of them in an m binding, and wires two taps.
 * The view in secondary only closes the screen. The view in tertiary stores agreement through
 * PreferenceDelegates, posts an AgreeDisclaimersEvent to the default EventBus, and then closes.
 */
package com.midator.pulse.feature.settings.ui.activity

import ai.dordevik.anurasdk.output.binding.DataHub as m
import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.midator.pulse.R

import org.greenrobot.eventbus.EventBus

class DisclaimersActivity : EdgeToEdgeActivity() {

    var binding: m? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_disclaimers, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val back = requireView<ImageView>(R.id.back)
        val confirm = requireView<TextView>(R.id.confirm)
        requireView<TextView>(R.id.content)
        requireView<TextView>(R.id.title)
        val statusBar = requireView<View>(R.id.v_status_bar)
        // The cast requires a ConstraintLayout at the top of the layout, and throws otherwise.
        val root = view as ConstraintLayout
        binding = m(4, root, back, confirm, statusBar)
        setContentView(root)
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(this) {
        }

        (binding!!.secondary as ImageView).setOnClickListener {
            finish()
        }
        (binding!!.tertiary as TextView).setOnClickListener {
            // The ?. call skips the write when preferenceDelegates is null. The event is still
            // posted and the screen still closes in that case. The write always happens before the
            // post, and the screen closes only after both.
            PreferenceDelegates.preferenceDelegates?.setDisclaimersAgree(true)
            EventBus.getDefault().post(AgreeDisclaimersEvent(true))
            finish()
        }
    }

}
