package com.midator.pulse.exercise.model

import kotlinx.serialization.Serializable

/** One move of a train: its demo video, the lead-in before it (s) and its own duration (s). */
@Serializable
data class Action(
    val id: Int,
    val name: String,
    val thumb: String,
    val videoUrl: String,
    val prepareDuration: Long,
    val duration: Long,
    val like: Int,
    val preVideoUrl: String? = null
)
