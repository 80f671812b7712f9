package com.fenriren.android.boss.modules.launch.event;

/**
 * 收到后跳转到主页
 */
public final class LaunchDoneEvent {
}
