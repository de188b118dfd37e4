package ai.dordevik.anurasdk.output.subproducts

import ai.dordevik.anurasdk.output.concurrent.ScrollToBottomTask

import android.view.View

import androidx.core.widget.NestedScrollView

import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment

/**
 * Waits for the product list's first layout, then (once, and only while the page has its views)
 * posts the scroll of the page to its bottom, so the pay button shows.
 */
class ProductListLayoutListener(
    private val fragment: SubProductsFragment,
    private val scrollView: NestedScrollView,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        v.removeOnLayoutChangeListener(this)
        if (!fragment.isReady && fragment.binding != null) {
            scrollView.post(ScrollToBottomTask(4, fragment, scrollView))
        }
    }
}
