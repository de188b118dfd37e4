/*
 * Passes each selected navigation bar item to NavigationUI, which navigates the controller to the
 * matching destination; its true or false result tells the bar whether to mark the item selected.
 */
package ai.dordevik.anurasdk.output.nav

import android.view.MenuItem

import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

import com.google.android.material.navigation.NavigationBarView

class NavItemSelectedListener(val navController: NavController, val kind: Int) :
    NavigationBarView.OnItemSelectedListener {

    // 按菜单项导航到对应目的地。
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Both branches behave the same for any kind.
        return when (kind) {
            0 -> NavigationUI.onNavDestinationSelected(item, navController)
            else -> NavigationUI.onNavDestinationSelected(item, navController)
        }
    }
}
