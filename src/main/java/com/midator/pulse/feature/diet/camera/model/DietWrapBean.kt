package com.midator.pulse.feature.diet.camera.model

import kotlinx.serialization.Serializable

/** One day of the diet diary: the four meals and the exercise records, with their totals. */
@Serializable
data class DietWrapBean(
    val date: String,
    val breakfast: DietCommonBean,
    val lunch: DietCommonBean,
    val dinner: DietCommonBean,
    val extraMeals: DietCommonBean,
    val exercise: ExerciseCommonBean
)
