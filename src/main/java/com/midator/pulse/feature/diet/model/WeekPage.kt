package com.midator.pulse.feature.diet.model

/** One page of the diet diary's week strip. */
data class WeekPage(val days: List<DayItem>)
