/*
 * Binds the profile settings layout: a ConstraintLayout root containing a ComposeView, a TopNavBar
 * and a WebView. The layout is inflated through either inflate overload, or the caller passes an
 * inflated root to bind. bind finds the three children in a fixed order and throws a
 * NullPointerException naming the first missing id. A returned binding therefore always carries
 * all three views.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.navBar.TopNavBar;

public final class SettingsProfileActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named from the id settings_profile_compose_view, not compose_view as in the other settings
   * bindings here, so code shared between screens cannot use one field name for it.
   */
  @NonNull
  public final ComposeView settingsProfileComposeView;

  @NonNull
  public final TopNavBar topNavBarSettings;

  @NonNull
  public final WebView webViewProfile;

  private SettingsProfileActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView settingsProfileComposeView, @NonNull TopNavBar topNavBarSettings,
      @NonNull WebView webViewProfile) {
    this.rootView = rootView;
    this.settingsProfileComposeView = settingsProfileComposeView;
    this.topNavBarSettings = topNavBarSettings;
    this.webViewProfile = webViewProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView by hand keeps the inflated view as the
    // value of root, whatever attachToParent is.
    View root = inflater.inflate(R.layout.settings_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsProfileActivityBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in order, so if both the TopNavBar and the WebView are missing, only
    // topNavBar_settings is reported.
    missingId: {
      id = R.id.settings_profile_compose_view;
      ComposeView settingsProfileComposeView = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileComposeView == null) {
        break missingId;
      }

      id = R.id.topNavBar_settings;
      TopNavBar topNavBarSettings = ViewBindings.findChildViewById(rootView, id);
      if (topNavBarSettings == null) {
        break missingId;
      }

      // The WebView is required: a layout without webView_profile makes bind throw instead of
      // returning a partial binding.
      id = R.id.webView_profile;
      WebView webViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (webViewProfile == null) {
        break missingId;
      }

      return new SettingsProfileActivityBinding((ConstraintLayout) rootView,
          settingsProfileComposeView, topNavBarSettings, webViewProfile);
    }
    // getResourceName converts the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
