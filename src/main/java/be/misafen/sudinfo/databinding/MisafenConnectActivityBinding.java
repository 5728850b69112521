/*
 * Turns an inflated misafen_connect_activity layout into an object holding typed references to its
 * views. Both inflate overloads build the view tree and hand its root to bind. bind looks up each
 * required child and either constructs the binding or throws, so a binding never exists with a
 * missing view. Callers keep the returned object and reach views through its final fields and
 * through getRoot.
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

/**
 * Binds misafen_connect_activity: a ComposeView and a TopNavBar, both required under a
 * ConstraintLayout root.
 */
public final class MisafenConnectActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView misafenConnectComposeView;

  @NonNull
  public final TopNavBar misafenConnectTopNavBar;

  private MisafenConnectActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView misafenConnectComposeView, @NonNull TopNavBar misafenConnectTopNavBar) {
    this.rootView = rootView;
    this.misafenConnectComposeView = misafenConnectComposeView;
    this.misafenConnectTopNavBar = misafenConnectTopNavBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MisafenConnectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MisafenConnectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. Attachment is done by
    // hand below, so the inflater returns the layout root itself rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.misafen_connect_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MisafenConnectActivityBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup, so after a break it names exactly the view
    // that was not found.
    int id;
    // The compose view is checked first. If both views are missing, the message names only
    // misafen_connect_compose_view.
    missingId: {
      id = R.id.misafen_connect_compose_view;
      ComposeView misafenConnectComposeView = ViewBindings.findChildViewById(rootView, id);
      if (misafenConnectComposeView == null) {
        break missingId;
      }

      id = R.id.misafen_connect_topNavBar;
      TopNavBar misafenConnectTopNavBar = ViewBindings.findChildViewById(rootView, id);
      if (misafenConnectTopNavBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. By this point
      // both children are known to be non-null.
      return new MisafenConnectActivityBinding((ConstraintLayout) rootView,
          misafenConnectComposeView, misafenConnectTopNavBar);
    }
    // getResourceName maps the int ID back to a package:type/entry name, giving a message such as
    // "Missing required view with ID: be.misafen.sudinfo:id/misafen_connect_topNavBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
