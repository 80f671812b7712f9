/*
 * Returns the first BaseTable row whose apiName matches, or null when none matches.
 */
package com.fenriren.android.boss.cache;

import com.activeandroid.query.Select;

public final class CacheQuery {
    public static CacheEntry findByApiName(String apiName) {
        return new Select().from(CacheEntry.class).where("apiName = ?", apiName).executeSingle();
    }
}
