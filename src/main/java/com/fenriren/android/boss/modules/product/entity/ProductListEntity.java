/*
 * One page of the product list: its products, an image-display switch read through isShowImg, and
 * the total item and page counts.
 */
package com.fenriren.android.boss.modules.product.entity;

import java.util.ArrayList;

public class ProductListEntity {
    public ArrayList<ProductInfoEntity> lists;

    public String show_img;

    public int pageTotalItem;

    public int pageTotalNumber;

    /**
     * Only the exact string "ON" counts as showing images; null or any other value means off.
     */
    public boolean isShowImg(){
        return "ON".equals(show_img);
    }
}
