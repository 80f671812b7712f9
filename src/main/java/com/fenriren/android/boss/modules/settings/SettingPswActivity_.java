/*
 * Subclass of PasswordChangeActivity that binds the password-change page. onCreate swaps in this
 * activity's OnViewChangedNotifier while super.onCreate runs, restores the previous one, then sets
 * the layout. The setContentView overrides trigger onViewChanged. onViewChanged stores the old,
 * new and confirm password fields and attaches a title bar whose right "save" action and left
 * action get their listeners. It adds focus and editor-action listeners, then asks for the
 * keyboard on the old-password field. intent() returns a builder targeting this subclass.
 */
package com.fenriren.android.boss.modules.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.utils.KeyboardUtils;
import com.fenriren.android.boss.widget.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingPswActivity_
        extends PasswordChangeActivity
        implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The previous notifier is kept so it can be restored once registration during super.onCreate
    // is done.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);
    // Goes through the override below, so the fields are bound as soon as the layout is set.
    setContentView(R.layout.settings_psw_activity);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view) {
    super.setContentView(view);
    annotationHelper.notifyViewChanged(this);
  }

  @Override
  public final void onViewChanged(HasViews viewFinder) {
    // The three EditText fields are declared in PasswordChangeActivity.
    newPwdEdit = (EditText) viewFinder.findViewById(R.id.newPsw);
    confirmPwdEdit = (EditText) viewFinder.findViewById(R.id.newPswAgain);
    oldPwdEdit = (EditText) viewFinder.findViewById(R.id.oldPsw);
    // The right text is the save action, handled by ChangePswClickListener; the left action is
    // handled by PswCloseClickListener.
    new TitleBar(this)
        .setTitle("修改密码")
        .attach(this)
        .setRightText("保存")
        .setRightClickListener(new ChangePswClickListener(this))
        .setLeftClickListener(new PswCloseClickListener(this));

    // Used without a null check, so the layout must contain oldPsw and newPswAgain, or a
    // NullPointerException is thrown here.
    oldPwdEdit.setOnFocusChangeListener(new OldPswFocusListener(this));
    confirmPwdEdit.setOnEditorActionListener(new PswEditorActionListener(this));

    // Runs after the fields are bound, so typing starts in the old-password field.
    KeyboardUtils.showKeyboard(oldPwdEdit, 500);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below SDK 5 a first, non-repeated back press is routed to onBackPressed by hand, then passed
    // on to super.
    if(SdkVersionHelper.getSdkInt() < 5){
     if(keyCode == KeyEvent.KEYCODE_BACK
         && event.getRepeatCount() == 0){
        onBackPressed();
     }
    }
    return super.onKeyDown(keyCode, event);
  }

public static SettingPswIntentBuilder intent(Context context) {
    return new SettingPswIntentBuilder(context);
}

/**
 * Holds the context and an Intent aimed at SettingPswActivity_.
 */
public static final class SettingPswIntentBuilder {
  private Context context;
  final Intent intent;

  public SettingPswIntentBuilder(Context context) {
      this.context = context;
    intent = new Intent(context, SettingPswActivity_.class);
  }
}
}
