/*
 * A serialisable body part: a numeric id and its name.
 */
package com.midator.pulse.exercise.model

import kotlinx.serialization.Serializable

@Serializable
data class Part(
    val id: Int,
    val name: String
)
