// Stand-in for LitePal 1.x (not served by the registry): only the members this app calls.
package org.litepal.crud;

import java.util.List;

/** A query built by chaining: select(...).where(...).order(...).limit(...).offset(...).find(X.class). */
public class ClusterQuery {

    String[] columns;
    private String[] conditions;
    private String orderBy;
    private String limit;
    private String offset;

    ClusterQuery() {
    }

    /** conditions[0] is the where clause with '?' placeholders, the rest are its arguments. */
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        this.offset = String.valueOf(value);
        return this;
    }

    public synchronized <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /** isEager also loads each row's associated entities (its lists and referenced entities). */
    public synchronized <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return LitePalStore.query(modelClass, columns, conditions, orderBy, limit, offset, isEager);
    }

    public synchronized int count(Class<?> modelClass) {
        return LitePalStore.count(modelClass, conditions);
    }
}
