package com.fenriren.android.boss.cache;

import java.util.HashMap;
import java.util.Map;

public final class CacheManager {
    public static Map<String, CacheEntry> entries;
    public static CacheManager instance = new CacheManager();

    private CacheManager() {
        super();
        // Runs once, from the static initializer, so entries is set before get can run.
        CacheManager.entries = new HashMap<>();
    }

    public static CacheEntry get(String apiName) {
        // The row is read each time, so a row deleted from the table (GetAndUploadFile) is not
        // served again from the map.
        CacheEntry entry = CacheQuery.findByApiName(apiName);
        CacheManager.entries.put(apiName, entry);

        // Never returns null: a missing row yields a fresh, unsaved entry that is not put in the
        // map.
        if(entry == null) {
            entry = new CacheEntry();
        }

        return entry;
    }

    public static CacheManager getInstance() {
        return CacheManager.instance;
    }
}
