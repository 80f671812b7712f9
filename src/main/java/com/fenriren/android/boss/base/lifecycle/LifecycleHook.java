/*
 * Base class with two empty hooks, onPrepare and onRelease, for subclasses to override.
 */
package com.fenriren.android.boss.base.lifecycle;

public class LifecycleHook {

    public void onPrepare() {
    }

    public void onRelease() {
    }

}
