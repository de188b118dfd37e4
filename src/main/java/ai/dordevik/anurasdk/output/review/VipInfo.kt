package ai.dordevik.anurasdk.output.review

/** The member's VIP state as the review-reward screen reads it: the VIP end date, blank if none. */
data class VipInfo(val vipEndDate: String?)
