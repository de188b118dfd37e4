package com.midator.pulse.feature.diet.camera.model

import kotlinx.serialization.Serializable

/** New grams and nutrition of food [foodId] in photo entry [id]. */
@Serializable
data class PostUpdateFoodBean(
    val id: String?,
    val foodId: String?,
    val weight: Float?,
    val calories: Float?,
    val protein: Float?,
    val fat: Float?,
    val carbs: Float?
)
