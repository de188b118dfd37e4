package com.midator.pulse.exercise.model

import kotlinx.serialization.Serializable

/** A body part an action works. */
@Serializable
data class ActionPart(
    val id: Int,
    val name: String
)
