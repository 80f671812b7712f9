/*
 * Completes the login screen: it binds views and listeners once a layout is set, and reads the
 * launch source from the intent extras. onCreate makes its own OnViewChangedNotifier current only
 * while the base onCreate runs, then restores the previous one and sets the layout. Each
 * setContentView overload then calls onViewChanged, which finds the views, attaches the click and
 * Enter-key listeners and creates the LoginController. IntentBuilder_ starts this screen from any
 * Context.
 */
package com.fenriren.android.boss.modules.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenriren.android.boss.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivityBase implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.loginButton = (Button) hasViews.findViewById(R.id.login);
        this.scrollView = (ScrollView) hasViews.findViewById(R.id.scrollView);
        this.logoView = (ImageView) hasViews.findViewById(R.id.loginlogo);
        this.contactUsView = (TextView) hasViews.findViewById(R.id.contactus);
        this.accountInput = (EditText) hasViews.findViewById(R.id.account);
        this.tipsLayout = hasViews.findViewById(R.id.loginTipsLayout);
        this.passwordInput = (EditText) hasViews.findViewById(R.id.password);
        this.loginLayout = (LinearLayout) hasViews.findViewById(R.id.loginLayout);
        // Listeners are attached only when a view is found, but the paint calls below use the
        // contact view without a check, so the layout must provide it.
        View view = hasViews.findViewById(R.id.contactus);
        if (view != null) {
            view.setOnClickListener(new ContactUsClickListener(this));
        }
        view = hasViews.findViewById(R.id.login);
        if (view != null) {
            view.setOnClickListener(new LoginClickListener(this));
        }
        // The controller is created here, not in onCreate, so it exists only after a content view
        // has been set; attemptLogin and onDestroy depend on it.
        this.controller = new LoginController(this);
        // underline the contact text
        this.contactUsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.contactUsView.getPaint().setAntiAlias(true);
        this.passwordInput.setOnKeyListener(new EnterKeyListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
        // Registration goes to injector, which is current at this point, and injector is the
        // notifier the setContentView overloads fire.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the base onCreate, so fromSource is already set while the base
        // class runs.
        readExtras();
        super.onCreate(savedInstanceState);
        // The previous notifier is put back before the layout is set; binding still happens
        // because setContentView calls injector directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.login_activity);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // onBackPressed arrived in API level 5, so below that level Back is routed to it by hand.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void setContentView(int layoutId) {
        super.setContentView(layoutId);
        // Every content-view overload notifies injector, so the views are bound again whichever
        // overload is used.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras keeps fromSource in step with an intent delivered through onNewIntent.
        readExtras();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or a missing from key leaves fromSource unchanged, which is null on the
        // first read.
        if (extras_ != null && extras_.containsKey("from")) {
            this.fromSource = extras_.getString("from");
        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Holds the Context it was given and starts an intent for this screen with no extras or flags.
     */
    public static final class IntentBuilder_ {
        private Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            this.intent = new Intent(context, LoginActivity_.class);
        }

        public final void start() {
            this.context.startActivity(this.intent);
        }
    }
}
