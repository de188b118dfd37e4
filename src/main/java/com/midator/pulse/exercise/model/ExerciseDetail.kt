package com.midator.pulse.exercise.model

import kotlinx.serialization.Serializable

/** A train with its description and action groups (GET /api/fit/train/info). */
@Serializable
data class ExerciseDetail(
    val id: Int,
    val name: String,
    val thumb: String,
    val duration: Long,
    val calorie: Int? = null,
    val coach: Coach? = null,
    val description: String? = null,
    val groups: List<ActionGroup> = emptyList()
)
