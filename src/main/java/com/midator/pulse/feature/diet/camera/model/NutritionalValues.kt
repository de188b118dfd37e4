package com.midator.pulse.feature.diet.camera.model

/** The totals of a meal's foods. */
data class NutritionalValues(
    val totalProtein: Float,
    val totalFat: Float,
    val totalCarbs: Float,
    val totalCalories: Float
)
