/*
 * Plain holder pairing a text label with an integer image reference.
 */
package com.fenriren.android.boss.modules.home.entity;

public class ItemEntity {
    public String itemText;
    public int    itemImage;
}
