/*
 * Base activity that lets the window draw behind the system bars and then pads the decor view by
 * the current system bar insets, so subclass content stays inside the visible area; the inset
 * listener set up in onCreate is removed again in onDestroy.
 */
package ai.dordevik.anurasdk.output.base

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

abstract class EdgeToEdgeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the edge-to-edge window setup is in place before the
        // activity creates its content.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val rootView = window.decorView

        // Handle insets for the decor view
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->

            val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                left   = sysBars.left,
                top    = sysBars.top,
                right  = sysBars.right,
                bottom = sysBars.bottom
            )

            // Returned unconsumed, so child views still receive the same insets.
            insets
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, null)
    }
}
