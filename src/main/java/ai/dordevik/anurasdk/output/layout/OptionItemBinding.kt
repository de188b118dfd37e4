/*
 * Holds one option row's root and its label and text views, handed in already found; variant is
 * stored but never read here.
 */
package ai.dordevik.anurasdk.output.layout

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of item_self_test_option ([variant] 0). */
class OptionItemBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val optionLabel: TextView,
    @JvmField val optionText: TextView,
    @JvmField val variant: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
