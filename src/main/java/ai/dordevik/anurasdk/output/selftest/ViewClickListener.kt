/*
 * Handles a view click in a way chosen by kind. Kind 0 sends position to an OptionAdapter's
 * listener. Kind 1, fixed by the Bundle constructor, navigates to the destination id position with
 * the bundle. Kind 2 passes the click to BannerIndicator. Any other kind selects a calendar day.
 * position means something different for each kind.
 */
package ai.dordevik.anurasdk.output.selftest

import ai.dordevik.anurasdk.output.diet.CalendarViewModel
import ai.dordevik.anurasdk.output.diet.SelectedDateHolder
import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import com.base.subscribe.widget.banner.indictor.BannerIndicator

// Shared click listener; the kind picks what the click does with the proxy.
class ViewClickListener : View.OnClickListener{
    val kind: Int
    val position: Int
    val mProxy: Any?

    constructor(postion: Int, kind: Int, proxy: Any?) {
        this.kind = kind
        this.mProxy = proxy
        this.position = postion
    }

    /**
     * Here position is a navigation destination or action id, not a list index.
     */
    constructor(postion: Int, bundle: Bundle?) {
        this.kind = 1
        this.position = postion
        this.mProxy = bundle
    }

    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                val adapter = mProxy as OptionAdapter
                adapter.listener?.invoke(position)
            }
            //Navigation
            1 -> {
                Navigation.createNavigateOnClickListener(position, mProxy as Bundle?).onClick(p0)
            }
            2 -> {
                BannerIndicator.onIndicatorClick((mProxy as BannerIndicator), position, p0)
            }
            else -> {
                val mList = (mProxy as CalendarViewModel).days

                // days must be non-null and must hold this position; otherwise the click throws.
                if (mList!![position].isClickable) {
                    val item = mList!![position]

                    if (!item.isClickable) return

                    (mProxy as CalendarViewModel).refreshDayViews(item.date)
                    // postValue hands the day to observers later on the main thread, after
                    // refreshDayViews has already run.
                    SelectedDateHolder.selectedDateLiveData.postValue(item)
                }
            }
        }
    }
}
