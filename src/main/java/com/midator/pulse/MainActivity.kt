/*
 * Main screen host: it inflates the binding and wires the bottom bar and the navigation controller
 * to each other. It then launches the startup work and two collectors of the VIP status in the
 * lifecycle scope. Layout listeners on the bar and on the primary view drive the later steps.
 * enqueueStartupDialogs adds four requests to the lazily built DialogQueueManager, and
 * PeriodicSyncTask is launched again on every resume.
 */
package com.midator.pulse

import ai.dordevik.anurasdk.output.dialog4.DialogQueueManager
import ai.dordevik.anurasdk.output.dialog4.DialogRequest
import ai.dordevik.anurasdk.output.h7.f
import ai.dordevik.anurasdk.output.layout.MainActivityBinding
import ai.dordevik.anurasdk.output.main.CollectFlowLambda
import ai.dordevik.anurasdk.output.main.LayoutChangeListener
import ai.dordevik.anurasdk.output.main.LayoutDirectionObserver
import ai.dordevik.anurasdk.output.main.LifecycleCollector
import ai.dordevik.anurasdk.output.main.MainDialogAction
import ai.dordevik.anurasdk.output.main.NavigationBarSyncListener
import ai.dordevik.anurasdk.output.main.PeriodicSyncTask
import ai.dordevik.anurasdk.output.main.StartupLambda
import ai.dordevik.anurasdk.output.nav.NavItemSelectedListener
import ai.dordevik.anurasdk.output.pay.AppConfig
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * The main screen: bottom navigation over the mobile_navigation tabs, the startup work and the
 * startup dialogs, shown one at a time.
 */
class MainActivity : f() {

    /**
     * Set first thing in onCreate after super; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainActivityBinding

    /** The tab destination shown last; NavigationBarSyncListener compares it with the new one. */
    var selectedItemId: Int? = NO_ITEM

    /**
     * Built on first use, so enqueueStartupDialogs and every other caller share one queue tied to
     * this activity.
     */
    val dialogQueueManager by lazy { DialogQueueManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before setContentView, so the nav host fragment looked up below already exists
        // in the content view.
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lifecycle.addObserver(LayoutDirectionObserver())

        // The cast throws if the view with this id is not hosted by a NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        val navController = navHost.navController
        // Bar clicks go to the controller, and the destination listener below sends changes back
        // to the bar, keeping both in step.
        binding.navView.setOnItemSelectedListener(NavItemSelectedListener(navController, 1))
        // The bar is held through a WeakReference, so this listener, registered on the controller,
        // does not keep the view alive by itself.
        navController.addOnDestinationChangedListener(
            NavigationBarSyncListener(WeakReference(binding.navView), navController, this)
        )
        // The bar's height is published once laid out; the startup dialogs queue after the first
        // layout of the screen.
        binding.navView.addOnLayoutChangeListener(LayoutChangeListener(0, this))
        binding.primary.addOnLayoutChangeListener(LayoutChangeListener(1, this))

        // Separate coroutines, so a suspended collector does not hold back the others; all of them
        // are cancelled with the activity's lifecycle scope.
        lifecycleScope.launch { StartupLambda().run() }
        lifecycleScope.launch { CollectFlowLambda(AppConfig.vipStatus).run(this) }
        lifecycleScope.launch {
            LifecycleCollector(this@MainActivity, Lifecycle.State.STARTED, AppConfig.vipStatus, this@MainActivity).run()
        }
    }

    override fun onResume() {
        super.onResume()
        // Launched on every resume, so a new run starts each time the screen comes back to the
        // front.
        lifecycleScope.launch { PeriodicSyncTask().run() }
    }

    companion object {
        const val NO_ITEM = -1

        /** Queues the startup dialogs in order: rating, face trial, review reward, unpaid retain. */
        fun enqueueStartupDialogs(activity: MainActivity) {
            // Requests are enqueued in this order, each with the dialog's name and an action
            // carrying a distinct kind from 0 to 3.
            val queue = activity.dialogQueueManager
            queue.enqueue(DialogRequest(0, "AppRatingDialog", startupDialog(activity, "doShowRatingDialog", 0)))
            queue.enqueue(DialogRequest(0, "FaceTrialDialog", startupDialog(activity, "doShowFaceTrialDialog", 1)))
            queue.enqueue(DialogRequest(0, "ReviewRewardBottomSheet", startupDialog(activity, "doShowReviewRewardSheet", 2)))
            queue.enqueue(DialogRequest(0, "SubUnpaidRetainDialog", startupDialog(activity, "doShowUnpaidRetainDialog", 3)))
        }

        /**
         * Each action names an activity method together with its JVM descriptor "name()Z", meaning
         * a method with no arguments that returns a boolean.
         */
        private fun startupDialog(activity: MainActivity, name: String, kind: Int) =
            MainDialogAction(0, activity, MainActivity::class.java, name, "$name()Z", 0, kind)
    }
}
