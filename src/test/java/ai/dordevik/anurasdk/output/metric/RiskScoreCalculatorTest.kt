/*
 * Checks RiskScoreCalculator, which takes a value and a metric id and yields a HealthStatus with
 * display texts, and ClampFallback, which maps a value to a status per metric id. setUp points
 * AppContextHolder at each test's fresh application so that code reading it finds a live context.
 */
package ai.dordevik.anurasdk.output.metric

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.ClampFallback
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RiskScoreCalculatorTest {

    @Before
    fun setUp() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
    }

    @Test
    fun systolicReadsNormalInsideItsRangeAndRiskOrExceptionAbove() {
        val normal = RiskScoreCalculator(115f, 18)
        assertEquals(HealthStatus.NORMAL, normal.status)
        // All four texts are joined into one string, so a single assertion covers value, unit,
        // label and reference range.
        assertEquals("115 mmHg Normal Reference: 90–120", "${normal.valueText} ${normal.unitText} ${normal.labelText} ${normal.referenceText}")

        // A value on a bound belongs to the segment above it
        val raised = RiskScoreCalculator(120f, 18)
        assertEquals(HealthStatus.RISK, raised.status)
        assertEquals("High", raised.labelText)
        // 152 falls in a higher segment, EXCEPTION, and 80, below the 90 floor, is labelled Low.
        assertEquals(HealthStatus.EXCEPTION, RiskScoreCalculator(152f, 18).status)
        assertEquals("Low", RiskScoreCalculator(80f, 18).labelText)
    }

    @Test
    fun riskShowsAsPercentWithTheAdviceOfItsSegment() {
        // Metric 17 takes a fraction: 0.15 is shown as 15 and falls in the EXCEPTION segment.
        val stroke = RiskScoreCalculator(0.15f, 17)
        assertEquals(HealthStatus.EXCEPTION, stroke.status)
        assertEquals("15", stroke.valueText())
        // titleRes is a format string; the test passes 15 for both arguments and compares the
        // formatted advice.
        val advice = ApplicationProvider.getApplicationContext<Application>().getString(stroke.titleRes, 15, 15)
        assertEquals("Your estimated risk of a stroke is 15%, high. Please see a doctor for a check-up soon.", advice)
    }

    @Test
    fun daoStatusRuleFollowsItsMetricIds() {
        // ids 6 systolic, 11 BMI, 14 cardiovascular risk (PulseDaoQueries)
        assertEquals(HealthStatus.EXCEPTION, ClampFallback(6)(150f))
        assertEquals(HealthStatus.NORMAL, ClampFallback(11)(22f))
        assertEquals(HealthStatus.RISK, ClampFallback(14)(0.08f))
    }
}
