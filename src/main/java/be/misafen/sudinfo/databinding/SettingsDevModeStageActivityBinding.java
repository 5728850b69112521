/*
 * Maps the settings_dev_mode_stage_activity layout onto typed fields: a ConstraintLayout root that
 * holds a ComposeView and a TopNavBar. Both inflate overloads inflate the layout and then pass the
 * root to bind, and a caller can also call bind directly on a root it already inflated. bind looks
 * up each required child once and stops with a NullPointerException naming the first id it can't
 * find, so every built binding holds only non-null views.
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

public final class SettingsDevModeStageActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TopNavBar topNavBarSettings;

  /**
   * Private, so every instance is built by bind after all children have been found.
   */
  private SettingsDevModeStageActivityBinding(@NonNull ConstraintLayout rootView,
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
  public static SettingsDevModeStageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDevModeStageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, so the parent only shapes the layout params and
    // attaching is done by hand below; passing attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.settings_dev_mode_stage_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDevModeStageActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the view it was
    // looking for. For example, if compose_view is found but topNavBar_settings is not, the
    // message names topNavBar_settings.
    missingId: {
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

      // The cast throws ClassCastException if the root of the given view is not a
      // ConstraintLayout.
      return new SettingsDevModeStageActivityBinding((ConstraintLayout) rootView, composeView,
          topNavBarSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
