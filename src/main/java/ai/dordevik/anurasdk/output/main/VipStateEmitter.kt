/*
 * Reacts to each VIP status value in a fixed order. It refreshes MembershipChecker, then logs a
 * pulse_vip_change event with isVip as the string true or false. Last, it refreshes the pulse view
 * model from AppInitializer.
 */
package ai.dordevik.anurasdk.output.main

import kotlinx.coroutines.flow.FlowCollector
import ai.dordevik.anurasdk.output.membership.MembershipChecker
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.startup.AppInitializer
import com.midator.pulse.PulseApplication

class VipStateEmitter : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val vip = value
        val checker = MembershipChecker.checker
        val membership = MembershipChecker
        membership.refresh()
        Analytics.logEvent("pulse_vip_change", mapOf("isVip" to vip.toString()))
        val application = PulseApplication.instance
        AppInitializer.getPulseViewModel().refresh()
    }
}
