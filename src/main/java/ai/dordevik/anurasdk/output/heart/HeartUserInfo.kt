package ai.dordevik.anurasdk.output.heart

import kotlinx.serialization.Serializable

/**
 * A heart-profile answer from the server (ResultParser kind 1). No code reads its fields, so
 * none are declared; unknown keys are skipped when it is decoded.
 */
@Serializable
class HeartUserInfo
