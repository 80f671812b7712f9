package com.fenriren.android.boss.utils.logger;

public interface Printer {

    /**
     * Returns the printer so a log or json call can be chained.
     */
    Printer tag(String tag, int methodCount);

    LogSettings getSettings();

    void json(String json);

    void log(String message, Object... args);

    // Same as log without format arguments
    void print(String message);

    void debug(String message);

    void error(String message, Object... args);

    // Logs the text as it is, without borders or stack lines
    void logRaw(String message);

}
