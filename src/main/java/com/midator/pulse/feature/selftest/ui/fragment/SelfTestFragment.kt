package com.midator.pulse.feature.selftest.ui.fragment

import ai.dordevik.anurasdk.output.C7.b
import ai.dordevik.anurasdk.output.Q2.a
import ai.dordevik.anurasdk.output.y7.g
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
     * Scoped to the activity, so this fragment shares its selection with everything else in that
     * activity.
     */
    private val viewModel: b by activityViewModels()
    private var binding: a? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_self_test, container, false)
        val selfTestContainer = R.id.selfTestContainer
        val layout = ViewBindings.findChildViewById<FrameLayout>(view, selfTestContainer)
        // Fail fast with the missing view's resource name instead of failing later.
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
        // Releases the binding so the destroyed view is not held.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val container = (binding!!.c as FrameLayout).id
        // Tied to the view lifecycle, so no commits happen after the view is gone. Each emission
        // replaces the current child fragment in the container.
        viewModel.e.observe(viewLifecycleOwner) {
            childFragmentManager.commit { replace(container, it.fragment(), null) }
        }
    }
}
