/*
 * Extends CropImageActivity to read its start extras, look up its views and load the image to
 * crop. onCreate makes its own OnViewChangedNotifier current while super.onCreate runs, then sets
 * the layout. Each setContentView override fires onViewChanged, which binds the buttons and views
 * and decodes the source image downsampled and rotated. It then either schedules the clip reset
 * after 200 ms or backs out through the cancel button. The nested builder makes an Intent with the
 * path and bmpUrl extras that loadExtras reads back into savePath and sourcePath.
 */
package com.fenriren.android.boss.modules.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.utils.BitmapUtils;
import com.fenriren.android.boss.utils.DensityUtils;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.widget.clipImage.ClipImageLayout;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CropImageActivity_ extends CropImageActivity
        implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier injector;
    
    public CropImageActivity_()
    {
        injector = new OnViewChangedNotifier();
    }
    
    public static CropImageIntentBuilder newBuilder(Context context)
    {
        return new CropImageIntentBuilder(context);
    }
    
    /**
     * A missing key leaves savePath or sourcePath unchanged, and a missing extras bundle leaves
     * both unchanged; this runs before super.onCreate and again from setIntent.
     */
    private void loadExtras()
    {
        Bundle extras_ = getIntent().getExtras();
        if(extras_!= null)
        {
            if(extras_.containsKey("path"))
            {
                savePath = extras_.getString("path");
            }
            if(extras_.containsKey("bmpUrl"))
            {
                sourcePath = extras_.getString("bmpUrl");
            }
        }
    }
    
    /**
     * Listeners are attached only to views found in the layout; the button fields are assigned
     * even when the lookup returns null.
     */
    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        cancelButton = (Button)hasViews.findViewById(R.id.cancle);
        confirmButton = (Button)hasViews.findViewById(R.id.save);
        clipLayout = (ClipImageLayout)hasViews.findViewById(R.id.clipImageLayout);
        rotateView = (TextView)hasViews.findViewById(R.id.rotate);
        View view = hasViews.findViewById(R.id.cancle);
        if(view != null)
        {
            view.setOnClickListener(new CropCancelClickListener(this));
        }
        View view1 = hasViews.findViewById(R.id.rotate);
        if(view1 != null)
        {
            view1.setOnClickListener(new CropRotateClickListener(this));
        }
        View view2 = hasViews.findViewById(R.id.save);
        if(view2 != null)
        {
            view2.setOnClickListener(new CropSaveClickListener(this));
        }
        processing = true;
        // The 100 dp square is the target that the sample size is computed against; at a density
        // of 3 it is 300 px, so a large photo is decoded at a reduced size by the factor
        // BitmapUtils picks.
        int size = DensityUtils.dp2px(this,100F);
        String imagePath = sourcePath;
        // 对大图裁剪，内存占用会很高，这里通过拉伸图片，降低内存占用
        BitmapFactory.Options options  = new BitmapFactory.Options();
        // The first decode reads only the bounds, which gives the image size without allocating
        // pixels; the second decode uses the computed sample size.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, size, size);
        options.inJustDecodeBounds = false;
        Bitmap bitmap1 = NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        // Rotates the decoded bitmap by the angle that readDegree returns for the same file.
        bitmap = BitmapUtils.rotate(BitmapUtils.readDegree(imagePath), bitmap1);
        // A null result means the decode or the rotation produced no bitmap; the toast is shown
        // and performClick runs the cancel listener set just above, so the layout must contain the
        // cancel button.
        if(bitmap == null)
        {
            ToastUtils.show(this,"图片读取失败，请重新选择！",Toast.LENGTH_SHORT);
            cancelButton.performClick();
        } else
        {
            (new Handler()).postDelayed(new ClipBitmapResetRunnable(this), 200L);
        }
    }
    
    @Override
    public final void onCreate(Bundle bundle) 
    {
        // Registering while the own notifier is current attaches this activity to injector;
        // restoring the previous notifier afterwards leaves other code's notifier as it was.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the layout is set, because setContentView fires onViewChanged,
        // which decodes sourcePath.
        loadExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Because of the override below, this call runs onViewChanged, so view binding and image
        // decoding happen inside onCreate.
        setContentView(R.layout.crop_image_activity);
        
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below SDK 5 the platform has no onBackPressed handling of its own, so the first back
        // press is routed to it here.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Every overload notifies after the view is set, so each call rebinds the views and decodes
     * the image again.
     */
    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }
    
    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
    
    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }
    
    /**
     * A new intent refreshes both paths, but the image is not decoded again until setContentView
     * runs.
     */
    @Override
    public final void setIntent(Intent intent)
    {
        super.setIntent(intent);
        loadExtras();
    }
    
    /**
     * Builds an Intent aimed at this class; callers start it through the public intent field, and
     * the context is only stored.
     */
    public static final class CropImageIntentBuilder
    {
        
        private Context context;
        public final Intent intent;
        
        public CropImageIntentBuilder(Context context1)
        {
            context = context1;
            intent = new Intent(context1, CropImageActivity_.class);
        }
        
        public final CropImageIntentBuilder setPath(String path)
        {
            intent.putExtra("path", path);
            return this;
        }

        public final CropImageIntentBuilder setBmpUrl(String path)
        {
            intent.putExtra("bmpUrl", path);
            return this;
        }
    }
    
}
