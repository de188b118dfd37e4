package com.midator.pulse.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One fingertip (back camera) pulse measurement, a row of the `pulse` table. An id of 0 lets
 * SQLite assign the next one on insert. pulseList holds the beats per minute sampled during the
 * measurement and is stored as "a,b,c" text.
 */
@Entity(tableName = "pulse")
data class Pulse(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val pulse: Int,
    val hrv: Int,
    val sdnn: Float = 0f,
    val rmssd: Float = 0f,
    @ColumnInfo(name = "stress_index") val stressIndex: Float = 0f,
    @ColumnInfo(name = "pulse_list") val pulseList: List<Int>,
    val status: String,
    @ColumnInfo(name = "create_time") val createTime: Long,
)
