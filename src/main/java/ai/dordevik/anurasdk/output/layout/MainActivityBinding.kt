/*
 * Builds its own binding: inflate loads activity_main and looks up the bottom bar by id, and
 * getRoot hands back the inflated root.
 */
package ai.dordevik.anurasdk.output.layout

import android.view.LayoutInflater
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.midator.pulse.R

/** View binding of activity_main: the root [primary] and the bottom bar [navView]. */
class MainActivityBinding(
    @JvmField val primary: CoordinatorLayout,
    @JvmField val navView: BottomNavigationView,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = primary

    companion object {
        fun inflate(inflater: LayoutInflater): MainActivityBinding {
            // Inflated with no parent and not attached; the cast throws if the layout's root is
            // not a CoordinatorLayout.
            val root = inflater.inflate(R.layout.activity_main, null, false) as CoordinatorLayout
            return MainActivityBinding(root, root.findViewById(R.id.nav_view))
        }
    }
}
