/*
 * Fills the same OpenHelper and androidx.room.c_2 contracts; a() returns null while the other
 * methods and the constructor throw NullPointerException, so the constructor never yields an
 * instance.
 */
package app.database;

import sqlite.Database;
import sqlite.OpenHelper;

public final class SynchronizedOpenHelperDatabase implements OpenHelper, androidx.room.c_2 {
    @Override
    public final Database getDatabase() {
        throw null;
    }

    @Override
    public final OpenHelper a() {
        return null;
    }

    /**
     * Only close() takes the instance lock, which is released as the exception leaves.
     */
    @Override
    public final synchronized void close() {
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean z) {
        throw null;
    }

    public SynchronizedOpenHelperDatabase() {
        throw null;
    }
}
