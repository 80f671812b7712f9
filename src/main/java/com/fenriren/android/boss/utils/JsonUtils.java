/*
 * Reads one int or string field from JSON text, falling back to a default when the text is empty,
 * fails to parse, or the key is missing or of the wrong type, so JSONException never reaches
 * callers. Public methods build a JSONObject through NBSJSONObjectInstrumentation and hand the
 * lookup to a private helper; the shared static printErrors flag decides whether caught exceptions
 * are printed.
 */
package com.fenriren.android.boss.utils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Json处理相关工具类
 */
public final class JsonUtils {

    /**
     * 是否输出异常.
     */
    public static boolean printErrors = true;

    /**
     * 从json中获取int值，默认为-1
     *
     * @param prefJson JSON数据.
     * @param name     key值.
     */
    public static int getIntValue(String prefJson, String name) {
        // Since -1 is the fallback, callers cannot tell a stored -1 from a missing key or bad
        // JSON.
        return getIntFromJson(prefJson, name, -1);
    }

    /**
     * 从json中获取int值
     *
     * @param prefJson      JSON数据.
     * @param name          key值.
     * @param defaultValue  默认值.
     */
    private static Integer getIntFromJson(String prefJson, String name, Integer defaultValue) {
        Integer result = defaultValue;

        if (!StringUtils.isEmpty(prefJson)) {
            try {
                // A parse failure jumps to the catch and keeps defaultValue.
                JSONObject prefObj = NBSJSONObjectInstrumentation.init(prefJson);

                result = getIntFromObject(prefObj, name, defaultValue);
            } catch (JSONException e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 从json中获取int值
     *
     * @param prefObj    JSONObject数据.
     * @param name       key值.
     * @param defaultVal 默认值.
     */
    private static Integer getIntFromObject(JSONObject prefObj, String name, Integer defaultVal) {
        Integer result = defaultVal;

        // An empty key skips the lookup and returns the default.
        if (!StringUtils.isEmpty(name)) {
            try {
                // getInt also accepts numeric strings, so "42" gives 42; a missing key or
                // non-numeric value throws and keeps the default.
                result = prefObj.getInt(name);
            } catch (JSONException e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 从json中获取字符串值
     *
     * @param prefJson     JSON数据.
     * @param name         key值.
     * @param defaultValue  默认值.
     */
    public static String getStringValue(String prefJson, String name, String defaultValue) {
        String result = defaultValue;

        if (!StringUtils.isEmpty(prefJson)) {
            try {
                JSONObject prefObj = NBSJSONObjectInstrumentation.init(prefJson);

                // The helper catches its own lookup errors, so this catch only handles parse
                // failures.
                result = getStringFromObject(prefObj, name, defaultValue);
            } catch (JSONException e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 从json中获取字符串值
     *
     * @param prefObj      JSONObject数据.
     * @param name         key值.
     * @param defaultValue  默认值.
     */
    private static String getStringFromObject(JSONObject prefObj, String name, String defaultValue) {
        String result = defaultValue;

        if (!StringUtils.isEmpty(name)) {
            try {
                // A missing key throws and leaves defaultValue in place.
                result = prefObj.getString(name);
            } catch (JSONException e) {
                if (printErrors) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

}
