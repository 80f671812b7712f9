/*
 * Holds the printer's options: call-chain depth, thread line, frame offset and output level.
 */
package com.fenriren.android.boss.utils.logger;

public final class LogSettings {



    int methodCount = 2;
    boolean showThreadInfo = true;
    int methodOffset = 0;
    LogLevel logLevel = LogLevel.NONE;



}
