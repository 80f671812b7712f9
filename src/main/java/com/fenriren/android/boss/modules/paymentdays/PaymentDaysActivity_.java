/*
 * Extends PaymentDaysActivity with AndroidAnnotations view notification. onCreate makes a private
 * OnViewChangedNotifier current and registers this activity with it. Every setContentView overload
 * then fires onViewChanged once the layout is in place. onViewChanged binds the container,
 * installs a search-aware title bar and shows the payment-days list. IntentBuilder offers an
 * intent aimed at this subclass.
 */
package com.fenriren.android.boss.modules.paymentdays;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.widget.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentDaysActivity_
    extends PaymentDaysActivity
    implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews finder) {
        container = ((FrameLayout) finder.findViewById(R.id.container));
        // This left button follows inSearch, but the showPaymentDays call below sets up the title
        // bar again.
        new TitleBar(this).setTitle("账期").attach(this).setLeftClickListener(new BackOrSearchClickListener(this));
        super.showPaymentDays();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only around super.onCreate, so the registration lands on
        // it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Setting the layout after registration fires onViewChanged, and with it the first
        // showPaymentDays.
        setContentView(R.layout.paymentdays_activity);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 is the first back key press turned into onBackPressed here; later
        // levels call onBackPressed themselves.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        viewHelper.notifyViewChanged(this);
    }

    public static PaymentDaysActivity_.IntentBuilder builder(Context context) {
        return new PaymentDaysActivity_.IntentBuilder(context);
    }

    public static final class IntentBuilder {
        private Context context;
        public final Intent intent;

        public IntentBuilder(Context context) {
            this.context = context;
            // Targets this subclass, which is the class that wires the views.
            intent = new Intent(context, PaymentDaysActivity_.class);
        }
    }
}
