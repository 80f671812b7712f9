/*
 * Shows and hides the soft keyboard and limits the length of a text field.
 */
package com.fenriren.android.boss.utils;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    // Hides the soft keyboard that the view's window shows
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown; the window token ties the request to the
        // view's window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Focuses the field and shows the soft keyboard after delayMs
    public static void showKeyboard(final EditText editText, int delayMs) {
        if (editText == null) {
            return;
        }
        // Delayed so the field is attached and focused before the input method is asked; a delay
        // of 0 still runs after the current work.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the
                // system may hide the keyboard more readily.
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delayMs);
    }

    // Caps the field's input at maxLength characters
    public static void setMaxLength(EditText editText, int maxLength) {
        // Replaces every existing filter on the field, not only an earlier length limit; with 11,
        // typing stops after 11 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
