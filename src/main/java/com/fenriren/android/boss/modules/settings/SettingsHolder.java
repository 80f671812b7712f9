/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenriren.android.boss.modules.settings;

public final class SettingsHolder {
}
