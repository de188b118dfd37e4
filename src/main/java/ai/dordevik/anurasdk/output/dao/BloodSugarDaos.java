/*
 * Pairs a database handle with an inserter fixed to type 2, so its inserts go into the blood_sugar
 * table.
 */
package ai.dordevik.anurasdk.output.dao;

import com.midator.pulse.db.HealthDatabase_Impl;

public final class BloodSugarDaos {
    public final HealthDatabase_Impl database;
    public final EntityInserter bloodSugarDao;

    public BloodSugarDaos(HealthDatabase_Impl healthDatabase_Impl) {
        this.database = healthDatabase_Impl;
        this.bloodSugarDao = new EntityInserter(2);
    }
}
