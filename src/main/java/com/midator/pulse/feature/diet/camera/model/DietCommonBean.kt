package com.midator.pulse.feature.diet.camera.model

import kotlinx.serialization.Serializable

/** One meal of a day: its totals and the photo entries that hold its foods. */
@Serializable
data class DietCommonBean(
    val calories: Float,
    val protein: Float,
    val fat: Float,
    val carbs: Float,
    val imageList: List<DietImageBean>? = ArrayList()
)
