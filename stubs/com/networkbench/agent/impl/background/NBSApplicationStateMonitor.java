// Stand-in for the NetworkBench agent's NBSApplicationStateMonitor: no-op.
package com.networkbench.agent.impl.background;

/**
 * Both hooks are empty, unlike the agent's real monitor.
 */
public final class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}
