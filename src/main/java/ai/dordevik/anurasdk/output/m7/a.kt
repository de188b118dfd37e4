package ai.dordevik.anurasdk.output.m7

/** BackCameraHomeFragment's name for its observer callbacks [ai.dordevik.anurasdk.output.backhome.HomeUiUpdater]. */
typealias a = ai.dordevik.anurasdk.output.backhome.HomeUiUpdater
