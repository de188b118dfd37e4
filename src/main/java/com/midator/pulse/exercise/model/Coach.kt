/*
 * A train's coach; the avatar is optional and defaults to null.
 */
package com.midator.pulse.exercise.model

import kotlinx.serialization.Serializable

@Serializable
data class Coach(
    val id: Int,
    val name: String,
    val avatar: String? = null
)
