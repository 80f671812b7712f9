// Stand-in for ActiveAndroid's table metadata: reads @Table/@Column by reflection and creates the table.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TableInfo {
    static final Set<String> created = new HashSet<>();

    private TableInfo() {
    }

    public static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static String columnName(Field f) {
        return f.getAnnotation(Column.class).name();
    }

    /** Creates the model's table once per process. */
    public static synchronized String ensureTable(Class<?> type) {
        String name = tableName(type);
        if (created.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                Class<?> t = f.getType();
                // Every type but String, float and double becomes INTEGER here; ActiveAndroid maps
                // char to TEXT and byte[] to BLOB.
                String sqlType = t == String.class ? "TEXT"
                        : (t == double.class || t == Double.class || t == float.class || t == Float.class) ? "REAL" : "INTEGER";
                sql.append(", ").append(columnName(f)).append(' ').append(sqlType);
            }
            ActiveAndroid.getDatabase().execSQL(sql.append(')').toString());
        }
        return name;
    }

    static ContentValues toValues(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : columns(model.getClass())) {
            Object v = f.get(model);
            String col = columnName(f);
            if (v == null) {
                values.putNull(col);
            } else if (v instanceof Boolean) {
                values.put(col, (Boolean) v ? 1 : 0);
            } else if (v instanceof Number && !(v instanceof Double || v instanceof Float)) {
                values.put(col, ((Number) v).longValue());
            } else if (v instanceof Number) {
                values.put(col, ((Number) v).doubleValue());
            } else {
                // A Model reference is stored as its toString text here, whereas ActiveAndroid
                // stores the referenced row's id.
                values.put(col, v.toString());
            }
        }
        return values;
    }

    /** Builds a model from the cursor's current row. */
    public static <T extends Model> T fromCursor(Class<T> type, Cursor cursor) throws Exception {
        T model = type.getDeclaredConstructor().newInstance();
        model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
        for (Field f : columns(type)) {
            int i = cursor.getColumnIndex(columnName(f));
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            // Only String and primitive number or boolean fields are read back; others keep their
            // default, unlike ActiveAndroid, which also restores enums and Model references.
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(model, cursor.getString(i));
            } else if (t == long.class || t == Long.class) {
                f.set(model, cursor.getLong(i));
            } else if (t == int.class || t == Integer.class) {
                f.set(model, cursor.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(model, cursor.getInt(i) != 0);
            } else if (t == double.class || t == Double.class) {
                f.set(model, cursor.getDouble(i));
            } else if (t == float.class || t == Float.class) {
                f.set(model, cursor.getFloat(i));
            }
        }
        return model;
    }
}
