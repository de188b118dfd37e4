package com.midator.pulse.feature.diet.camera.model

import kotlinx.serialization.Serializable

/** A food's nutrition for [weight] grams, as the analysis gives it. */
@Serializable
data class CameraFoodAnalysisItemBean(
    val name: String?,
    val protein: Float?,
    val fat: Float?,
    val carbs: Float?,
    val calories: Float?,
    val weight: Int?
)
