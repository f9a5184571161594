// Replacement for the mBaaS SDK and its server (not served here): objects live in an in-memory
// store, one table per class name, for the life of the process.
package com.nifcloud.mbaas.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Filters and sorts rows from NCMBObject's in-memory tables, and answers find and count on the
 * calling thread before returning. The SDK sends queries to the service and calls back later.
 */
public class NCMBQuery<T extends NCMBObject> {
    private interface Condition {
        boolean matches(NCMBObject row);
    }

    private final String mClassName;
    private final List<Condition> mConditions = new ArrayList<Condition>();
    private Comparator<NCMBObject> mOrder;
    private int mLimit = -1;

    public NCMBQuery(String className) {
        mClassName = className;
    }

    /** Numbers and dates compare by value, other values by their natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        return ((Comparable) a).compareTo(b);
    }

    private static boolean comparable(Object a, Object b) {
        return a != null && b != null
                && (a instanceof Number && b instanceof Number || a.getClass() == b.getClass() && a instanceof Comparable);
    }

    public void whereEqualTo(final String key, final Object value) {
        mConditions.add(new Condition() {
            public boolean matches(NCMBObject row) {
                Object field = row.get(key);
                return Objects.equals(field, value) || comparable(field, value) && compare(field, value) == 0;
            }
        });
    }

    public void whereGreaterThanOrEqualTo(final String key, final Object value) {
        mConditions.add(new Condition() {
            public boolean matches(NCMBObject row) {
                Object field = row.get(key);
                return comparable(field, value) && compare(field, value) >= 0;
            }
        });
    }

    public void whereLessThan(final String key, final Object value) {
        mConditions.add(new Condition() {
            public boolean matches(NCMBObject row) {
                Object field = row.get(key);
                return comparable(field, value) && compare(field, value) < 0;
            }
        });
    }

    public void addOrderByAscending(String key) {
        addOrder(key, false);
    }

    public void addOrderByDescending(String key) {
        addOrder(key, true);
    }

    private void addOrder(final String key, final boolean descending) {
        Comparator<NCMBObject> order = new Comparator<NCMBObject>() {
            public int compare(NCMBObject x, NCMBObject y) {
                Object a = x.get(key);
                Object b = y.get(key);
                // rows without the field sort last either way
                return a == null ? (b == null ? 0 : 1) : b == null ? -1
                        : descending ? NCMBQuery.compare(b, a) : NCMBQuery.compare(a, b);
            }
        };
        mOrder = mOrder == null ? order : mOrder.thenComparing(order);
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    private List<NCMBObject> matches() {
        List<NCMBObject> rows = new ArrayList<NCMBObject>();
        synchronized (NCMBObject.class) {
            for (NCMBObject row : NCMBObject.table(mClassName).values()) {
                boolean all = true;
                for (Condition condition : mConditions) {
                    all = all && condition.matches(row);
                }
                if (all) {
                    rows.add(row.copy());
                }
            }
        }
        if (mOrder != null) {
            Collections.sort(rows, mOrder);
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    public void findInBackground(FindCallback<T> callback) {
        List<NCMBObject> rows = matches();
        if (mLimit >= 0 && rows.size() > mLimit) {
            rows = rows.subList(0, mLimit);
        }
        // The error passed here is always null, whereas the SDK reports request failures through
        // it.
        callback.done((List<T>) (List<?>) new ArrayList<NCMBObject>(rows), null);
    }

    public void countInBackground(CountCallback callback) {
        callback.done(matches().size(), null);
    }
}
