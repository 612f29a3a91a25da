/*
 * Declares a stateless class that fills both the OpenHelper and androidx.room.c_2 contracts; a()
 * returns null, and every other method throws NullPointerException, which is what throw null does.
 */
package app.database;

import sqlite.Database;
import sqlite.OpenHelper;

public final class OpenHelperDatabase implements OpenHelper, androidx.room.c_2 {
    @Override
    public final Database getDatabase() {
        throw null;
    }

    @Override
    public final OpenHelper a() {
        return null;
    }

    @Override
    public final void close() {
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
}
