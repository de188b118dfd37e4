/*
 * Hosts one of two SDK home screens inside this fragment's container and picks between them from
 * the boolean preference "key_is_home_measured": when it is false, the empty home fragment is
 * shown under tag "HomeEmptyFragment"; when it is true, HomeFragment2 is shown under tag
 * "HomeFragmentNew". onViewCreated makes the first choice and starts a face-scan finish collector
 * bound to the view lifecycle. onResume reads the flag again and swaps the child only when the
 * fragment under the expected tag is absent.
 */
package com.midator.pulse.feature.home.ui.fragment

import ai.dordevik.anurasdk.output.home.HomeFragment as HomeEmptyFragment
import ai.dordevik.anurasdk.output.home.HomeFragment2
import ai.dordevik.anurasdk.output.storage.AppPreferences
import ai.dordevik.anurasdk.output.event.FaceScanFinishCollector
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R

class HomeFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lookup only checks that fragment_container exists, failing early with the resource
        // name. The inflated root is then cast to FrameLayout, so frag_home's root must itself be
        // a FrameLayout or a ClassCastException follows.
        return inflater.inflate(R.layout.frag_home, container, false).also { root ->
            ViewBindings.findChildViewById<FrameLayout>(root, R.id.fragment_container)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.fragment_container)}")
        } as FrameLayout
    }

    override fun onResume() {
        super.onResume()
        val isMeasured = AppPreferences.preferences.getBoolean("key_is_home_measured", false)
        val targetTag = if (isMeasured) "HomeFragmentNew" else "HomeEmptyFragment"
        // If the flag changed while this fragment was not resumed, the tag for the new state is
        // not found and the child is replaced. If the matching child is already present, no
        // transaction is made. Because replace removes the other child, only one of the two tags
        // is present at a time.
        if (
            childFragmentManager.findFragmentByTag(targetTag) == null &&
            isMeasured
        ) {
            val fragment = HomeFragment2()
            childFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, fragment, "HomeFragmentNew")
                commit()
            }
        } else if (
            childFragmentManager.findFragmentByTag(targetTag) == null &&
            !isMeasured
        ) {
            val fragment = HomeEmptyFragment()
            childFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, fragment, "HomeEmptyFragment")
                commit()
            }

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and restarted with each new view.
        viewLifecycleOwner.lifecycleScope.launch { FaceScanFinishCollector(this@HomeFragment).collect() }
        val isMeasured = AppPreferences.preferences.getBoolean("key_is_home_measured", false)
        // Each view creation commits a fresh child, even if the child manager restored one from
        // saved state.
        if (
            !isMeasured
        ) {
            val fragment = HomeEmptyFragment()
            childFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, fragment, "HomeEmptyFragment")
                commit()
            }

        } else {
            val fragment = HomeFragment2()
            childFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, fragment, "HomeFragmentNew")
                commit()
            }

        }

    }
}
