package com.midator.pulse.exercise.model

import kotlinx.serialization.Serializable

/** One section of the exercise tab: moduleCode "part" (body areas) or "action" (kinds). */
@Serializable
data class ExerciseModule(
    val moduleCode: String,
    val locations: List<Location> = emptyList()
)
