package ai.dordevik.anurasdk.output.B7

/** The home blood-pressure detail's name for [ai.dordevik.anurasdk.output.trainvideo.FunctionObserver]. */
typealias h = ai.dordevik.anurasdk.output.trainvideo.FunctionObserver
