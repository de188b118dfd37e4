package ai.dordevik.anurasdk.output.main

import ai.dordevik.anurasdk.output.pay.PayManager
import ai.dordevik.anurasdk.output.startup.AppInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Startup work: copies the VIP banner, then runs the payment and result tasks in order. */
class StartupLambda {
    suspend fun run() {
        val application = AppInitializer.getAppContext()
        // Copy the bundled VIP banner video on the IO dispatcher and wait for it
        withContext(Dispatchers.IO) { VipBannerCopier(application).copy() }


        // Starts only after the banner copy finishes, because withContext suspends until its block
        // returns; the later calls keep this order.
        PayManager.loadProducts()

        AppInitializer.reportIapPlan()

        AppInitializer.savePulseResults()
    }
}
