package com.midator.pulse.feature.diet.camera.model

import kotlinx.serialization.Serializable

/** One photo entry of a meal (image may be null for a meal added without a photo) and its foods. */
@Serializable
data class DietImageBean(
    val id: Long? = null,
    val image: String? = null,
    val foodList: List<ImageListFoodItemBean>? = null
)
