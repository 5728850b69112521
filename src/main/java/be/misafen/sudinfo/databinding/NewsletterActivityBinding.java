/*
 * Gives typed access to the newsletter_activity layout: its root ConstraintLayout, a ComposeView,
 * a TopNavBar and a WebView. A fresh tree comes from inflate, or an existing one goes straight to
 * bind. bind resolves the three child ids in turn and builds the binding only when all are found;
 * otherwise it throws with the name of the missing id.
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

/**
 * Class used by view binding
 */
public final class NewsletterActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TopNavBar faqTopNavBar;

  @NonNull
  public final WebView faqWebview;

  private NewsletterActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull TopNavBar faqTopNavBar,
      @NonNull WebView faqWebview) {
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
  public static NewsletterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsletterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the root is added to it below, and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.newsletter_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsletterActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the shared error path with id still set to
    // the id that failed.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.faq_topNavBar;
      // findChildViewById is generic, so the type comes from this variable; a view of another
      // class under faq_topNavBar would throw ClassCastException at this assignment rather than
      // return null.
      TopNavBar faqTopNavBar = ViewBindings.findChildViewById(rootView, id);
      if (faqTopNavBar == null) {
        break missingId;
      }

      id = R.id.faq_webview;
      WebView faqWebview = ViewBindings.findChildViewById(rootView, id);
      if (faqWebview == null) {
        break missingId;
      }

      // rootView is cast unchecked; a root that is not a ConstraintLayout throws
      // ClassCastException here, after all three children were found.
      return new NewsletterActivityBinding((ConstraintLayout) rootView, composeView, faqTopNavBar,
          faqWebview);
    }
    // The message carries the full resource name of the missing id, for example ending in
    // id/faq_webview when only the WebView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
