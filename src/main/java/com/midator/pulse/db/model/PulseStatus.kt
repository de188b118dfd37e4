package com.midator.pulse.db.model

/**
 * State of a pulse against the resting range of 60 to 100 beats per minute.
 */
enum class PulseStatus(val desc: String) {
    NORMAL("Normal"),
    FAST("Fast"),
    SLOW("Slow"),
}
