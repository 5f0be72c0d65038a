/*
 * Serves fixed rows to the app's content queries in tests. A test adds rows with row, and each
 * query returns every row in the order added, in a MatrixCursor shaped by the caller's projection.
 * The URI, selection, arguments and sort order are ignored. Each cursor is kept in answered so a
 * test can check the app closed it, and the write methods change nothing.
 */
package com.zenvirio;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The host's contacts or call log for a test: rows it adds, answered with any projection. */
public class TableProvider extends ContentProvider {
    private final List<Map<String, Object>> rows = new ArrayList<>();
    public final List<Cursor> answered = new ArrayList<>();

    public TableProvider row(Object... columnsAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        // Arguments alternate column name and value; an odd count throws on the missing last
        // value, and a name that is not a String fails the cast.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
        }
        rows.add(row);
        return this;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            // projection must not be null, since its length sizes each row; a column a row lacks
            // comes back as null.
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        answered.add(cursor);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
