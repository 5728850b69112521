/*
 * Binds a settings screen with only a compose view and a top navigation bar under a
 * ConstraintLayout root. inflate reads settings_dev_mode_ids_activity and calls bind. bind checks
 * both ids in order and throws a NullPointerException naming the first one missing.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.navBar.TopNavBar;

public final class SettingsDevModeIdsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Looked up by topNavBar_settings, the same id the section activity's binding uses for its
   * navigation bar.
   */
  @NonNull
  public final TopNavBar topNavBarSettings;

  private SettingsDevModeIdsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull TopNavBar topNavBarSettings) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.topNavBarSettings = topNavBarSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDevModeIdsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDevModeIdsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by the addView below, not by the inflater, and only when attachToParent
    // is true with a non-null parent.
    View root = inflater.inflate(R.layout.settings_dev_mode_ids_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDevModeIdsActivityBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first child that is not found.
    int id;
    missingId: {
      // The compose view is checked first. If both children are absent, the exception names
      // compose_view and the navigation bar is never searched.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.topNavBar_settings;
      TopNavBar topNavBarSettings = ViewBindings.findChildViewById(rootView, id);
      if (topNavBarSettings == null) {
        break missingId;
      }

      // Casting the root last means a missing child is reported before a non-ConstraintLayout root
      // would throw ClassCastException.
      return new SettingsDevModeIdsActivityBinding((ConstraintLayout) rootView, composeView,
          topNavBarSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
