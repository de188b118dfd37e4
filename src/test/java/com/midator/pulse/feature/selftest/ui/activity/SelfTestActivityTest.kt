/*
 * Drives the heart self test: it starts from the intro and answers questions by clicking option
 * rows on the pager's current page. It reads the outcome both from the activity's
 * SelfTestViewModel and from the report views. The second test answers one question, recreates the
 * activity, and checks that the view model kept the stage and the answer. The main looper is idled
 * after each click so that state updates land before they are read.
 */
package com.midator.pulse.feature.selftest.ui.activity

import ai.dordevik.anurasdk.output.selftest3.SelfTestViewModel
import ai.dordevik.anurasdk.output.selftestmodel.SelfTestStage
import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelfTestActivityTest {

    @Test
    fun heartTestScoresTheChosenAnswers() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SelfTestActivity::class.java)
            .putExtra("self_test_type", "HEART")
        val activity = Robolectric.buildActivity(SelfTestActivity::class.java, intent).setup().get()
        // The same activity is the owner, so this returns the view model instance the screen
        // itself uses.
        val viewModel = ViewModelProvider(activity)[SelfTestViewModel::class.java]
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.self_test_heart_title), activity.findViewById<TextView>(R.id.txtName).text)

        activity.findViewById<TextView>(R.id.introStartBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SelfTestStage.QUESTION, viewModel.uiState.value!!.stage)

        // Every question answered with its second option through the option rows: values, not
        // positions, count (heart q7's second answer is 2, q9's is 0), 16 of 38 is medium risk.
        repeat(15) {
            // Advances the looper clock by one second so the pager settles on the next question
            // before its page is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val pager = activity.findViewById<ViewPager2>(R.id.questionPager)
            // ViewPager2's first child is its internal RecyclerView, and the holder at currentItem
            // is the visible question.
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
            // Child 1 of the option list is the second option.
            page.findViewById<RecyclerView>(R.id.questionOptionList).getChildAt(1).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The result is non-null once all fifteen questions are answered.
        val result = viewModel.uiState.value!!.result!!
        assertEquals(16, result.riskScore)
        assertEquals(38, result.maxScore)
        assertEquals(activity.getString(R.string.self_test_risk_medium), activity.findViewById<TextView>(R.id.reportLevel).text)
        // The shown score is a different figure from the risk score of 16.
        assertEquals("58", activity.findViewById<TextView>(R.id.reportScore).text)
    }

    @Test
    fun answersSurviveARotation() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SelfTestActivity::class.java)
            .putExtra("self_test_type", "HEART")
        val controller = Robolectric.buildActivity(SelfTestActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().findViewById<TextView>(R.id.introStartBtn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val pager = controller.get().findViewById<ViewPager2>(R.id.questionPager)
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        page.findViewById<RecyclerView>(R.id.questionOptionList).getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Destroys and recreates the activity the way a configuration change does, while the view
        // model store is kept.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // A provider over the new activity returns the retained view model.
        val viewModel = ViewModelProvider(controller.get())[SelfTestViewModel::class.java]
        assertEquals(SelfTestStage.QUESTION, viewModel.uiState.value!!.stage)
        // Question 0 still holds the answer recorded before the recreation.
        assertEquals(1, viewModel.getAnswer(0))
    }
}
