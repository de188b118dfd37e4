/*
 * Exposes the initializer's pulse-result save as a standalone suspending step.
 */
package ai.dordevik.anurasdk.output.main

import ai.dordevik.anurasdk.output.startup.AppInitializer

/** Resumes [AppInitializer.savePulseResults]. */
class AppStartupContinuation {
    suspend fun run() {
        AppInitializer.savePulseResults()
    }
}
