/*
 * One action's full details: its videos, its durations and the body parts (ActionPart) it works.
 */
package com.midator.pulse.exercise.model

import kotlinx.serialization.Serializable

@Serializable
data class ActionDetail(
    val id: Int,
    val name: String,
    val duration: Long,
    val videoUrl: String,
    val prepareDuration: Long,
    val parts: List<ActionPart>,
    val preVideoUrl: String? = null
)
