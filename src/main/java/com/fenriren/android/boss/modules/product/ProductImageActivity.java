/*
 * Image viewer screen that declares its views and image state and, on creation, removes the window
 * title bar.
 */
package com.fenriren.android.boss.modules.product;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriren.android.boss.base.BaseActivity;

/**
 * 显示商品图片的图片查看页面
 */
public class ProductImageActivity extends BaseActivity {
    ImageView imageView;
    TextView setCoverButton;
    TextView deleteButton;
    String imagePath;
    boolean isCover;
    RelativeLayout backgroundPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
