/*
 * Wraps views already inflated into the activity's window and inflates none of its own; it looks
 * them up by id once, in the constructor. A view the layout lacks stays null and every setter
 * skips it, so a screen without a right action can still call setRightText without error.
 */
package com.fenriren.android.boss.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenriren.android.boss.R;

/**
 * The title bar of include_titlebar in the activity's window: back on the left, the title, and a
 * text action on the right. Every setter returns the TitleBar, so calls chain. Back is hidden until
 * attach or setLeftClickListener shows it; it finishes the activity unless a listener is set.
 */
public class TitleBar implements View.OnClickListener {

    /** The activity's window view; screens find their own title bar views in it. */
    public View rootView;
    /** The title bar itself. */
    public View titleLayout;
    private TextView backView;
    private TextView titleView;
    private TextView rightView;
    private Activity activity;
    private View.OnClickListener leftListener;

    public TitleBar(Activity activity) {
        this.activity = activity;
        // Ids are searched in the whole decor view, so the title bar must already be in the
        // content view when the TitleBar is built; if it is built earlier, every view reference is
        // null.
        rootView = activity.getWindow().getDecorView();
        titleLayout = rootView.findViewById(R.id.titlebar_root);
        backView = (TextView) rootView.findViewById(R.id.titlebar_iv_back);
        titleView = (TextView) rootView.findViewById(R.id.titlebar_tv_title);
        rightView = (TextView) rootView.findViewById(R.id.titlebar_tv_right);
        // When the root id is missing, the parent of the title text is used as the title bar.
        if (titleLayout == null && titleView != null) {
            titleLayout = (View) titleView.getParent();
        }
        if (backView != null) {
            // The TitleBar itself is the back listener, so onClick decides at tap time between
            // leftListener and finishing.
            backView.setOnClickListener(this);
        }
    }

    public TitleBar setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    /** Shows back, which finishes the given activity. */
    public TitleBar attach(Activity activity) {
        // Replaces the activity given to the constructor, so back then finishes this one.
        this.activity = activity;
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /** Shows back, which runs the listener instead of finishing. */
    public TitleBar setLeftClickListener(View.OnClickListener listener) {
        leftListener = listener;
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /** Shows the right action with this text. */
    public TitleBar setRightText(String text) {
        if (rightView != null) {
            rightView.setText(text);
            rightView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBar setRightClickListener(View.OnClickListener listener) {
        if (rightView != null) {
            // The right listener goes straight onto the view, unlike back, which is routed through
            // onClick.
            rightView.setOnClickListener(listener);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (leftListener != null) {
            leftListener.onClick(v);
        } else if (activity != null) {
            activity.finish();
        }
    }
}
