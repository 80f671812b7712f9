/*
 * Holds one product's details as public strings, moves them between Android components through a
 * Parcel, and builds display text from several of them. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together. clone makes a
 * shallow copy that shares the same goods_imgs list. equals compares the image lists and most text
 * fields. Some getters change the fields they read: getGoods_imgs drops an "add" entry and
 * getStock rewrites stock.
 */
package com.fenriren.android.boss.modules.product.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenriren.android.boss.utils.NumberFormatUtils;

import java.util.ArrayList;

/**
 * @说明:商品详情
 */
public class ProductInfoEntity implements Parcelable {

    public String sic_code;//商品编号
    public String sic_no="";//商品条码
    public String goods_img="";//商品图片
    public String goods_name="";//商品名称
    public String spec="";//规格
    public String packing="";//单位
    public String store_sub_name="";//供应商
    /**
     * Must parse as a decimal number for getPrice, so the empty default makes getPrice throw
     * NumberFormatException until a value is set.
     */
    public String price="";//商品价格
    /**
     * Must hold integer text, as must stock, because getStock passes stock to Integer.parseInt.
     */
    public String min_num="1";//起批点
    public String stock="0";//库存
    public String store_status="OFF";//门店商品状态 ON 上架 OFF 下架
    public ArrayList<String> goods_imgs;//详情图片
    public String brand="";//品牌

    public ProductInfoEntity() {

    }


    /**
     * Reads the fields in the same order that writeToParcel writes them; reordering either side
     * would put values into the wrong fields.
     */
    protected ProductInfoEntity(Parcel in) {
        sic_code = in.readString();
        sic_no = in.readString();
        goods_img = in.readString();
        goods_name = in.readString();
        spec = in.readString();
        packing = in.readString();
        store_sub_name = in.readString();
        price = in.readString();
        min_num = in.readString();
        stock = in.readString();
        store_status = in.readString();
        // Pairs with writeStringList in writeToParcel; a list written as null is read back as
        // null.
        goods_imgs = in.createStringArrayList();
        brand = in.readString();
    }

    /**
     * Android uses this factory to rebuild entities and arrays of them from a Parcel.
     */
    public static final Creator<ProductInfoEntity> CREATOR = new Creator<ProductInfoEntity>() {
        @Override
        public ProductInfoEntity createFromParcel(Parcel in) {
            return new ProductInfoEntity(in);
        }

        @Override
        public ProductInfoEntity[] newArray(int size) {
            return new ProductInfoEntity[size];
        }
    };

    /**
     * Copies the field references into a new default entity.
     */
    public ProductInfoEntity clone() {
        ProductInfoEntity entity=new ProductInfoEntity();
        entity.sic_code = this.sic_code;
        entity.sic_no = this.sic_no;
        entity.goods_img = this.goods_img;
        entity.goods_name = this.goods_name;
        entity.spec = this.spec;
        entity.packing = this.packing;
        entity.store_sub_name = this.store_sub_name;
        entity.price = this.price;
        entity.min_num = this.min_num;
        entity.stock = this.stock;
        entity.store_status = this.store_status;
        // The list is shared, not copied, so getGoods_imgs removing "add" from one entity also
        // changes the clone.
        entity.goods_imgs = this.goods_imgs;
        entity.brand = this.brand;
        return entity;


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        ProductInfoEntity entity;
        // A null argument is compared with a fresh default entity, so equals(null) is true only
        // when every compared field holds its default. An argument of another type makes the cast
        // throw ClassCastException.
        if (o == null) {
            entity = new ProductInfoEntity();
        } else {
            entity = (ProductInfoEntity) o;
        }

        boolean flag = true;

        // The image lists are compared only when at least one side has images, so two null or
        // empty lists (or ones holding only "add") count as equal. getGoods_imgs() removes the
        // "add" entry from each list in place, so calling equals can change both entities.
        if (getGoods_imgs() != null && getGoods_imgs().size() != 0 || entity.getGoods_imgs() != null && entity.getGoods_imgs().size() != 0) {

            flag = getGoods_imgs() != null && getGoods_imgs().equals(entity.getGoods_imgs());
            // Runs only after the lists already matched, because && stops at a false flag.
            flag = flag && getGoods_imgs().get(0).equals(entity.getGoods_imgs().get(0));
        }

        // sic_code, goods_img and store_status are not compared. A null field on this side throws
        // NullPointerException.
        if (!sic_no.equals(entity.sic_no))
            flag = false;
        if (!goods_name.equals(entity.goods_name))
            flag = false;
        if (!spec.equals(entity.spec))
            flag = false;
        if (!packing.equals(entity.packing))
            flag = false;
        if (!store_sub_name.equals(entity.store_sub_name))
            flag = false;
        if (!price.equals(entity.price))
            flag = false;
        if (!min_num.equals(entity.min_num))
            flag = false;
        if (!stock.equals(entity.stock))
            flag = false;
        if (!brand.equals(entity.brand))
            flag = false;
        // Every check runs even after a mismatch; the result is false if any one failed.
        return flag;
    }

    public String getGoods_img() {
        // Only the first "cdn" in the URL becomes "img", and a fixed suffix ending in ".png" is
        // appended.
        String imgUrl = goods_img.replaceFirst("cdn", "img");
        return imgUrl + "@1e_120w_120h_0c_0i_0o_100Q_1x.png";
    }

    public ArrayList<String> getGoods_imgs() {
        // ArrayList.remove(Object) drops only the first "add", so a duplicate would stay.
        if (goods_imgs != null && goods_imgs.contains("add")) {
            goods_imgs.remove("add");
        }
        return goods_imgs;
    }

    public String getGoods_name() {
        // For example, name "Cola" and spec "500ml" give "Cola 500ml".
        return goods_name + " " + spec;
    }


    public String getMin_num() {
        return "起购数：" + min_num;
    }

    public String getPrice() {
        // price goes through Double.valueOf, so non-numeric text throws. The formatted number is
        // followed by "/" and the unit.
        return "￥" + NumberFormatUtils.formatDecimal("0.00", Double.valueOf(price)) + "/" + packing;
    }


    public String getStock() {
        // Normalizes the field itself: "007" becomes "7". Text such as "3.0" makes parseInt throw
        // NumberFormatException.
        stock = Integer.parseInt(stock) + "";
        return "库存：    " + stock;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor.
        dest.writeString(sic_code);
        dest.writeString(sic_no);
        dest.writeString(goods_img);
        dest.writeString(goods_name);
        dest.writeString(spec);
        dest.writeString(packing);
        dest.writeString(store_sub_name);
        dest.writeString(price);
        dest.writeString(min_num);
        dest.writeString(stock);
        dest.writeString(store_status);
        dest.writeStringList(goods_imgs);
        dest.writeString(brand);
    }
}
