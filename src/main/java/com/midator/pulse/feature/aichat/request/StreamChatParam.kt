/*
 * Bundles the settings for one chat request into a kotlinx-serializable value; @Keep stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.midator.pulse.feature.aichat.request

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class StreamChatParam(
    val sessionId: String,
    val messageId: String,
    val model: String,
    val images: List<String>,
    val files: List<String>,
    val content: String,
    val search: Int,
    val thinking: Int,
    val responesFormat: String,
    val temperature: Float,
)
