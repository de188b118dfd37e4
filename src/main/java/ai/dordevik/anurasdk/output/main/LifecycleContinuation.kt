/*
 * Wraps the initializer's plan-report call as a standalone suspending step.
 */
package ai.dordevik.anurasdk.output.main

import ai.dordevik.anurasdk.output.startup.AppInitializer

/** Resumes [AppInitializer.reportIapPlan]. */
class LifecycleContinuation {
    suspend fun run() {
        AppInitializer.reportIapPlan()
    }
}
