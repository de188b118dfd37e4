package ai.dordevik.anurasdk.output.review

import kotlinx.serialization.Serializable

/**
 * The server's verdict on a review screenshot: status 1 passed; otherwise reason says why not.
 */
@Serializable
data class ReviewRewardResult(
    val status: Int = 0,
    val reason: String? = null
)
