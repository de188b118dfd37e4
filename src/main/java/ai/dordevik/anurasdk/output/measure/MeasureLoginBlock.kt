package ai.dordevik.anurasdk.output.measure

import ai.dordevik.anurasdk.output.dialog.LoadingDialog
import ai.dordevik.anurasdk.output.login3.LoginHelper
import ai.dordevik.anurasdk.output.membership.MembershipChecker
import ai.dordevik.anurasdk.output.pay.AppConfig
import ai.dordevik.anurasdk.output.report.AnalyticsReporter

import android.app.Activity
import android.content.Context

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope

/**
 * LoginHelper.startMeasure's block, run behind the loading dialog: reads the account and the
 * measurement quota again, then goes on to measure. Free counts are tied to an account, so a
 * signed-out user without unlimited measuring signs in first and measures after the sign-in.
 */
class MeasureLoginBlock(
    private val dialog: LoadingDialog,
    private val context: Context,
    private val fromGuide: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            MembershipChecker.refresh()
            AnalyticsReporter.report()
        } finally {
            dialog.dismiss()
        }
        val activity = context as? Activity
        if (activity != null && !AnalyticsReporter.hasUnlimitedMeasure() && !AppConfig.isLoggedIn()) {
            AppConfig.startLogin(activity, { LoginHelper.openPay(context, fromGuide) }, {}, 4)
            return
        }
        LoginHelper.openPay(context, fromGuide)
    }
}
