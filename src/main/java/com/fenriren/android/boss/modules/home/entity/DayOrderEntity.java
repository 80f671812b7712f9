/*
 * Data holder for one page of results: two integer page totals and a list of Commercial rows.
 * Every field of a row is a string, including amounts, dates and the change flag.
 */
package com.fenriren.android.boss.modules.home.entity;

import java.util.ArrayList;

public class DayOrderEntity {
    public int                  pageTotalItem;
    public int                  pageTotalNumber;
    public ArrayList<Commercial> lists;

    public class Commercial {
        public String client_name;//商家名称
        public String payMethod;//支付方式
        public String create_time;//订单日期
        public String real_amount;//订单金额
        public String payType;//支付类型
        public String commercial_name;
        public String status_message;//支付状态
        public String is_change;//订单是否删改
        public String b2b_code;
    }
}
