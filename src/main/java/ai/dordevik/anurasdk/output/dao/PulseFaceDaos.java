/*
 * Pairs a database handle with an inserter built with type 3, which falls to the pulse_face
 * default case.
 */
package ai.dordevik.anurasdk.output.dao;

import com.midator.pulse.db.HealthDatabase_Impl;

public final class PulseFaceDaos {
    public final HealthDatabase_Impl database;
    public final EntityInserter pulseFaceDao;

    public PulseFaceDaos(HealthDatabase_Impl healthDatabase_Impl) {
        this.database = healthDatabase_Impl;
        this.pulseFaceDao = new EntityInserter(3);
    }
}
