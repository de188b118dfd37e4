package com.midator.pulse.feature.diet.camera.model

import kotlinx.serialization.Serializable

/** Deletes food [foodId] of photo entry [id]; all null when the food was not found. */
@Serializable
data class PostDeleteFoodBean(
    val id: String? = null,
    val foodId: String? = null,
    val imageUrl: String? = null
)
