/*
 * Keeps a NavigationBarView's checked item in step with NavController destinations and records
 * each destination on MainActivity. The view is held weakly, so once it is cleared the listener
 * removes itself at the next change. Moving from the pulse report tab to home queues a
 * SubRetainDialog request.
 */
package ai.dordevik.anurasdk.output.main

import android.os.Bundle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import ai.dordevik.anurasdk.output.dialog4.DialogRequest
import com.midator.pulse.MainActivity
import com.midator.pulse.R
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

class NavigationBarSyncListener(
    val viewRef: WeakReference<NavigationBarView>,
    val controller: NavController,
    val activity: MainActivity
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, bundle: Bundle?) {
        val view = viewRef.get()
        if (view == null) {
            this.controller.removeOnDestinationChangedListener(this)
            return
        }
        // Floating destinations such as dialogs leave the menu as it is.
        if (destination is FloatingWindow) return
        val menu = view.menu
        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            // Items match the destination or any parent graph in its hierarchy. Unmatched items
            // are not unchecked here.
            val shouldBeChecked = destination.hierarchy.any { it.id == item.itemId }
            if (shouldBeChecked) item.isChecked = true
        }
        val id1 = destination.id
        val mainActivity = activity
        val menuItemId = mainActivity.selectedItemId
        val navigation_pulse_report = R.id.navigation_pulse_report
        if (menuItemId != null && menuItemId == navigation_pulse_report && id1 == R.id.navigation_home) {
            mainActivity.dialogQueueManager.enqueue(
                DialogRequest(1, "SubRetainDialog", MainDialogAction(mainActivity))
            )
        }
        // Saved last, so the check above compares against the previous destination.
        mainActivity.selectedItemId = id1
    }
}
