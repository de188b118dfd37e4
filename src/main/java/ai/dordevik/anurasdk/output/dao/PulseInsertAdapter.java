/*
 * Maps one Pulse object onto the nine placeholders of an insert into the pulse table. Room
 * prepares the statement from createQuery and calls bind once per entity, and the pulse list is
 * turned into text by the converter held on the HealthDaos instance passed in.
 */
package ai.dordevik.anurasdk.output.dao;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.midator.pulse.db.model.Pulse;

import java.util.List;


/**
 * Binds a {@link Pulse} to the insert statement of the {@code pulse} table.
 */
public final class PulseInsertAdapter extends EntityInsertAdapter<Pulse> {
    public final HealthDaos dao;

    public PulseInsertAdapter(HealthDaos dao) {
        super();
        this.dao = dao;
    }

    @Override // androidx.room.EntityInsertAdapter
    public void bind(SQLiteStatement statement, Pulse entity) {
        // Bind indexes must follow the column order in createQuery. An id of 0 becomes NULL
        // through nullif, so SQLite assigns the next autoincrement id; any other id, such as 17,
        // is inserted as given.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPulse());
        statement.bindLong(3, entity.getHrv());
        statement.bindDouble(4, entity.getSdnn());
        statement.bindDouble(5, entity.getRmssd());
        statement.bindDouble(6, entity.getStressIndex());
        PulseListConverter deviceIdProvider = this.dao.signalBuffer;
        List<Integer> pulseList = entity.getPulseList();
        // Pulse values are stored as a comma-separated string
        String pulseListText = deviceIdProvider.joinIntList(pulseList);
        if (pulseListText == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, pulseListText);
        }
        statement.bindText(8, entity.getStatus());
        statement.bindLong(9, entity.getCreateTime());
    }

    @Override // androidx.room.EntityInsertAdapter
    public String createQuery() {
        return "INSERT OR ABORT INTO `pulse` (`id`,`pulse`,`hrv`,`sdnn`,`rmssd`,`stress_index`,`pulse_list`,`status`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }
}
