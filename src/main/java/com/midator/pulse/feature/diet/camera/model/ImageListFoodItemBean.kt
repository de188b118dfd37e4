package com.midator.pulse.feature.diet.camera.model

import kotlinx.serialization.Serializable

/** One food of a photo entry: grams and its nutrition for those grams. */
@Serializable
class ImageListFoodItemBean {
    var id: String? = null
    var name: String? = null
    var weight: Float? = null
    var calories: Float? = null
    var fat: Float? = null
    var carbs: Float? = null
    var protein: Float? = null
}
