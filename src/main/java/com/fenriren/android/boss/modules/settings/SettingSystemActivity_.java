/*
 * Subclass of SettingSystemActivity that reads its settings from the launching Intent and binds
 * three toggles. onCreate reads the "settingInfoEntity" extra into settingsInfo before
 * super.onCreate. It swaps in this activity's OnViewChangedNotifier around super.onCreate, then
 * sets the layout. Each setContentView override then runs onViewChanged, which binds the push,
 * sound and image toggles and makes this activity their listener. setIntent reads the extra again,
 * so a replaced Intent updates settingsInfo.
 */
package com.fenriren.android.boss.modules.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.settings.entity.SettingsInfoEntity;
import com.fenriren.android.boss.widget.TitleBar;
import com.fenriren.togglebutton.ToggleButton;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingSystemActivity_
        extends SettingSystemActivity
        implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Called before super.onCreate, so settingsInfo is already set while the parent's onCreate and
    // onViewChanged run.
    loadSettingsFromIntent();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);
    // Goes through the override below, which runs onViewChanged once the toggles exist.
    setContentView(R.layout.setting_activity_system);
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
    // The toggle fields are declared in SettingSystemActivity.
    promptSoundToggle = (ToggleButton) viewFinder.findViewById(R.id.tip_voidToggle);
    pushMsgToggle = (ToggleButton) viewFinder.findViewById(R.id.push_messageToggle);
    showImgToggle = (ToggleButton) viewFinder.findViewById(R.id.showimgToggle);

    TitleBar titleBar = new TitleBar(this);
    titleBar.setTitle("系统设置").attach(this);

    // One listener, this activity, serves all three toggles, so the parent's callback must tell
    // them apart.
    pushMsgToggle.setOnToggleChanged(this);
    promptSoundToggle.setOnToggleChanged(this);
    showImgToggle.setOnToggleChanged(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    if(SdkVersionHelper.getSdkInt() < 5){
     if(keyCode == KeyEvent.KEYCODE_BACK
         && event.getRepeatCount() == 0){
        onBackPressed();
     }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    loadSettingsFromIntent();
  }

  private void loadSettingsFromIntent() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras, or no "settingInfoEntity" key, settingsInfo keeps its current value.
    if (extras_ != null) {
      if (extras_.containsKey("settingInfoEntity")) {
        // The extra must have been put as a Serializable SettingsInfoEntity; another type makes
        // the cast throw.
        settingsInfo = (SettingsInfoEntity) extras_.getSerializable("settingInfoEntity");
      }
    }
  }
}
