/*
 * Holds a shop's profile strings. getLogo replaces the first "cdn" in logo with "img", then
 * appends a fixed suffix and ".png".
 */
package com.fenriren.android.boss.modules.settings.entity;

public class ShopInfoEntity {
    public String address; //店铺地址
    public String linkman; //	联系人
    public String logo; //店铺主logo
    public String name; //店铺名称
    public String phone; //电话
    public String sc_code; //营业执照
    public String store_desc;

    public String getLogo() {
        return logo.replaceFirst("cdn", "img") + "@1e_128w_128h_0c_0i_0o_100Q_1x" + ".png";
    }
}
