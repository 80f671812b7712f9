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
        CacheEntry entry;
        // A cached null counts as a miss, so an absent row is queried again on every call.
        if(CacheManager.entries.containsKey(apiName) && CacheManager.entries.get(apiName) != null) {
            entry = CacheManager.entries.get(apiName);
        }
        else {
            entry = CacheQuery.findByApiName(apiName);
            CacheManager.entries.put(apiName, entry);
        }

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
