/*
 * Binds the settings web view layout, a ConstraintLayout root that holds a ComposeView, a
 * TopNavBar and a WebView. The inflate overloads always finish by calling bind. bind resolves
 * compose_view, topNavBar_settings and webView_web_view in that order. It builds the binding only
 * when all three exist, and otherwise throws a NullPointerException naming the first one missing.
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

public final class SettingsWebViewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TopNavBar topNavBarSettings;

  /**
   * Field name derived from the id webView_web_view: dropping the underscores and capitalising the
   * letters after them gives webViewWebView.
   */
  @NonNull
  public final WebView webViewWebView;

  private SettingsWebViewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull TopNavBar topNavBarSettings,
      @NonNull WebView webViewWebView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.topNavBarSettings = topNavBarSettings;
    this.webViewWebView = webViewWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsWebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root's layout_* attributes are not applied until a caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here; the view is attached below and
    // only if attachToParent is true, which then requires that parent to be non-null.
    View root = inflater.inflate(R.layout.settings_web_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsWebViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block through break skips the return and reaches the error path with id naming
    // the lookup that failed.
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

      id = R.id.webView_web_view;
      WebView webViewWebView = ViewBindings.findChildViewById(rootView, id);
      if (webViewWebView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new SettingsWebViewActivityBinding((ConstraintLayout) rootView, composeView,
          topNavBarSettings, webViewWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
