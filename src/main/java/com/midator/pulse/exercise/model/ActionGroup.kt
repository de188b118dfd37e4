package com.midator.pulse.exercise.model

import kotlinx.serialization.Serializable

/** A run of actions done [repeat] times in a row. */
@Serializable
data class ActionGroup(
    val group: Int = 0,
    val type: Int,
    val repeat: Int,
    val actions: List<Action>
)
