/*
 * A printer output switch: any level other than NONE lets output through.
 */
package com.fenriren.android.boss.utils.logger;

public enum LogLevel{

    BASIC,
    NONE
}
