/*
 * Holds the state and network calls behind the product edit screen: the activity it serves, the
 * static photo path and file name shared by capture, crop and upload, and the image count and main
 * image taken from a loaded product. saveProduct posts the form to the add or update API and
 * leaves the screen on success. cancelRequests drops pending calls by API name. The package's
 * listeners and watchers keep a reference to it and reach the activity through its activity field.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.modules.product.ProductEditActivity;
import com.fenriren.android.boss.modules.product.entity.ProductInfoEntity;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.ToastUtils;

import java.util.regex.Pattern;

public final class ProductEditController {
    /**
     * Static and read once at class load; TakePhotoAction and PickImageAction build the pic cache
     * directory path from it.
     */
    public static String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * The crop's file name and object key; ProductEditActivity gives each photo taken or picked a
     * new one.
     */
    public static String photoFileName = System.currentTimeMillis() + ".png";
    /** Where the crop of the current photo is written; the upload reads it from there. */
    public static String photoPath;
    /**
     * cancelRequests and SicNoCheckListener repeat these names as literals, so renaming one means
     * changing each copy.
     */
    private final String checkSicNoApi = "Bll.Boss.Store.Item.checkSicNo";
    private final String addApi = "Bll.Boss.Store.Item.add";
    private final String getApi = "Bll.Boss.Store.Item.get";
    private final String updateApi = "Bll.Boss.Store.Item.update";

    /**
     * Request codes passed to startActivityForResult: ACTION_CAPTURE by TakePhotoAction,
     * ACTION_CROP by ProductEditActivity, ACTION_PICK by PickImageAction.
     */
    public final int ACTION_CAPTURE = 1;
    public final int ACTION_CROP = 2;
    public final int ACTION_PICK = 3;

    public final int MAX_IMAGES = 4;

    public ProductEditActivity activity;

    public InputFilter decimalFilter = new DecimalInputFilter(this);
    /**
     * imageCount and mainImage are set by ProductInfoListener from the loaded goods_imgs, as its
     * size and its first entry; until then they are 0 and null.
     */
    public int imageCount = 0;
    public String mainImage;

    public ProductEditController(ProductEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Static, so it needs no instance; each cancelAll drops the queued requests whose tag equals
     * that API name.
     */
    public static void cancelRequests() {
        VolleyManager.getRequestQueue().cancelAll("Bll.Boss.Store.Item.checkSicNo");
        VolleyManager.getRequestQueue().cancelAll("Bll.Boss.Store.Item.add");
        VolleyManager.getRequestQueue().cancelAll("Bll.Boss.Store.Item.update");
        VolleyManager.getRequestQueue().cancelAll("Bll.Boss.Store.Item.get");
    }


    public final void saveProduct(ProductInfoEntity productInfo) {
        DialogUtils.showLoading(activity);
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        // When activity.isListed is true, the add API is used. When it is false, sic_code
        // identifies the existing item and the update API is used.
        String action = addApi;
        if (!activity.isListed) {
            params.put("sic_code", productInfo.sic_code);
            action = updateApi;
        }
        params.put("sic_no", productInfo.sic_no);
        params.put("goods_name", productInfo.goods_name);
        // goods_imgs must hold at least one entry, because get(0) throws on an empty list and its
        // first entry becomes the main image.
        params.put("goods_img", productInfo.goods_imgs.get(0));
        params.put("spec", productInfo.spec);
        params.put("packing", productInfo.packing);
        params.put("brand", productInfo.brand);
        params.put("price", productInfo.price);
        params.put("stock", productInfo.stock);
        params.put("store_sub_name", productInfo.store_sub_name);
        params.put("min_num", productInfo.min_num);
        params.put("goods_imgs", productInfo.goods_imgs);
        params.put("status", productInfo.store_status);


        CommonNetListener netListener = new CommonNetListener(action, new NetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                DialogUtils.dismissLoading();
                ToastUtils.show(activity, error.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(Object response) {
                // saved is set before onBackPressed runs, so anything that onBackPressed reads
                // already sees true.
                activity.saved = true;
                activity.onBackPressed();
                DialogUtils.dismissLoading();
            }
        });

        new PostRequest(activity, params, netListener, action);

    }


    /**
     * Binds an ErrorClearWatcher to exactly the first three views. Fewer than three throws
     * ArrayIndexOutOfBoundsException, and any views after the third are ignored.
     */
    public final void bindErrorClearWatchers(EditText... editViews) {
        for (int i = 0; i < 3; i++) {
            new ErrorClearWatcher(editViews[i]);
        }
    }

    /**
     * Registers itself in its constructor, so creating one is enough; previousText is the trimmed
     * text at bind time.
     */
    final class ErrorClearWatcher implements TextWatcher {
        EditText editText;
        String previousText = "";

        public ErrorClearWatcher(EditText editText) {
            this.editText = editText;
            if (!TextUtils.isEmpty(editText.getText())) {
                previousText = editText.getText().toString().trim();
            }
            editText.addTextChangedListener(this);
        }


        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) return;
            // The error is cleared only when the text differs from the bind-time value.
            // previousText is trimmed but s is not, so "abc " counts as changed from "abc".
            if (!s.toString().equals(previousText) && !TextUtils.isEmpty(editText.getError())) {
                editText.setError(null);
            }
        }
    }


    /**
     * Unlike ErrorClearWatcher, it does not add itself; the caller must register it on editText.
     */
    public final class SpecialCharWatcher implements TextWatcher {

        EditText editText;
        String previousText = "";

        public SpecialCharWatcher(EditText editText) {
            this.editText = editText;
            if (!TextUtils.isEmpty(editText.getText())) {
                previousText = editText.getText().toString().trim();
            }
        }


        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) return;
            String currentText = s.toString();
            // Removes every character other than ASCII letters, digits, underscore and the CJK
            // range U+4E00 to U+9FA5, then trims; for example, "ab-c 1" becomes "abc1".
            String tempStr = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_]").matcher(currentText).replaceAll("").trim();
            if (currentText.equals(tempStr)) {
                if (!s.toString().equals(previousText) && !TextUtils.isEmpty(editText.getError())) {
                    editText.setError(null);
                }
            } else {
                // setText re-enters this watcher with text that now equals its cleaned form, so
                // the recursion ends. The cursor is then moved to the end.
                editText.setText(tempStr);
                editText.setSelection(tempStr.length());
                ToastUtils.show(editText.getContext(), "不允许包含特殊字符", Toast.LENGTH_SHORT);
            }
        }
    }


}
