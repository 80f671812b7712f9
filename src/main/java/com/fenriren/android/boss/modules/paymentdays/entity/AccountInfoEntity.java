/*
 * The Gson target for a paged account reply, holding the row list, the page totals and a total
 * amount kept as text; AccountAdapter binds its Commercial rows.
 */
package com.fenriren.android.boss.modules.paymentdays.entity;

import java.util.ArrayList;

public class AccountInfoEntity {
    public ArrayList<Commercial> lists;
    public int pageTotalItem;
    public String toal_amount;
    public int pageTotalNumber;

    public class Commercial {
        public String commercial_name;
        /** 订单单号 */
        public String o_uc_code;
        public String money;
        public String client_name;
        public String mobile;
    }
}
