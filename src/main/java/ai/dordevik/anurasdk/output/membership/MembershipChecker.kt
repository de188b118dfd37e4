package ai.dordevik.anurasdk.output.membership

import ai.dordevik.anurasdk.output.pay.AppConfig
import ai.dordevik.anurasdk.output.report.AnalyticsReporter

/**
 * Membership as the account last queried reports it; screens check it next to the billing SDK's
 * own VIP flag.
 */
object MembershipChecker {
    val checker: MembershipChecker get() = this

    /** Whether the last queried user holds a membership. */
    fun isMember(): Boolean = AppConfig.userFlow.value?.isVip == true

    /** Queries the account again. */
    suspend fun refresh() {
        AppConfig.refresh()
    }

    /** After a sign-in: reads the free measurement quota the account now has. */
    suspend fun freeTest() {
        AnalyticsReporter.report()
    }
}
