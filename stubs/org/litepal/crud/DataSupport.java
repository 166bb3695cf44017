// Stand-in for LitePal 1.x (not served by the registry): only the members this app calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Base class of the entities: each subclass is a table (see LitePalStore), each instance a row once saved.
 * The row id lives here (getBaseObjId()); an entity's own "id" field, if any, is kept in step with it.
 */
public class DataSupport {

    long baseObjId;
    final Set<String> fieldsToSetToDefault = new HashSet<String>();

    public DataSupport() {
        LitePalStore.note(getClass());
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the row, or rewrites it when already saved; links the entities held in its lists. */
    public synchronized boolean save() {
        synchronized (LitePalStore.class) {
            SQLiteDatabase db = LitePalStore.db();
            db.beginTransaction();
            try {
                LitePalStore.save(this);
                db.setTransactionSuccessful();
                return true;
            } catch (RuntimeException e) {
                Log.e(LitePalStore.TAG, "save failed for " + getClass().getSimpleName(), e);
                return false;
            } finally {
                db.endTransaction();
            }
        }
    }

    /** Updates row id with the fields that differ from their defaults plus those named in setToDefault. */
    public synchronized int update(long id) {
        return updateAll("id = ?", String.valueOf(id));
    }

    /** Updates the matching rows with the fields that differ from their defaults plus those named in setToDefault. */
    public synchronized int updateAll(String... conditions) {
        LitePalStore.Table table = LitePalStore.table(getClass());
        int rows = LitePalStore.update(getClass(), LitePalStore.values(this, table, true), conditions);
        fieldsToSetToDefault.clear();
        return rows;
    }

    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName.toLowerCase(Locale.US));
    }

    /** Deletes this row (and the rows of its lists); the object counts as unsaved afterwards. */
    public synchronized int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePalStore.delete(getClass(), new String[]{"id = ?", String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    // ---------------------------------------------------------------- static API

    public static synchronized ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.columns = columns;
        return query;
    }

    public static synchronized ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static synchronized int count(Class<?> modelClass) {
        return LitePalStore.count(modelClass, null);
    }

    public static synchronized double average(Class<?> modelClass, String column) {
        return LitePalStore.aggregateValue(modelClass, "avg", column, double.class);
    }

    public static synchronized <T> T sum(Class<?> modelClass, String column, Class<T> columnType) {
        return LitePalStore.aggregateValue(modelClass, "total", column, columnType);
    }

    public static synchronized <T> T max(Class<?> modelClass, String column, Class<T> columnType) {
        return LitePalStore.aggregateValue(modelClass, "max", column, columnType);
    }

    public static synchronized <T> T min(Class<?> modelClass, String column, Class<T> columnType) {
        return LitePalStore.aggregateValue(modelClass, "min", column, columnType);
    }

    public static synchronized <T> T find(Class<T> modelClass, long id) {
        List<T> list = LitePalStore.query(modelClass, null, new String[]{"id = ?", String.valueOf(id)},
                null, null, null, false);
        return list.isEmpty() ? null : list.get(0);
    }

    public static synchronized <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePalStore.query(modelClass, null, null, "id", "1", null, false);
        return list.isEmpty() ? null : list.get(0);
    }

    public static synchronized <T> T findLast(Class<T> modelClass) {
        List<T> list = LitePalStore.query(modelClass, null, null, "id desc", "1", null, false);
        return list.isEmpty() ? null : list.get(0);
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return findAll(modelClass, false, ids);
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass, boolean isEager, long... ids) {
        String[] conditions = null;
        if (ids != null && ids.length > 0) {
            StringBuilder in = new StringBuilder("id in (");
            for (int i = 0; i < ids.length; i++) {
                in.append(i == 0 ? "" : ",").append(ids[i]);
            }
            conditions = new String[]{in.append(')').toString()};
        }
        return LitePalStore.query(modelClass, null, conditions, "id", null, null, isEager);
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        return LitePalStore.delete(modelClass, new String[]{"id = ?", String.valueOf(id)});
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalStore.delete(modelClass, conditions);
    }

    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        return LitePalStore.update(modelClass, values, new String[]{"id = ?", String.valueOf(id)});
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePalStore.update(modelClass, values, conditions);
    }

    /** Saves every entity of the collection in one transaction. */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        synchronized (LitePalStore.class) {
            SQLiteDatabase db = LitePalStore.db();
            db.beginTransaction();
            try {
                for (T entity : collection) {
                    LitePalStore.save(entity);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
