/*
 * Builds a dialog with no title and a transparent window background from the widget_loading_dialog
 * layout. create stores each new dialog in a static field, so setMessage can change its text from
 * anywhere without holding a reference.
 */
package com.fenriren.android.boss.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.fenriren.android.boss.R;

/**
 * A small dialog with a spinner and a message (widget_loading_dialog).
 */
public class LoadingDialog extends Dialog {

    /** The dialog made last; setMessage writes into it. */
    private static LoadingDialog current;
    private TextView messageView;

    private LoadingDialog(Activity activity) {
        super(activity);
        setOwnerActivity(activity);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_loading_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageView = (TextView) findViewById(R.id.widget_loading_message);
    }

    public static LoadingDialog create(Activity activity) {
        current = new LoadingDialog(activity);
        return current;
    }

    /** Sets the message of the dialog made last. */
    public static void setMessage(String message) {
        // Before any call to create, this does nothing; after several calls, only the newest
        // dialog's text changes.
        if (current != null) {
            current.messageView.setText(message);
        }
    }
}
