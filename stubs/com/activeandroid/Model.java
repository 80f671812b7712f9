// Stand-in for ActiveAndroid's Model: a row of the class's @Table, its @Column fields kept in SQLite.
package com.activeandroid;

import android.content.ContentValues;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /** Inserts the row, or updates it when it was saved or loaded before; returns the row id. */
    public final Long save() {
        try {
            String table = TableInfo.ensureTable(getClass());
            ContentValues values = TableInfo.toValues(this);
            // When the update touches no row the stub inserts instead; ActiveAndroid only updates
            // once an id is set.
            if (mId == null || ActiveAndroid.getDatabase().update(table, values, "Id = ?",
                    new String[] {String.valueOf(mId)}) == 0) {
                mId = ActiveAndroid.getDatabase().insert(table, null, values);
            }
            return mId;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public final void delete() {
        if (mId != null) {
            ActiveAndroid.getDatabase().delete(TableInfo.ensureTable(getClass()), "Id = ?",
                    new String[] {String.valueOf(mId)});
        }
    }
}
