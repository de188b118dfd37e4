package com.midator.pulse.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;

import ai.dordevik.anurasdk.output.dao.HealthDatabaseOpenDelegate;

/**
 * Joins HealthDatabase to its schema delegate, in the shape Room generates.
 */
public final class HealthDatabase_Impl extends HealthDatabase {
    public static int initToken;

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        return new HealthDatabaseOpenDelegate(this);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0),
                "pulse", "blood_pressure", "pulse_face", "blood_sugar", "blood_oxygen");
    }

    @Override
    public void clearAllTables() {
        performClear(false, "pulse", "blood_pressure", "pulse_face", "blood_sugar", "blood_oxygen");
    }

    // The open delegate lives in another package, so it reaches the protected tracker set-up here
    public void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
