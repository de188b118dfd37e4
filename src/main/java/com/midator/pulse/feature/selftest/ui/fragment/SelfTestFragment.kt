/*
 * Hosts a single container and replaces the child fragment in it each time the activity-scoped
 * SelfTestViewModel publishes a new stage. The layout is inflated by hand and checked for the
 * container before the binding is built. The binding is cleared in onDestroyView, so it is valid
 * only between onCreateView and that call.
 */
package com.midator.pulse.feature.selftest.ui.fragment

import ai.dordevik.anurasdk.output.selftest3.SelfTestViewModel
import ai.dordevik.anurasdk.output.databinding.HealthTipsBinding as a
import ai.dordevik.anurasdk.output.selftestmodel.SelfTestStage as g
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R

class SelfTestFragment : Fragment() {
    var selfTestHelper: g? = null

    /**
     * Scoped to the activity, so every fragment of the same activity shares this model and its
     * stage.
     */
    private val viewModel: SelfTestViewModel by activityViewModels()
    private var binding: a? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_self_test, container, false)
        val selfTestContainer = R.id.selfTestContainer
        val layout = ViewBindings.findChildViewById<FrameLayout>(view, selfTestContainer)
        // Fails early, naming the missing id, when the layout has no container.
        if (layout == null) {
            val resourceName = view.resources.getResourceName(selfTestContainer)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val root = view as FrameLayout
        val binding = a(22, root, layout)
        this.binding = binding
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view tree; onViewCreated's non-null assertion depends on
        // onCreateView having set this first.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val container = (binding!!.c as FrameLayout).id
        // Observing with viewLifecycleOwner ties the subscription to the view and stops updates
        // after it is destroyed.
        viewModel.stage.observe(viewLifecycleOwner) {
            // Each emitted stage replaces whatever child is showing with the fragment that stage
            // returns, without adding to the back stack.
            childFragmentManager.commit { replace(container, it.fragment(), null) }
        }
    }
}
