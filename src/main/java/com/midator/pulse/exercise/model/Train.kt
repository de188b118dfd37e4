package com.midator.pulse.exercise.model

import kotlinx.serialization.Serializable

/** A train as listed: total duration (s) and calorie. */
@Serializable
data class Train(
    val id: Int,
    val name: String,
    val thumb: String,
    val duration: Long,
    val calorie: Int? = null,
    val coach: Coach? = null
)
