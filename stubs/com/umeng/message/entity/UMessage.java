// Stand-in for Umeng push's UMessage: one push message (title, text, custom payload, extras).
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra = new HashMap<>();

    /**
     * Umeng builds UMessage from JSON, not strings.
     */
    public UMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
