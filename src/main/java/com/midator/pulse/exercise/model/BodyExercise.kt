package com.midator.pulse.exercise.model

import kotlinx.serialization.Serializable

/** A location with its description and its trains (GET /api/fit/location/info). */
@Serializable
data class BodyExercise(
    val locationId: Int,
    val name: String,
    val image: String = "",
    val trainCount: Int = 0,
    val description: String? = null,
    val trains: List<Train> = emptyList()
)
