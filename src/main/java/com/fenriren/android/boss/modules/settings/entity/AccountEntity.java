/*
 * Holds one account's display strings, each defaulting to empty, and builds the avatar image URL
 * from head.
 */
package com.fenriren.android.boss.modules.settings.entity;

public class AccountEntity {
    public String head = "";
    public String linkman = ""; //真实姓名
    public String phone = ""; //电话
    public String type = ""; //	账号类型
    public String power = "";

    public String getHead() {
        return head.replaceFirst("cdn", "img") + "@1e_128w_128h_0c_0i_0o_100Q_1x" + ".png";
    }
}
