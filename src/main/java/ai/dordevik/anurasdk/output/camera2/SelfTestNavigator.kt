package ai.dordevik.anurasdk.output.camera2

import android.app.Activity
import android.content.Intent
import com.midator.pulse.feature.selftest.model.SelfTestType
import com.midator.pulse.feature.selftest.ui.activity.SelfTestActivity

/** Opens the self-test of [type]; SelfTestActivity reads the type name from `self_test_type`. */
object SelfTestNavigator {
    fun start(activity: Activity, type: SelfTestType) {
        activity.startActivity(
            Intent(activity, SelfTestActivity::class.java).putExtra("self_test_type", type.name)
        )
    }
}
