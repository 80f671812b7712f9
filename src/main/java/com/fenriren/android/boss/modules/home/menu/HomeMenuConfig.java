/*
 * Parallel arrays that give each home menu entry a title and the icon at the same index. Both hold
 * six entries, so keep them the same length and order.
 */
package com.fenriren.android.boss.modules.home.menu;

import com.fenriren.android.boss.R;

public final class HomeMenuConfig {
    public static final String[] titles = {"月度统计", "热销商品", "客户统计", "账期", "商品管理", "订单处理"};
    public static final int[] icons     = {R.drawable.ic_monthly, R.drawable.ic_hot, R.drawable.ic_customer, R.drawable.ic_accounting, R.drawable.ic_commodity, R.drawable.ic_order};
}
