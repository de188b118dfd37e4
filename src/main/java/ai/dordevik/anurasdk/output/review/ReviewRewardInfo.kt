package ai.dordevik.anurasdk.output.review

import kotlinx.serialization.Serializable

/**
 * The reward this device's passed review screenshots earned (in VIP days); above zero means
 * the reward was granted.
 */
@Serializable
data class ReviewRewardInfo(
    val reviewReward: Double = 0.0
)
