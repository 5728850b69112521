/*
 * Binds the navbar_top layout to a root ConstraintLayout holding a back ImageButton, a Button and
 * a title TextView. inflate builds the view tree, optionally adds it to a parent, and passes it to
 * bind. bind looks up the three children in a fixed order and either returns a binding holding
 * them or throws, naming the first id it could not find.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

/**
 * Class used by view binding
 */
public final class NavbarTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton topNavbarBackButton;

  @NonNull
  public final Button topNavbarLaterButton;

  @NonNull
  public final TextView topNavbarTitle;

  /**
   * Only bind calls this, after each lookup has succeeded, so the public final fields are non-null
   * for the binding's whole life.
   */
  private NavbarTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton topNavbarBackButton, @NonNull Button topNavbarLaterButton,
      @NonNull TextView topNavbarTitle) {
    this.rootView = rootView;
    this.topNavbarBackButton = topNavbarBackButton;
    this.topNavbarLaterButton = topNavbarLaterButton;
    this.topNavbarTitle = topNavbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavbarTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent, so the root gets no layout params from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavbarTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach set to false gives the root the parent's layout
    // params while leaving the adding to the check below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.navbar_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavbarTopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back button, later button, then title; stopping at the first null means only one
    // missing id is reported, even if several are absent.
    missingId: {
      id = R.id.top_navbar_back_button;
      ImageButton topNavbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (topNavbarBackButton == null) {
        break missingId;
      }

      id = R.id.top_navbar_later_button;
      Button topNavbarLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (topNavbarLaterButton == null) {
        break missingId;
      }

      id = R.id.top_navbar_title;
      TextView topNavbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topNavbarTitle == null) {
        break missingId;
      }

      return new NavbarTopBinding((ConstraintLayout) rootView, topNavbarBackButton,
          topNavbarLaterButton, topNavbarTitle);
    }
    // getResourceName gives the full resource name, such as
    // be.misafen.sudinfo:id/top_navbar_title, which ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
