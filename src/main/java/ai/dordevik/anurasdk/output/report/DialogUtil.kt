package ai.dordevik.anurasdk.output.report

import android.content.Context
import android.content.Intent
import com.midator.pulse.db.model.PulseFace
import com.midator.pulse.feature.pulse.front.report.ui.activity.PulseResultReportActivityNew

/**
 * Opens the face report of [PulseFace] (ClickHandler kind 9, the data page's cards). This is the
 * app's role of device2.DialogUtil.startReportActivity; that object merges vendor-ID, Glide and
 * ad-SDK internals and stays out of the build.
 */
object DialogUtil {
    @JvmStatic
    fun showPulseFace(context: Context, fromGuide: Boolean = false, face: PulseFace? = null) {
        val intent = Intent(context, PulseResultReportActivityNew::class.java)
            .putExtra("from_guide_key", fromGuide)
        face?.let { intent.putExtra("data_history_key", it) }
        context.startActivity(intent)
    }
}
