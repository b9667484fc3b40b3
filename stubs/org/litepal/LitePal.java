/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: a small object store over
 * Android's SQLite with the calls this app makes. Each model class gets a table named after the
 * class, with an "id" key and one column for each field of a simple type (numbers, booleans,
 * strings, dates, byte arrays); other fields are not stored.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LitePal {

    private static final String DB_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;
    private static final Set<String> createdTables = new HashSet<>();
    /** Each model class's table, read from its fields once. */
    private static final Map<Class<?>, Table> tables = new HashMap<>();

    public static void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        createdTables.clear();
        // Unlike LitePal, which builds its tables from the mapping list in assets/litepal.xml and
        // upgrades them when that file's version rises, this stub opens version 1 of a fixed file
        // and creates each table the first time its class is used.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        return helper.getWritableDatabase();
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = new FluentQuery().where("id = ?", String.valueOf(id)).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public static int delete(Class<?> modelClass, long id) {
        return table(modelClass).delete("id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length == 0 ? null : conditions[0];
        String[] args = conditions.length <= 1 ? null : copyArgs(conditions);
        return table(modelClass).delete(where, args);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        ContentValues lower = new ContentValues();
        for (String key : values.keySet()) {
            // Each value is put back as its string form, unlike LitePal, which passes the values
            // on with their types; a Boolean becomes the text true or false rather than 1 or 0.
            lower.put(key.toLowerCase(Locale.ROOT), values.getAsString(key));
        }
        return table(modelClass).update(lower, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Called by {@link LitePalSupport#save()}. */
    public static boolean saveModel(LitePalSupport model) {
        Class<?> cls = model.getClass();
        Table table = table(cls);
        ContentValues values = new ContentValues();
        try {
            for (Field field : table.fields) {
                if (!field.getName().equalsIgnoreCase("id")) {
                    putValue(values, column(field), field.get(model));
                }
            }
            long id = readBaseId(model);
            if (id > 0 && table.update(values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            id = getDatabase().insert(table.name, null, values);
            if (id == -1) {
                return false;
            }
            writeId(model, id, table);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class FluentQuery {
        private String orderBy;
        private String where;
        private String[] whereArgs;
        private String limit;

        public FluentQuery order(String column) {
            orderBy = column;
            return this;
        }

        public FluentQuery where(String... conditions) {
            where = conditions.length == 0 ? null : conditions[0];
            whereArgs = conditions.length <= 1 ? null : copyArgs(conditions);
            return this;
        }

        public FluentQuery limit(int count) {
            limit = String.valueOf(count);
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            Table table = table(modelClass);
            List<T> result = new ArrayList<>();
            try (Cursor cursor = getDatabase().query(table.name, null, where, whereArgs, null, null, orderBy, limit)) {
                while (cursor.moveToNext()) {
                    result.add(table.read(modelClass, cursor));
                }
            }
            return result;
        }

        public <T> T findFirst(Class<T> modelClass) {
            // limit(1) stays set on this query afterwards, whereas LitePal restores the earlier
            // limit once findFirst returns.
            List<T> list = limit(1).find(modelClass);
            return list.isEmpty() ? null : list.get(0);
        }
    }

    private static String[] copyArgs(String[] conditions) {
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static final class Table {
        final String name;
        final List<Field> fields = new ArrayList<>();

        Table(Class<?> cls) {
            name = cls.getSimpleName().toLowerCase(Locale.ROOT);
            for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }

        int delete(String where, String[] args) {
            return getDatabase().delete(name, where, args);
        }

        int update(ContentValues values, String where, String[] args) {
            return getDatabase().update(name, values, where, args);
        }

        <T> T read(Class<T> cls, Cursor cursor) {
            try {
                T model = newInstance(cls);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(column(field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, readValue(cursor, index, field.getType()));
                    }
                }
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                writeId(model, id, this);
                return model;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot read " + cls.getName(), e);
            }
        }
    }

    private static Table table(Class<?> cls) {
        Table table = tables.computeIfAbsent(cls, Table::new);
        if (createdTables.add(table.name)) {
            // An existing table is left as it was, so a field added to the class later gets no
            // column here, unlike LitePal's upgrade, which adds it. An insert naming that column
            // then fails, and saveModel returns false.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : table.fields) {
                if (!field.getName().equalsIgnoreCase("id")) {
                    sql.append(", ").append(column(field)).append(' ').append(sqlType(field.getType()));
                }
            }
            getDatabase().execSQL(sql.append(')').toString());
        }
        return table;
    }

    private static String column(Field field) {
        return field.getName().toLowerCase(Locale.ROOT);
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == Date.class) return new Date(cursor.getLong(index));
        if (type == char.class || type == Character.class) return cursor.getString(index).charAt(0);
        if (type == byte[].class) return cursor.getBlob(index);
        return cursor.getString(index);
    }

    private static long readBaseId(LitePalSupport model) {
        try {
            Field base = LitePalSupport.class.getDeclaredField("baseObjId");
            base.setAccessible(true);
            return base.getLong(model);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeId(Object model, long id, Table table) throws IllegalAccessException {
        if (model instanceof LitePalSupport) {
            try {
                Field base = LitePalSupport.class.getDeclaredField("baseObjId");
                base.setAccessible(true);
                base.setLong(model, id);
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Field field : table.fields) {
            if (field.getName().equalsIgnoreCase("id")) {
                Class<?> t = field.getType();
                if (t == int.class || t == Integer.class) field.set(model, (int) id);
                else if (t == long.class || t == Long.class) field.set(model, id);
            }
        }
    }

    /**
     * A model without a no-argument constructor is made through a constructor of simple-typed
     * parameters, given zeros and nulls; the stored columns are set afterwards.
     */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> cls) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<?>[] constructors = cls.getDeclaredConstructors();
        java.util.Arrays.sort(constructors, (x, y) -> x.getParameterCount() - y.getParameterCount());
        for (java.lang.reflect.Constructor<?> constructor : constructors) {
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            boolean simple = true;
            for (int i = 0; i < types.length && simple; i++) {
                simple = sqlType(types[i]) != null;
                if (types[i] == boolean.class) args[i] = false;
                else if (types[i] == char.class) args[i] = '\0';
                else if (types[i].isPrimitive()) args[i] = java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(types[i], 1), 0);
            }
            if (simple) {
                constructor.setAccessible(true);
                return (T) constructor.newInstance(args);
            }
        }
        throw new NoSuchMethodException(cls.getName() + " has no constructor of simple types");
    }
}
