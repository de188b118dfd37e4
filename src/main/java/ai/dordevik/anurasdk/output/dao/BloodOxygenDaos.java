/*
 * Pairs a database handle with an inserter fixed to type 0, so its inserts go into the
 * blood_oxygen table.
 */
package ai.dordevik.anurasdk.output.dao;

import com.midator.pulse.db.HealthDatabase_Impl;

public final class BloodOxygenDaos {
    public final HealthDatabase_Impl database;
    public final EntityInserter bloodOxygenDao;

    public BloodOxygenDaos(HealthDatabase_Impl healthDatabase_Impl) {
        this.database = healthDatabase_Impl;
        this.bloodOxygenDao = new EntityInserter(0);
    }
}
