package ai.dordevik.anurasdk.output.events

/**
 * Sent on PulseViewModel.eventChannel when the on-device face scan ends and its video is being
 * encoded.
 */
object PulseVideoEncoding
