/*
 * One reply type shared by several statistics requests; each listener reads only its own field,
 * and fields missing from a reply stay null or 0 after Gson parsing.
 */
package com.fenriren.android.boss.modules.statistics.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics replies: hot products (item_data), customers (lists, pageTotalItem) and the
 * months of a year (order_data).
 */
public class StatisticsReplyEntity {
    public List<HotProductsEntity> item_data;
    public List<ClientInfoEntity> lists;
    public int pageTotalItem;
    public ArrayList<OrderDataEntity> order_data;
}
