/*
 * Formats log text into bordered debug-level blocks in logcat, optionally with the thread name and
 * a short indented call chain of the code that logged. The logging methods other than logRaw pass
 * their text to logInternal. A tag and method count set through tag() are held per thread and
 * consumed by the next logInternal call; after that, the shared static settings and the default
 * tag apply again. Messages over 4000 bytes are printed in chunks.
 */
package com.fenriren.android.boss.utils.logger;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoggerPrinter implements Printer {

    /**
     * Because this field is static, every instance shares it, and getSettings returns this same
     * object.
     */
    private static final LogSettings settings = new LogSettings();

    private static final int CHUNK_SIZE = 4000;


/**
     * It is used for json pretty print
     */
    private static final int JSON_INDENT = 4;

    // Drawn above and below each message
    private static final String BORDER = "════════════════════════════════════════";

    /**
     * These are per-thread, one-shot overrides set by tag(); getTag and getMethodCount remove them
     * once read.
     */
    private static final ThreadLocal<String> tagHolder = new ThreadLocal<String>();
    private static final ThreadLocal<Integer> methodCountHolder = new ThreadLocal<Integer>();

    private static String defaultTag = "PRETTYLOGGER";

    public LoggerPrinter() {
    }

    /**
     * Synchronized so that one message's block of lines is not interleaved with another thread's
     * logInternal call on this printer.
     */
    private synchronized void logInternal(String msg, Object... args){


        // This returns before the held tag and method count are read, so while the level is NONE
        // they stay set for the thread.
        if(settings.logLevel == LogLevel.NONE) return;


        String tag = getTag();

        String message = msg;

        // Formatting only when arguments are given lets a plain message contain % without
        // String.format failing.
        if(args.length>0){
            message = String.format(msg, args);
        }

        int methodCount = getMethodCount();

        if (methodCount < 0) {
            throw new IllegalStateException("methodCount cannot be negative");
        }
        printLine(tag, BORDER);


        // get the stack of the method
        logStackTrace(tag,   methodCount);

        // For example, a 9000-byte message prints as chunks of 4000, 4000 and 1000 bytes, each
        // passed through printLines.
        byte[] bytes = message.getBytes();
        int length = bytes.length;
        if (length <= CHUNK_SIZE) {
            // With methodCount 0 no stack lines were printed, so the separating border is left
            // out.
            if (methodCount > 0) {
                printLine(tag, BORDER);
            }
            printLines(tag, message);
            printLine(tag, BORDER);
            return;
        }

        if (methodCount > 0) {
            printLine(tag, BORDER);
        }

        for (int i = 0; i < length; i += CHUNK_SIZE) {
            int count = Math.min(length - i, CHUNK_SIZE);

            printLines(tag, new String(bytes, i, count));
        }
        printLine(tag, BORDER);
    }

    @Override
    public Printer tag(String tag, int methodCount) {
        // A null tag keeps any tag already held, while the method count is always replaced.
        if (null != tag) {
            tagHolder.set(tag);
        }
        methodCountHolder.set(methodCount);
        return this;
    }


    @Override
    public LogSettings getSettings() {
        return settings;
    }

    @Override
    public void log(String message, Object... args) {
        // Null is replaced with a placeholder so that logInternal always gets text to format and
        // measure.
        logInternal(message == null ? "No message/exception is set" : message, args);
    }

    @Override
    public void print(String message) {
        log(message);
    }

    @Override
    public void debug(String message) {
        log(message);
    }

    @Override
    public void error(String message, Object... args) {
        log(message, args);
    }

    @Override
    public void logRaw(String message) {
        // Skips the borders and stack lines but still reads, and clears, the held tag.
        if (settings.logLevel == LogLevel.NONE) return;
        printLine(getTag(), message);
    }

    @Override
    public void json(String json) {
        if (TextUtils.isEmpty(json)) {
            logInternal("Empty/Null json content");
            return;
        }
        // Text that starts with neither { nor [, and JSON that fails to parse, both end here with
        // nothing logged.
        try {
            String message;
            if (json.startsWith("{")) {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                message = NBSJSONObjectInstrumentation.toString(jsonObject, JSON_INDENT);
                logInternal(message);
                return;
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = NBSJSONArrayInstrumentation.init(json);
                message = NBSJSONArrayInstrumentation.toString(jsonArray, JSON_INDENT);
                logInternal(message);
                return;
            }
        } catch (JSONException e) {
        }
    }


    private static String getTag() {
        String tag = tagHolder.get();
        if (null != tag) {
            tagHolder.remove();
            return tag;
        }
        return defaultTag;
    }

    private static int getMethodCount() {
        Integer count = methodCountHolder.get();
        int result = settings.methodCount;
        if (null != count) {
            methodCountHolder.remove();
            result = count;
        }
        return result;
    }

    /**
     * Starts at frame 3 and returns the index just before the first frame outside LoggerPrinter
     * and Logger, so offset plus 1 is the direct caller. It returns -1 when every remaining frame
     * belongs to those two classes.
     */
    private static int getStackTraceOffset(StackTraceElement[] trace) {
        int i = 3;

        for (; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (!name.equals(LoggerPrinter.class.getName()) && !name.equals(Logger.class.getName())) {
                return --i;
            }
        }
        return -1;
    }

    private static void printLines(String tag, String message) {
        // Splits on the system line separator and logs each piece as its own Log.d entry under the
        // same tag.
        String[] lines = message.split(System.getProperty("line.separator"));
        for (int i = 0, N = lines.length; i < N; i++) {
            printLine(tag, lines[i]);
        }
    }

    private static void printLine(String tag, String line) {
        String logTag = defaultTag;
        // For example, tag Net logs under PRETTYLOGGER-Net, while an empty tag or the default
        // itself logs under PRETTYLOGGER.
        if(!TextUtils.isEmpty(tag) && !TextUtils.equals(defaultTag, tag)){
            StringBuilder mTag = new StringBuilder();
            mTag.append(defaultTag).append("-").append(tag);
            logTag = mTag.toString();
        }
        Log.d(logTag, line);
    }

    private static void logStackTrace( String tag, int methodCount) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();

        if (settings.showThreadInfo) {
            StringBuilder message = new StringBuilder();
            message.append("║ Thread: ")
                   .append(Thread.currentThread().getName());
            printLine(tag, message.toString());

            printLine(tag, BORDER);
        }


        String level = "";

        // methodOffset from the settings shifts the printed window further up the call stack.
        int stackOffset = getStackTraceOffset(trace) + settings.methodOffset;

        //corresponding method count with the current stack may exceeds the stack trace. Trims the count
        if (methodCount + stackOffset > trace.length) {
            // For example, with 10 frames, offset 7 and count 4, 11 > 10, so the count becomes 2
            // and indices 9 and 8 are printed.
            methodCount = trace.length - stackOffset - 1;
        }

        // Runs from the outermost frame down to the direct caller at i = 1, indenting each
        // following line three more spaces; indices past the end are skipped.
        for (int i = methodCount; i > 0; i--) {
            int stackIndex = i + stackOffset;
            if (stackIndex >= trace.length) {
                continue;
            }
            StringBuilder builder = new StringBuilder();
            builder
                .append("║ ")
                .append(level)
                .append(getSimpleClassName(trace[stackIndex].getClassName()))
                .append(".")
                .append(trace[stackIndex].getMethodName())
                .append(" ")
                .append(" (")
                .append(trace[stackIndex].getFileName())
                .append(":")
                .append(trace[stackIndex].getLineNumber())
                .append(")");
            level += "   ";
            printLine(tag, builder.toString());
        }
    }

    private static String getSimpleClassName(String name) {
        // With no dot, lastIndexOf gives -1, so the whole name is returned.
        int lastIndex = name.lastIndexOf(".");
        return name.substring(lastIndex + 1);
    }
}
