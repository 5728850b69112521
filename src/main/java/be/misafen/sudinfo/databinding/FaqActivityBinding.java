/*
 * Binds the faq_activity layout, exposing a ComposeView, a TopNavBar and a WebView as final fields
 * alongside the root ConstraintLayout. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks up the three children in a fixed order and throws NullPointerException
 * naming the first one it does not find.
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

public final class FaqActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TopNavBar faqTopNavBar;

  @NonNull
  public final WebView faqWebview;

  private FaqActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeView,
      @NonNull TopNavBar faqTopNavBar, @NonNull WebView faqWebview) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.faqTopNavBar = faqTopNavBar;
    this.faqWebview = faqWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, which bind expects, while parent
    // still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.faq_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; with attachToParent true and a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqActivityBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out to report its resource name.
    int id;
    missingId: {
      // compose_view is checked first, so when it and faq_webview are both absent the message
      // names compose_view.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.faq_topNavBar;
      TopNavBar faqTopNavBar = ViewBindings.findChildViewById(rootView, id);
      if (faqTopNavBar == null) {
        break missingId;
      }

      id = R.id.faq_webview;
      WebView faqWebview = ViewBindings.findChildViewById(rootView, id);
      if (faqWebview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FaqActivityBinding((ConstraintLayout) rootView, composeView, faqTopNavBar,
          faqWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
