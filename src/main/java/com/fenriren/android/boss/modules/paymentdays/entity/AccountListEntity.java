/*
 * The Gson target for one page of the payables list. PaymentDaysListActivity uses pageTotalItem
 * for the title and the no-more check, and pageTotalNumber to cap the page advance. It hands lists
 * to AccountListAdapter.
 */
package com.fenriren.android.boss.modules.paymentdays.entity;

import java.util.ArrayList;

public class AccountListEntity {
    public ArrayList<Commercial> lists;
    /** 总条数 */
    public int pageTotalItem;
    /** 总页数 */
    public int pageTotalNumber;

    public class Commercial {
        public String commercial_name;
        /** 订单 */
        public String b2b_code;
        public String type;
        public String client_name;
        public String money;
        public String end_time;
        public String create_time;
    }
}
