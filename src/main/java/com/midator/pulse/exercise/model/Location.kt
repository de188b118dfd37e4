package com.midator.pulse.exercise.model

import kotlinx.serialization.Serializable

/** A body area or kind of exercise in the exercise tab, with how many trains it holds. */
@Serializable
data class Location(
    val locationId: Int,
    val name: String,
    val image: String = "",
    val trainCount: Int = 0
)
