package com.midator.pulse.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One SpO2 reading in percent, a row of the `blood_oxygen` table.
 */
@Entity(tableName = "blood_oxygen")
data class BloodOxygen(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "value_percent") val valuePercent: Int,
    val status: String,
    @ColumnInfo(name = "create_time") val createTime: Long,
)
