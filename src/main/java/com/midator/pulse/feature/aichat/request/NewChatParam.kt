/*
 * Carries the parameters for starting a new AI chat, serialized with kotlinx.serialization and
 * kept intact by @Keep during code shrinking.
 */
package com.midator.pulse.feature.aichat.request

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class NewChatParam(
    val prompt: String,
    val lang: String,
    val systemPrompt: String,
    val businessCode: String,
    val maxRounds: Int,
    val maxTokens: String,
    val models: MutableList<String>,
    val callback: String,
    val customData: String,
)
