package ai.dordevik.anurasdk.output.subproducts

import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment

/**
 * Follows the system-bar insets on the purchase page: [kind] 0 gives the top spacer the status-bar
 * height, any other the bottom spacer the navigation-bar height.
 */
class InsetSpacer(private val fragment: SubProductsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val views = fragment.binding ?: return
        val spacer = if (kind == 0) views.space else views.bottomSpace
        spacer.layoutParams = spacer.layoutParams.apply { height = value as Int }
    }
}
