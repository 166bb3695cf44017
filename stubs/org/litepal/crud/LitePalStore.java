// Stand-in for LitePal 1.x (not served by the registry): the SQLite side of the small ORM behind DataSupport.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps DataSupport subclasses to tables: one table per class (its simple name), one column per
 * non-static, non-transient field of a simple type (lower-case name), plus the auto-increment id.
 * A List of entities in class P is a one-to-many association: the element table gets a "p_id" column.
 * A field whose type is an entity is a many-to-one association stored the same way.
 */
public final class LitePalStore {

    static final String TAG = "LitePal";
    private static final String DEFAULT_DB_NAME = "litepal.db";

    private static Context appContext;
    private static SQLiteDatabase database;
    private static final Map<Class<?>, Table> TABLES = new LinkedHashMap<Class<?>, Table>();
    /** Entity classes seen (constructed) so far; their tables are made at the next database call. */
    private static final Set<Class<?>> NOTED = ConcurrentHashMap.newKeySet();
    /** SQLite keywords: a field with such a name gets no column, as in LitePal. */
    private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList((
            "abort action add after all alter analyze and as asc attach autoincrement before begin between by "
            + "cascade case cast check collate column commit conflict constraint create cross current_date "
            + "current_time current_timestamp database default deferrable deferred delete desc detach distinct "
            + "drop each else end escape except exclusive exists explain fail for foreign from full glob group "
            + "having if ignore immediate in index indexed initially inner insert instead intersect into is "
            + "isnull join key left like limit match natural no not notnull null of offset on or order outer "
            + "plan pragma primary query raise recursive references regexp reindex release rename replace "
            + "restrict right rollback row savepoint select set table temp temporary then to transaction "
            + "trigger union unique update using vacuum values view virtual when where with without").split(" ")));

    private LitePalStore() {
    }

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
        TABLES.clear();
    }

    static void note(Class<?> type) {
        NOTED.add(type);
    }

    // ---------------------------------------------------------------- database and tables

    /** The open database: (re)opened for the current application, with a table for every entity class seen. */
    static synchronized SQLiteDatabase db() {
        // LitePal fails when no application context was handed over, but this stub falls back to
        // the running Application, found through ActivityThread by reflection. It also closes and
        // reopens the database when that Application differs from the stored context or when the
        // database was closed.
        Context current = currentApplication();
        if (database != null && (!database.isOpen() || current != null && current != appContext)) {
            initialize(current != null ? current : appContext);
        }
        if (database == null) {
            Context context = appContext != null ? appContext : current;
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(context) was not called");
            }
            appContext = context;
            List<String> mapped = new ArrayList<String>();
            // Only the dbname and mapping elements are read, and the version element of
            // litepal.xml is ignored, so no upgrade step runs. Tables are made lazily for mapped
            // classes and for any entity class constructed so far, and existing tables only gain
            // columns. LitePal instead creates the tables of the mapped classes only, and when the
            // version rises it also drops removed columns and tables.
            String name = readConfig(context, mapped);
            database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            for (String className : mapped) {
                try {
                    note(Class.forName(className));
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "litepal.xml maps a missing class " + className);
                }
            }
        }
        for (Class<?> type : new ArrayList<Class<?>>(NOTED)) {
            if (!TABLES.containsKey(type)) {
                createTable(type);
            }
        }
        return database;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads assets/litepal.xml: returns the database name and fills the mapped class names. */
    private static String readConfig(Context context, List<String> mapped) {
        String name = DEFAULT_DB_NAME;
        InputStream in = null;
        try {
            in = context.getAssets().open("litepal.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    String value = parser.getAttributeValue(null, "value");
                    if (value != null && value.trim().length() > 0) {
                        name = value.trim();
                    }
                } else if ("mapping".equals(parser.getName())) {
                    String value = parser.getAttributeValue(null, "class");
                    if (value != null) {
                        mapped.add(value.trim());
                    }
                }
            }
        } catch (Exception e) {
            // A missing or malformed litepal.xml falls back to litepal.db here, whereas LitePal
            // 1.x throws because it cannot use its configuration file.
            Log.i(TAG, "no usable assets/litepal.xml, using " + DEFAULT_DB_NAME);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return name.toLowerCase(Locale.US).endsWith(".db") ? name : name + ".db";
    }

    /** The table of an entity class, created (and missing columns added) on first use. */
    static synchronized Table table(Class<?> type) {
        db();
        Table table = TABLES.get(type);
        return table != null ? table : createTable(type);
    }

    private static Table createTable(Class<?> type) {
        SQLiteDatabase db = database;
        Table table = new Table(type);
        TABLES.put(type, table);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name)
                .append(" (id integer primary key autoincrement");
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            sql.append(", ").append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table.name + ")", null);
        try {
            while (cursor.moveToNext()) {
                table.existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            addColumn(table, column.getKey(), sqlType(column.getValue().getType()));
        }
        for (Field parentRef : table.parentRefs) {
            addColumn(table, foreignKey(parentRef.getType()), "integer");
        }
        // When two classes each hold a List of the other, each table just gets a foreign key
        // column to the other. LitePal instead keeps such a many-to-many link in a separate
        // intermediate table.
        for (Table parent : new ArrayList<Table>(TABLES.values())) {
            for (Field list : parent.childLists) {
                if (elementType(list) == type) {
                    addColumn(table, foreignKey(parent.type), "integer");
                }
            }
        }
        for (Field list : table.childLists) {
            Table child = TABLES.get(elementType(list));
            addColumn(child != null ? child : createTable(elementType(list)), foreignKey(type), "integer");
        }
        return table;
    }

    private static void addColumn(Table table, String column, String sqlType) {
        if (table.existing.add(column)) {
            database.execSQL("ALTER TABLE " + table.name + " ADD COLUMN " + column + " " + sqlType);
        }
    }

    static String foreignKey(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.US) + "_id";
    }

    static Class<?> elementType(Field listField) {
        Type generic = listField.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class && DataSupport.class.isAssignableFrom((Class<?>) args[0])) {
                return (Class<?>) args[0];
            }
        }
        return null;
    }

    private static boolean isSimple(Class<?> t) {
        return t == String.class || t.isPrimitive() && t != void.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Float.class || t == Double.class
                || t == Boolean.class || t == Character.class || t == Date.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        return "integer";
    }

    /** What one entity class maps to. */
    static final class Table {
        final Class<?> type;
        final String name;
        final Map<String, Field> columns = new LinkedHashMap<String, Field>();
        final List<Field> childLists = new ArrayList<Field>();
        final List<Field> parentRefs = new ArrayList<Field>();
        final Set<String> existing = new HashSet<String>();
        Field idField;

        Table(Class<?> type) {
            this.type = type;
            this.name = type.getSimpleName();
            for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    String column = field.getName().toLowerCase(Locale.US);
                    Class<?> ft = field.getType();
                    if (column.equals("id") || column.equals("_id")) {
                        if (idField == null && (ft == int.class || ft == long.class || ft == Integer.class || ft == Long.class)) {
                            idField = field;
                        }
                    } else if (KEYWORDS.contains(column)) {
                        continue;
                    } else if (isSimple(ft)) {
                        if (!columns.containsKey(column)) {
                            columns.put(column, field);
                        }
                    } else if (Collection.class.isAssignableFrom(ft) && elementType(field) != null) {
                        childLists.add(field);
                    } else if (DataSupport.class.isAssignableFrom(ft)) {
                        parentRefs.add(field);
                    }
                }
            }
        }

        boolean hasColumn(String column) {
            return existing.contains(column.trim().toLowerCase(Locale.US));
        }
    }

    // ---------------------------------------------------------------- objects <-> rows

    static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("LitePal needs a no-argument constructor in " + type.getName(), e);
        }
    }

    static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static void set(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Character) {
            values.put(column, value.toString());
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        }
    }

    /** Column values of an object: all columns, or (updating) only those off their default plus the named ones. */
    static ContentValues values(DataSupport object, Table table, boolean onlyChanged) {
        ContentValues values = new ContentValues();
        Object blank = onlyChanged ? newInstance(table.type) : null;
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            Object value = get(column.getValue(), object);
            if (onlyChanged) {
                Object initial = get(column.getValue(), blank);
                boolean isDefault = value == null ? initial == null : value.equals(initial);
                if (isDefault && !object.fieldsToSetToDefault.contains(column.getKey())) {
                    continue;
                }
            }
            put(values, column.getKey(), value);
        }
        for (Field parentRef : table.parentRefs) {
            DataSupport parent = (DataSupport) get(parentRef, object);
            if (parent != null && parent.isSaved()) {
                values.put(foreignKey(parentRef.getType()), parent.baseObjId);
            }
        }
        return values;
    }

    static void assignId(DataSupport object, Table table, long id) {
        object.baseObjId = id;
        if (table.idField != null) {
            Class<?> t = table.idField.getType();
            Object value = Long.valueOf(id);
            if (t == int.class || t == Integer.class) {
                value = Integer.valueOf((int) id);
            }
            set(table.idField, object, value);
        }
    }

    static <T> T read(Cursor cursor, Table table, Class<T> type) {
        T object = newInstance(type);
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i).toLowerCase(Locale.US);
            if (column.equals("id")) {
                assignId((DataSupport) object, table, cursor.getLong(i));
                continue;
            }
            Field field = table.columns.get(column);
            if (field == null) {
                continue;
            }
            Class<?> t = field.getType();
            if (cursor.isNull(i)) {
                if (!t.isPrimitive()) {
                    set(field, object, null);
                }
                continue;
            }
            Object value;
            if (t == String.class) {
                value = cursor.getString(i);
            } else if (t == int.class || t == Integer.class) {
                value = cursor.getInt(i);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(i);
            } else if (t == short.class || t == Short.class) {
                value = cursor.getShort(i);
            } else if (t == byte.class || t == Byte.class) {
                value = (byte) cursor.getInt(i);
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(i);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(i);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(i) != 0;
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(i);
                value = s.length() > 0 ? s.charAt(0) : '\0';
            } else {
                value = new Date(cursor.getLong(i));
            }
            set(field, object, value);
        }
        return object;
    }

    // ---------------------------------------------------------------- queries

    static <T> List<T> query(Class<T> type, String[] columns, String[] conditions, String orderBy,
                             String limit, String offset, boolean eager) {
        Table table = table(type);
        StringBuilder sql = new StringBuilder("SELECT ");
        List<String> picked = new ArrayList<String>();
        if (columns != null) {
            for (String group : columns) {
                for (String column : group.split(",")) {
                    if (table.hasColumn(column)) {
                        picked.add(column.trim());
                    }
                }
            }
        }
        if (columns == null || columns.length == 0) {
            sql.append('*');
        } else {
            sql.append("id");
            for (String column : picked) {
                if (!column.equalsIgnoreCase("id")) {
                    sql.append(", ").append(column);
                }
            }
            if (eager) {
                for (Field parentRef : table.parentRefs) {
                    sql.append(", ").append(foreignKey(parentRef.getType()));
                }
            }
        }
        sql.append(" FROM ").append(table.name);
        appendWhere(sql, conditions);
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null || offset != null) {
            sql.append(" LIMIT ").append(limit != null ? limit : "-1");
        }
        if (offset != null) {
            sql.append(" OFFSET ").append(offset);
        }
        List<T> result = new ArrayList<T>();
        List<Long> parentIds = new ArrayList<Long>();
        Cursor cursor = db().rawQuery(sql.toString(), args(conditions));
        try {
            while (cursor.moveToNext()) {
                result.add(read(cursor, table, type));
                if (eager) {
                    for (Field parentRef : table.parentRefs) {
                        int index = cursor.getColumnIndex(foreignKey(parentRef.getType()));
                        parentIds.add(index < 0 || cursor.isNull(index) ? 0L : cursor.getLong(index));
                    }
                }
            }
        } finally {
            cursor.close();
        }
        if (eager) {
            loadAssociations(result, table, parentIds);
        }
        return result;
    }

    /** Eager loading, one level deep as LitePal does: the lists of children and the referenced parents. */
    private static <T> void loadAssociations(List<T> objects, Table table, List<Long> parentIds) {
        int refs = table.parentRefs.size();
        for (int n = 0; n < objects.size(); n++) {
            DataSupport object = (DataSupport) objects.get(n);
            for (Field list : table.childLists) {
                List<?> children = query(elementType(list), null,
                        new String[]{foreignKey(table.type) + " = ?", String.valueOf(object.baseObjId)},
                        "id", null, null, false);
                Collection<Object> target = list.getType().isAssignableFrom(ArrayList.class)
                        ? new ArrayList<Object>() : new HashSet<Object>();
                target.addAll(children);
                set(list, object, target);
            }
            for (int r = 0; r < refs; r++) {
                long parentId = parentIds.get(n * refs + r);
                if (parentId > 0) {
                    Field parentRef = table.parentRefs.get(r);
                    List<?> parents = query(parentRef.getType(), null,
                            new String[]{"id = ?", String.valueOf(parentId)}, null, null, null, false);
                    set(parentRef, object, parents.isEmpty() ? null : parents.get(0));
                }
            }
        }
    }

    static void appendWhere(StringBuilder sql, String[] conditions) {
        if (conditions != null && conditions.length > 0 && conditions[0] != null && conditions[0].trim().length() > 0) {
            sql.append(" WHERE ").append(conditions[0]);
        }
    }

    static String whereClause(String[] conditions) {
        return conditions != null && conditions.length > 0 ? conditions[0] : null;
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    /** A one-value query such as count(1), sum(col), max(col). */
    static Cursor aggregate(Class<?> type, String expression, String[] conditions) {
        Table table = table(type);
        StringBuilder sql = new StringBuilder("SELECT ").append(expression).append(" FROM ").append(table.name);
        appendWhere(sql, conditions);
        return db().rawQuery(sql.toString(), args(conditions));
    }

    static int count(Class<?> type, String[] conditions) {
        Cursor cursor = aggregate(type, "count(1)", conditions);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T aggregateValue(Class<?> type, String function, String column, Class<T> valueType) {
        Cursor cursor = aggregate(type, function + "(" + column + ")", null);
        try {
            boolean has = cursor.moveToFirst() && !cursor.isNull(0);
            Object value;
            if (valueType == int.class || valueType == Integer.class) {
                value = has ? cursor.getInt(0) : 0;
            } else if (valueType == long.class || valueType == Long.class) {
                value = has ? cursor.getLong(0) : 0L;
            } else if (valueType == short.class || valueType == Short.class) {
                value = has ? cursor.getShort(0) : (short) 0;
            } else if (valueType == float.class || valueType == Float.class) {
                value = has ? cursor.getFloat(0) : 0f;
            } else if (valueType == double.class || valueType == Double.class) {
                value = has ? cursor.getDouble(0) : 0d;
            } else {
                value = has ? cursor.getString(0) : null;
            }
            return (T) value;
        } finally {
            cursor.close();
        }
    }

    // ---------------------------------------------------------------- writes

    static boolean save(DataSupport object) {
        Table table = table(object.getClass());
        SQLiteDatabase db = db();
        ContentValues values = values(object, table, false);
        if (object.isSaved()) {
            db.update(table.name, values, "id = ?", new String[]{String.valueOf(object.baseObjId)});
        } else {
            long id = values.size() == 0
                    ? db.insertOrThrow(table.name, "id", null) : db.insertOrThrow(table.name, null, values);
            assignId(object, table, id);
        }
        for (Field list : table.childLists) {
            Collection<?> children = (Collection<?>) get(list, object);
            if (children == null) {
                continue;
            }
            Table childTable = table(elementType(list));
            for (Object child : children) {
                DataSupport entity = (DataSupport) child;
                if (entity == null) {
                    continue;
                }
                // An unsaved child in the list is saved here before it is linked. LitePal leaves
                // an unsaved associated object unsaved and builds no link to it.
                if (!entity.isSaved()) {
                    save(entity);
                }
                ContentValues link = new ContentValues();
                link.put(foreignKey(table.type), object.baseObjId);
                db.update(childTable.name, link, "id = ?", new String[]{String.valueOf(entity.baseObjId)});
            }
        }
        return true;
    }

    /** Deletes matching rows and the rows of child tables that point at them. */
    static int delete(Class<?> type, String[] conditions) {
        Table table = table(type);
        SQLiteDatabase db = db();
        int count = 0;
        for (Field list : table.childLists) {
            StringBuilder sql = new StringBuilder("DELETE FROM ").append(table(elementType(list)).name)
                    .append(" WHERE ").append(foreignKey(type)).append(" IN (SELECT id FROM ").append(table.name);
            appendWhere(sql, conditions);
            sql.append(')');
            SQLiteStatement statement = db.compileStatement(sql.toString());
            try {
                String[] args = args(conditions);
                if (args != null) {
                    statement.bindAllArgsAsStrings(args);
                }
                count += statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        }
        return count + db.delete(table.name, whereClause(conditions), args(conditions));
    }

    static int update(Class<?> type, ContentValues values, String[] conditions) {
        Table table = table(type);
        if (values.size() == 0) {
            return 0;
        }
        return db().update(table.name, values, whereClause(conditions), args(conditions));
    }
}
