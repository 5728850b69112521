/*
 * Binds the services screen that hosts a web view. inflate reads services_web_view_activity and
 * hands the tree to bind. bind finds the compose view, the top navigation bar and the WebView by
 * id, then wraps them with the ConstraintLayout root. The first lookup that returns null ends
 * binding with an exception naming that id.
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

public final class ServicesWebViewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under services_compose_view, an id distinct from the compose_view used by the other
   * screens' bindings.
   */
  @NonNull
  public final ComposeView servicesComposeView;

  @NonNull
  public final TopNavBar topNavBarServices;

  @NonNull
  public final WebView webViewServices;

  private ServicesWebViewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView servicesComposeView, @NonNull TopNavBar topNavBarServices,
      @NonNull WebView webViewServices) {
    this.rootView = rootView;
    this.servicesComposeView = servicesComposeView;
    this.topNavBarServices = topNavBarServices;
    this.webViewServices = webViewServices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicesWebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicesWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.services_web_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicesWebViewActivityBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first child that is not found.
    int id;
    missingId: {
      id = R.id.services_compose_view;
      ComposeView servicesComposeView = ViewBindings.findChildViewById(rootView, id);
      if (servicesComposeView == null) {
        break missingId;
      }

      id = R.id.topNavBar_services;
      TopNavBar topNavBarServices = ViewBindings.findChildViewById(rootView, id);
      if (topNavBarServices == null) {
        break missingId;
      }

      // This lookup runs last, so a missing WebView is reported only when the compose view and
      // navigation bar are both present.
      id = R.id.webView_services;
      WebView webViewServices = ViewBindings.findChildViewById(rootView, id);
      if (webViewServices == null) {
        break missingId;
      }

      // The root cast happens after all lookups succeed, so a wrong root type throws
      // ClassCastException only when every child was found.
      return new ServicesWebViewActivityBinding((ConstraintLayout) rootView, servicesComposeView,
          topNavBarServices, webViewServices);
    }
    // Gives the exception the resource name of the failed id instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
