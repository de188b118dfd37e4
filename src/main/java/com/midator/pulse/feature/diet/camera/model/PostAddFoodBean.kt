package com.midator.pulse.feature.diet.camera.model

import kotlinx.serialization.Serializable

/** A meal to record: mealType is the FoodType ordinal, mealTime epoch milliseconds. */
@Serializable
data class PostAddFoodBean(
    val mealTime: Long,
    val imagePath: String?,
    val mealType: Int,
    val foodList: List<CameraFoodAnalysisItemBean>
)
