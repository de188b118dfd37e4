/*
 * Groups a database handle, the shared PulseListConverter instance and a PulseInsertAdapter that
 * is handed this holder.
 */
package ai.dordevik.anurasdk.output.dao;

import com.midator.pulse.db.HealthDatabase_Impl;

public final class HealthDaos {
    public final PulseListConverter signalBuffer = PulseListConverter.INSTANCE;
    public final HealthDatabase_Impl database;
    public final PulseInsertAdapter healthDataDao;

    public HealthDaos(HealthDatabase_Impl healthDatabase_Impl) {
        this.database = healthDatabase_Impl;
        // By now signalBuffer and database are already set, since field initializers and the line
        // above run before this one.
        this.healthDataDao = new PulseInsertAdapter(this);
    }
}
