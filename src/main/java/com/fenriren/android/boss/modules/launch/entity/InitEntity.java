/*
 * Plain data holder for the launch-time init reply; every field is a string except img, which is a
 * list.
 */
package com.fenriren.android.boss.modules.launch.entity;

import java.util.List;

public class InitEntity {
    public String clear_cache;
    public String content;
    public String down_url;
    public List<String> img;
    public String need_update;
    public String update_type;
    public String version;
}
