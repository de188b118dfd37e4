package ai.dordevik.anurasdk.output.event

/**
 * Sent on PulseViewModel.eventChannel when a face (rPPG SDK) measurement has its final result.
 */
object FaceScanFinishEvent
