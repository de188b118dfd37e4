/*
 * Holds one decoded chat result; data and model must be present, while isReasoning and isEnd
 * default to false when missing.
 */
package com.midator.pulse.feature.aichat.request

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class StreamChatResult(
    val data: String,
    val isReasoning: Boolean = false,
    val isEnd: Boolean = false,
    val model: String,
)
