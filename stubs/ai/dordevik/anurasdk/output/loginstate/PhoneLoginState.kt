// Stand-in for internals of the phone-number login SDK (proprietary, not available): its set-up
// values and log; nobody signs in here.
package ai.dordevik.anurasdk.output.loginstate

/** Whether the one-tap number prefetch succeeded (its carrier name is in PhoneLoginHelper). */
object PhoneLoginState {
    const val prefetchSuccess = 1
    var prefetchState = 0
}
