package com.fenriren.android.boss.utils.logger;

public interface Printer {

    /**
     * Returns the printer so a log or json call can be chained.
     */
    Printer tag(String tag, int methodCount);

    LogSettings getSettings();

    void json(String json);

    void log(String message, Object... args);

}
