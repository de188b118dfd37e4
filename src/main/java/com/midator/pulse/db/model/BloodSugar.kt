package com.midator.pulse.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One blood-glucose reading, a row of the `blood_sugar` table, kept in both mg/dL and mmol/L.
 */
@Entity(tableName = "blood_sugar")
data class BloodSugar(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    @ColumnInfo(name = "value_mgdl") val valueMgDl: Int,
    @ColumnInfo(name = "value_mmol") val valueMmol: Float = 0f,
    val status: String,
    @ColumnInfo(name = "create_time") val createTime: Long,
) {
    // The mmol/L value with one decimal, e.g. 4.78 gives "4.8"
    fun formatMmol(): String = String.format("%.1f", valueMmol)
}
