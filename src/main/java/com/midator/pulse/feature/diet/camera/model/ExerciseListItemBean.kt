package com.midator.pulse.feature.diet.camera.model

import kotlinx.serialization.Serializable

/** One exercise record of a day (day = yyyy-MM-dd, duration in minutes, calories in kcal). */
@Serializable
class ExerciseListItemBean {
    var image: String? = null
    var iconId: Int? = null
    var calories: Int? = null
    var duration: Int? = null
    var trainId: Int? = null
    var name: String? = null
    var day: String? = null
    var id: String? = null
}
