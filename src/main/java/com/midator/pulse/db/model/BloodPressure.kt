package com.midator.pulse.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One blood-pressure reading in mmHg, a row of the `blood_pressure` table. status is the level
 * label shown with it; an id of 0 lets SQLite assign the next one on insert.
 */
@Entity(tableName = "blood_pressure")
data class BloodPressure(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val sys: Int,
    val dia: Int,
    val status: String,
    @ColumnInfo(name = "create_time") val createTime: Long,
)
