/*
 * Collects label and action pairs in two parallel lists, then turns them into a Dialog of stacked
 * text rows pinned to the bottom of the screen. The lists stay aligned because addItem is the only
 * way to add to them and create clears both together. build reads the lists when it is called, so
 * it can be called again after more items are added, and each row's listener closes the dialog
 * before running its action.
 */
package com.fenriren.android.boss.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriren.android.boss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of labelled rows; tapping a row closes the sheet and runs its action.
 */
public final class ActionSheetBuilder {

    /**
     * The work behind one row.
     */
    public interface Action {
        void execute();
    }

    final Activity activity;
    final List<String> labels = new ArrayList<>();
    /**
     * Parallel to labels: the action at index i belongs to the row with label i.
     */
    final List<Action> actions = new ArrayList<>();

    public ActionSheetBuilder(Activity activity) {
        this.activity = activity;
    }

    // Starts an empty sheet
    public ActionSheetBuilder create() {
        // Needed when one builder is reused for several sheets; otherwise the old items stay.
        labels.clear();
        actions.clear();
        return this;
    }

    public ActionSheetBuilder addItem(String label, Action action) {
        labels.add(label);
        actions.add(action);
        return this;
    }

    // Makes the dialog with one row per item, at the bottom of the screen; call show() on it
    public Dialog build() {
        Dialog dialog = new Dialog(activity, R.style.core_dialog);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp of padding on every side of each row, e.g. 48 px at a density of 3.
        int padding = DensityUtils.dp2px(activity, 16F);
        for (int i = 0; i < labels.size(); i++) {
            TextView row = new TextView(activity);
            row.setText(labels.get(i));
            row.setTextSize(16F);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            // The dialog is created before the rows, so each row can be given the dialog it must
            // close.
            row.setOnClickListener(new RowClickListener(dialog, actions.get(i)));
            layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // Gravity and width are set on the window after setContentView, so the sheet spans the
        // screen width at the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    static final class RowClickListener implements View.OnClickListener {
        final Dialog dialog;
        final Action action;

        RowClickListener(Dialog dialog, Action action) {
            this.dialog = dialog;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // The sheet is dismissed before the action runs, so the action sees it already
            // closing.
            dialog.dismiss();
            action.execute();
        }
    }
}
