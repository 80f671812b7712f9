/*
 * Shows one page in a WebView with a title bar and a top progress bar, and keeps the current URL
 * across recreation. initWebView must run after webView and progressBar are assigned. It attaches
 * the chrome, page and download clients, sets JavaScript and storage options, lets url and title
 * extras override preset values, and loads the URL. The clients write back into url and the
 * progress bar; the URL is saved with instance state and reloaded on restore. Back walks WebView
 * history before leaving.
 */
package com.fenriren.android.boss.base;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fenriren.android.boss.modules.home.MainActivity_;
import com.fenriren.android.boss.widget.TitleBar;

public class BaseWebActivity extends BaseActivity {
    /**
     * Log tag that ActivityChromeClient also uses when a dialog fails to show.
     */
    static final String TAG;
    /**
     * Current page: preset by a subclass or taken from extras, then updated by PageClient on each
     * page start and finish, so the saved value is the latest page.
     */
    protected String url;
    protected String title;
    protected TitleBar titleBar;
    WebView webView;
    /**
     * May be null; every use of it in these files checks first.
     */
    ProgressBar progressBar;

    static {
        TAG = BaseWebActivity.class.getName();
    }

    public BaseWebActivity() {
        super();
    }

    final void initWebView() {
        this.titleBar = new TitleBar(this).setTitle("示例应用").attach(this);
        WebSettings webSettings = this.webView.getSettings();
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setWebChromeClient(new ActivityChromeClient(this));
        this.webView.setWebViewClient(new PageClient(this));
        this.webView.setDownloadListener(new DownloadClient(this));

        // Every load goes to the network and skips the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        if(Build.VERSION.SDK_INT >= 16) {
            // Pages loaded from file URLs can't read other files or other origins; these setters
            // exist only from API 16, hence the guard.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setBuiltInZoomControls(true);

        Intent intent = this.getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // Extras override only when non-empty; otherwise a subclass's preset title or url is kept,
        // and the title bar shows the kept title either way.
        if(!TextUtils.isEmpty(title)) {
            this.title = title;
        }

        this.titleBar.setTitle(this.title);

        if(!TextUtils.isEmpty(url)) {
            this.url = url;
        }

        this.webView.loadUrl(this.url);
    }

    final void hideProgressBar() {
        if(this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history; with no history it opens MainActivity_ and
        // finishes. The key is always consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        }
        else if(keyCode == KeyEvent.KEYCODE_BACK) {

            this.startActivity(new Intent(this.getApplicationContext(),
                    MainActivity_.class));
            this.finish();
        }
        else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String url = savedInstanceState.getString("url");
        // Posting runs the load on a later main-thread turn, after the restore pass has finished.
        if(!TextUtils.isEmpty(url) && this.webView != null) {
            if(this.webView != null) {
                this.webView.post(new LoadUrlRunnable(this, url));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the URL PageClient last recorded, so recreation reopens the page the user was on
        // rather than the first one.
        outState.putString("url", this.url);
    }
}
