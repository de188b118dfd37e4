package ai.dordevik.anurasdk.output.callbacks5

/**
 * The steps of the review-reward screen. The ordinal is what ReviewRewardPrefs stores under
 * "review_reward_state", so the order must not change.
 */
enum class ReviewEvent {
    DEFAULT,
    UPLOAD_SUCCESS,
    REJECTED,
    PASSED,
    CLAIMED,
}
