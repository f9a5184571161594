// Replacement for the mBaaS SDK and its server (not served here): objects live in an in-memory
// store, one table per class name, for the life of the process.
package com.nifcloud.mbaas.core;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Runs save, fetch and delete at once on the calling thread and calls the callback before
 * returning. The SDK's InBackground methods instead go to the service and call back later.
 */
public class NCMBObject {
    /** The server's part: class name to (objectId to stored row). */
    static final Map<String, Map<String, NCMBObject>> TABLES = new HashMap<String, Map<String, NCMBObject>>();

    final String className;
    final Map<String, Object> fields = new HashMap<String, Object>();
    String objectId;
    Date createDate;
    Date updateDate;

    public NCMBObject(String className) {
        this.className = className;
    }

    static synchronized Map<String, NCMBObject> table(String className) {
        Map<String, NCMBObject> table = TABLES.get(className);
        if (table == null) {
            table = new LinkedHashMap<String, NCMBObject>();
            TABLES.put(className, table);
        }
        return table;
    }

    NCMBObject copy() {
        NCMBObject copy = new NCMBObject(className);
        copy.fields.putAll(fields);
        copy.objectId = objectId;
        copy.createDate = createDate;
        copy.updateDate = updateDate;
        return copy;
    }

    /** A stored field, or the object's own id and dates under their names. */
    Object get(String key) {
        switch (key) {
            case "objectId": return objectId;
            case "createDate": return createDate;
            case "updateDate": return updateDate;
            default: return fields.get(key);
        }
    }

    public void put(String key, Object value) throws NCMBException {
        fields.put(key, value);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) throws NCMBException {
        this.objectId = objectId;
    }

    public Date getUpdateDate() throws NCMBException {
        return updateDate;
    }

    public void saveInBackground(DoneCallback callback) {
        NCMBException error = null;
        Map<String, NCMBObject> table = table(className);
        synchronized (NCMBObject.class) {
            Date now = new Date();
            if (objectId == null) {
                objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                createDate = now;
                updateDate = now;
                // The id and both dates are made locally at save time. The real service assigns
                // them itself.
                table.put(objectId, copy());
            } else {
                NCMBObject stored = table.get(objectId);
                if (stored == null) {
                    error = notFound();
                } else {
                    stored.fields.putAll(fields);
                    stored.updateDate = now;
                    createDate = stored.createDate;
                    updateDate = now;
                }
            }
        }
        if (callback != null) {
            callback.done(error);
        }
    }

    public void fetchInBackground(FetchCallback<NCMBObject> callback) {
        NCMBException error = null;
        synchronized (NCMBObject.class) {
            NCMBObject stored = objectId == null ? null : table(className).get(objectId);
            if (stored == null) {
                error = notFound();
            } else {
                fields.clear();
                fields.putAll(stored.fields);
                createDate = stored.createDate;
                updateDate = stored.updateDate;
            }
        }
        if (callback != null) {
            callback.done(error == null ? this : null, error);
        }
    }

    public void deleteObjectInBackground(DoneCallback callback) {
        NCMBObject removed;
        synchronized (NCMBObject.class) {
            removed = objectId == null ? null : table(className).remove(objectId);
        }
        if (callback != null) {
            callback.done(removed == null ? notFound() : null);
        }
    }

    private NCMBException notFound() {
        return new NCMBException("No data available: " + className + "/" + objectId);
    }
}
