package com.midator.pulse.feature.selftest.ui.activity

import ai.dordevik.anurasdk.output.selftest3.SelfTestViewModel
import ai.dordevik.anurasdk.output.selftestmodel.SelfTestStage
import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelfTestActivityTest {

    @Test
    fun heartTestScoresTheChosenAnswers() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SelfTestActivity::class.java)
            .putExtra("self_test_type", "HEART")
        val activity = Robolectric.buildActivity(SelfTestActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[SelfTestViewModel::class.java]
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.self_test_heart_title), activity.findViewById<TextView>(R.id.txtName).text)

        activity.findViewById<TextView>(R.id.introStartBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SelfTestStage.QUESTION, viewModel.uiState.value!!.stage)

        // q1 last answer (3), q7 second answer (2), q9 second answer (0): 5 of 38 is low risk.
        viewModel.saveAnswer(0, 3)
        viewModel.saveAnswer(6, 1)
        viewModel.saveAnswer(8, 1)
        viewModel.submit()
        val result = viewModel.uiState.value!!.result!!
        assertEquals(5, result.riskScore)
        assertEquals(38, result.maxScore)
        assertEquals(activity.getString(R.string.self_test_risk_low), result.level.title)
    }
}
