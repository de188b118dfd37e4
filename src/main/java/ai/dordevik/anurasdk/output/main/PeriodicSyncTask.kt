/*
 * Each run calls MembershipChecker.refresh() once and does no other work with its result.
 */
package ai.dordevik.anurasdk.output.main

import ai.dordevik.anurasdk.output.membership.MembershipChecker

class PeriodicSyncTask {
    suspend fun run() {
        val checker = MembershipChecker.checker
        val membership = MembershipChecker
        membership.refresh()
    }
}
