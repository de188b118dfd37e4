/*
 * Runs close, restore or subscribe on the SubFeatureFragment given at construction for actions 0,
 * 1 or 2. Any other action opens RenewalManagerActivity.
 */
package ai.dordevik.anurasdk.output.callbacks

import android.view.View

import com.base.subscribe.module.product.SubFeatureFragment
import com.base.subscribe.module.renewal.RenewalManagerActivity

class FragmentClickListener(val fragment: SubFeatureFragment, val action:Int):View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            0 -> SubFeatureFragment.onCloseClick(fragment, v);
            1 -> SubFeatureFragment.onRestoreClick(fragment, v);
            2 -> SubFeatureFragment.onSubscribeClick(fragment, v);
            else -> fragment.context?.let { RenewalManagerActivity.launch(it) }
        }
    }
}
