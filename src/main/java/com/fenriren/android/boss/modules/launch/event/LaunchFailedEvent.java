/*
 * Empty marker class with no fields or behavior; its type alone carries meaning.
 */
package com.fenriren.android.boss.modules.launch.event;

public final class LaunchFailedEvent {
}
