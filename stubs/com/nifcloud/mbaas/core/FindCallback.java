// Replacement for the mBaaS SDK and its server (not served here): objects live in an in-memory
// store, one table per class name, for the life of the process.
package com.nifcloud.mbaas.core;

import java.util.List;

public interface FindCallback<T> {
    void done(List<T> results, NCMBException e);
}
