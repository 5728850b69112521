/*
 * Keeps the login form's remember-me switch and the stored preference in step: the constructor
 * shows the stored value on the switch, and each later change of the switch writes the new state
 * back.
 */
package com.telritec.mobile.news.listener;

import android.app.Activity;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.telritec.mobile.news.manager.PreferencesManager;

/**
 * The "remember me" switch of the login form: its state is the stored preference.
 */
public class OnRememberMeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final Activity mActivity;

    public OnRememberMeCheckedChangeListener(Activity activity, SwitchCompat switchCompat) {
        mActivity = activity;
        // A null switch is skipped; the listener then only records changes.
        if (switchCompat != null) {
            switchCompat.setChecked(PreferencesManager.getPrefUserRememberMe(activity));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferencesManager.setPrefUserRememberMe(mActivity, isChecked);
    }
}
