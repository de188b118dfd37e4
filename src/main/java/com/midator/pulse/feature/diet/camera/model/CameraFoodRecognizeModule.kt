package com.midator.pulse.feature.diet.camera.model

import kotlinx.serialization.Serializable

/** A recognised photo: where it was stored and the foods found in it. */
@Serializable
data class CameraFoodRecognizeModule(
    val image: String? = null,
    val foodList: List<FoodListItemBean>? = null
)
