/*
 * Pairs a database handle with an inserter fixed to type 1, so its inserts go into the
 * blood_pressure table.
 */
package ai.dordevik.anurasdk.output.dao;

import com.midator.pulse.db.HealthDatabase_Impl;

public final class BloodPressureDaos {
    public final HealthDatabase_Impl database;
    public final EntityInserter bloodPressureDao;

    public BloodPressureDaos(HealthDatabase_Impl healthDatabase_Impl) {
        this.database = healthDatabase_Impl;
        this.bloodPressureDao = new EntityInserter(1);
    }
}
