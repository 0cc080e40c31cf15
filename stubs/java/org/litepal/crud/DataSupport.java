// Stand-in for LitePal's org.litepal.crud.DataSupport (not served by any registry): a small store
// over android SQLite written for this project from its callers, not the library's code.
package org.litepal.crud;

import android.content.ContentValues;

import java.util.List;

/**
 * Base of the stored models: each subclass is a table named after the class with a column per
 * field (String, numbers, booleans; an "id" field is the row id). save/saveOrUpdate write the
 * object; the static where/order/limit/find/findAll/deleteAll read and delete rows. The database
 * is opened with the context given to org.litepal.LitePal.initialize. Values always go in as SQL
 * parameters.
 */
public class DataSupport {

    /** The row id, 0 until saved. */
    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    void setBaseObjId(long id) {
        baseObjId = id;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the object, or updates its row when it is saved already; false on failure. */
    public synchronized boolean save() {
        try {
            ContentValues values = Store.toValues(this);
            if (isSaved() && Store.update(getClass(), values, "id = ?", String.valueOf(baseObjId)) > 0) {
                return true;
            }
            long id = Store.insert(getClass(), values);
            if (id < 0) {
                return false;
            }
            baseObjId = id;
            Store.setIdField(this, id);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Updates every row that matches the conditions (a where clause with ? marks, then its
     * values) with this object's values, or inserts the object when none matches.
     */
    public synchronized boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<? extends DataSupport> matches = new ClusterQuery().where(conditions).find(getClass());
        if (matches.isEmpty()) {
            return save();
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        Store.update(getClass(), Store.toValues(this), conditions[0], args);
        baseObjId = matches.get(0).getBaseObjId();
        Store.setIdField(this, baseObjId);
        return true;
    }

    /** Deletes the object's row; the number of rows deleted. */
    public synchronized int delete() {
        if (!isSaved()) {
            return 0;
        }
        int count = Store.delete(getClass(), "id = ?", String.valueOf(baseObjId));
        baseObjId = 0;
        return count;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static ClusterQuery limit(int value) {
        return new ClusterQuery().limit(value);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    /** The row with this id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = new ClusterQuery().where("id = ?", String.valueOf(id)).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Deletes the rows of the class's table that match the conditions (a where clause with ?
     * marks, then its values), or all of them; the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return Store.delete(modelClass, null);
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return Store.delete(modelClass, conditions[0], args);
    }
}
