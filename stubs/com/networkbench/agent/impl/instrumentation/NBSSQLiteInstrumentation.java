// Stand-in for the NetworkBench (Tingyun) APM agent's SQLite hook: no registry serves the agent.
// The statement runs on the given database as it is.
package com.networkbench.agent.impl.instrumentation;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class NBSSQLiteInstrumentation {
    private NBSSQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase database, String sql) throws SQLException {
        database.execSQL(sql);
    }
}
