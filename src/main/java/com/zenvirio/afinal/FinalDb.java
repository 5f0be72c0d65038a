/*
 * Opens the app's SQLite database through an anonymous SQLiteOpenHelper, configured by a
 * DaoConfig. create builds the helper from the config's context, name and version and keeps the
 * writable handle. Schema changes happen only in the config's DbUpdateListener. Fill in the
 * DaoConfig, at least its context, before calling create.
 */
package com.zenvirio.afinal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: opened from a DaoConfig, handing version upgrades to its listener.
 */
public class FinalDb {
    private final SQLiteDatabase db;

    private FinalDb(final DaoConfig config) {
        // getWritableDatabase runs here, so create opens the file and performs any upgrade at
        // once, on the calling thread.
        db = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            // A new database gets no tables here.
            @Override
            public void onCreate(SQLiteDatabase database) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                // Without a listener, a version bump runs no upgrade steps, but SQLiteOpenHelper
                // still records the new version.
                if (config.dbUpdateListener != null) {
                    config.dbUpdateListener.onUpgrade(database, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }

    public static FinalDb create(DaoConfig config) {
        return new FinalDb(config);
    }

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private Context context;
        /**
         * These defaults are used when the setters are not called.
         */
        private String dbName = "afinal.db";
        private int dbVersion = 1;
        private boolean debug = false;
        private DbUpdateListener dbUpdateListener;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public void setDbUpdateListener(DbUpdateListener listener) {
            this.dbUpdateListener = listener;
        }
    }
}
