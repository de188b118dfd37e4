package com.midator.pulse.feature.diet.camera.model

import kotlinx.serialization.Serializable

/** A recognised (or typed) food and its ingredients, as the user confirms them. */
@Serializable
data class FoodListItemBean(
    var name: String? = null,
    var id: String? = null,
    var ingredients: MutableList<String>? = null
)
