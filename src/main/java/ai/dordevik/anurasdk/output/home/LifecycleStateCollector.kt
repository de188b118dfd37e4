package ai.dordevik.anurasdk.output.home

import ai.dordevik.anurasdk.output.collectors.ViewUpdateCollector
import ai.dordevik.anurasdk.output.pay.AppConfig

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/** Collects the config flow into the fragment while its view is resumed. */
suspend fun LifecycleStateCollector(fragment: HomeFragment, detailFragment: HomeFragment) {
    // Collection starts on each resume and is cancelled when the view leaves RESUMED. This call
    // suspends until the view lifecycle is destroyed.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        AppConfig.resultConfig.collect(ViewUpdateCollector(11, detailFragment))
    }
}
