package ai.dordevik.anurasdk.output.event

/** Sent on PayManager.planChannel when a plan has been bought. */
object PaySuccessEvent

/** Sent on PayManager.codeChannel when the purchase page closes without a purchase. */
object PayCancelEvent
