// Stand-in for LitePal's org.litepal.crud.ClusterQuery (not served by any registry): the query
// of the DataSupport stand-in, written for this project.
package org.litepal.crud;

import java.util.List;

/** A query being built: where (clause with ? marks, then values), order, limit; find runs it. */
public class ClusterQuery {
    String where;
    String[] whereArgs;
    String order;
    String limit;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            whereArgs = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, whereArgs, 0, whereArgs.length);
        }
        return this;
    }

    /** Column and direction, as "time desc". */
    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Store.query(modelClass, this);
    }
}
