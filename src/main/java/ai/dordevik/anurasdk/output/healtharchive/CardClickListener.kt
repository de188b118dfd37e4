package ai.dordevik.anurasdk.output.healtharchive

import ai.dordevik.anurasdk.output.healthtrend.MeasureType
import ai.dordevik.anurasdk.output.selftest2.MeasureEntryAction
import android.view.View

/**
 * Tap on a health-archive trend card: hands the card's measurement and whether it has a reading
 * to the entry action (detail screen with data, measuring without).
 */
class CardClickListener(
    private val onClick: MeasureEntryAction,
    private val type: MeasureType,
    private val hasData: Boolean,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClick.invoke(type, hasData)
    }
}
