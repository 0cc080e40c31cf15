// Part of the stand-in for LitePal's org.litepal.crud (not served by any registry): the SQLite
// tables of the DataSupport stand-in, written for this project.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** One table per model class, a column per stored field; made and widened when first used. */
final class Store {
    private static final String DATABASE = "litepal.db";
    private static SQLiteOpenHelper helper;
    private static android.content.Context helperContext;
    private static final Set<Class<?>> READY = new HashSet<>();

    private Store() {
    }

    private static synchronized SQLiteDatabase db() {
        android.content.Context context = LitePal.getContext();
        if (helper == null || helperContext != context) {
            // A new application (as each Robolectric test has) gets its own database.
            READY.clear();
            helperContext = context;
            // The database stays at version 1, with empty onCreate and onUpgrade, and each table
            // is made and widened in ready when its model class is first used, unlike LitePal,
            // which builds its tables from the classes listed in litepal.xml.
            helper = new SQLiteOpenHelper(context, DATABASE, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The stored fields: those of the class and its superclasses below DataSupport. */
    static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private static boolean isId(Field field) {
        return field.getName().equalsIgnoreCase("id");
    }

    /**
     * Only these field types get a column, so a field of any other type, such as java.util.Date,
     * is left out of the table in this stub, whereas LitePal also stores Date fields.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static synchronized SQLiteDatabase ready(Class<?> modelClass) {
        SQLiteDatabase db = db();
        if (READY.contains(modelClass)) {
            return db;
        }
        String table = table(modelClass);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> columns = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields(modelClass)) {
            if (!isId(field) && !columns.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " " + sqlType(field.getType()));
            }
        }
        READY.add(modelClass);
        return db;
    }

    static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                if (isId(field)) {
                    continue;
                }
                Object value = field.get(model);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static void setIdField(Object model, long id) {
        for (Field field : fields(model.getClass())) {
            if (isId(field)) {
                try {
                    setNumber(field, model, id);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void setNumber(Field field, Object model, long value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(model, (int) value);
        } else if (type == long.class || type == Long.class) {
            field.set(model, value);
        } else if (type == short.class || type == Short.class) {
            field.set(model, (short) value);
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, value != 0);
        }
    }

    static long insert(Class<?> modelClass, ContentValues values) {
        SQLiteDatabase db = ready(modelClass);
        if (values.size() == 0) {
            return db.insert(table(modelClass), "id", values);
        }
        return db.insert(table(modelClass), null, values);
    }

    static int update(Class<?> modelClass, ContentValues values, String where, String... args) {
        return ready(modelClass).update(table(modelClass), values, where, args);
    }

    static int delete(Class<?> modelClass, String where, String... args) {
        return ready(modelClass).delete(table(modelClass), where, args);
    }

    static <T> List<T> query(Class<T> modelClass, ClusterQuery query) {
        SQLiteDatabase db = ready(modelClass);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(table(modelClass), null, query.where, query.whereArgs, null, null,
                query.order, query.limit);
        try {
            List<Field> fields = fields(modelClass);
            while (cursor.moveToNext()) {
                list.add(read(modelClass, fields, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static <T> T read(Class<T> modelClass, List<Field> fields, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            long id = cursor.getLong(cursor.getColumnIndex("id"));
            if (model instanceof DataSupport) {
                ((DataSupport) model).setBaseObjId(id);
            }
            for (Field field : fields) {
                if (isId(field)) {
                    setNumber(field, model, id);
                    continue;
                }
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else {
                    setNumber(field, model, cursor.getLong(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read a " + modelClass.getName(), e);
        }
    }
}
