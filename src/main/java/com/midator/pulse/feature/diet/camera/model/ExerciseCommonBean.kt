package com.midator.pulse.feature.diet.camera.model

import kotlinx.serialization.Serializable

/** A day's exercise records and the calories they burnt. */
@Serializable
data class ExerciseCommonBean(
    val calories: Float?,
    val exerciseList: List<ExerciseListItemBean>?
)
