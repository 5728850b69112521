/*
 * Binds the too_much_connection_activity layout to typed view references. inflate builds the view
 * tree and passes its root to bind, which looks up each required child by ID. bind either returns
 * a binding that holds all of them or throws, naming the first ID it could not find. Callers then
 * read views from the final fields instead of calling findViewById again.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class TooMuchConnectionActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts it to ConstraintLayout, so a root
   * of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Same object as rootView: bind assigns the root view itself rather than searching for a child,
   * so this field can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView devicesLogo;

  @NonNull
  public final TextView tooMuchDescription;

  @NonNull
  public final Button tooMuchLogoutButton;

  @NonNull
  public final TextView tooMuchTitle;

  private TooMuchConnectionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView devicesLogo, @NonNull TextView tooMuchDescription,
      @NonNull Button tooMuchLogoutButton, @NonNull TextView tooMuchTitle) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.container = container;
    this.devicesLogo = devicesLogo;
    this.tooMuchDescription = tooMuchDescription;
    this.tooMuchLogoutButton = tooMuchLogoutButton;
    this.tooMuchTitle = tooMuchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooMuchConnectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooMuchConnectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters suited to it, while attaching stays
    // false so only the addView step below attaches. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.too_much_connection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooMuchConnectionActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id holding the first view not
    // found. The order is compose_view, devices_logo, too_much_description, too_much_logoutButton,
    // too_much_title.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.devices_logo;
      AppCompatImageView devicesLogo = ViewBindings.findChildViewById(rootView, id);
      if (devicesLogo == null) {
        break missingId;
      }

      id = R.id.too_much_description;
      TextView tooMuchDescription = ViewBindings.findChildViewById(rootView, id);
      if (tooMuchDescription == null) {
        break missingId;
      }

      id = R.id.too_much_logoutButton;
      Button tooMuchLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (tooMuchLogoutButton == null) {
        break missingId;
      }

      id = R.id.too_much_title;
      TextView tooMuchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooMuchTitle == null) {
        break missingId;
      }

      return new TooMuchConnectionActivityBinding((ConstraintLayout) rootView, composeView,
          container, devicesLogo, tooMuchDescription, tooMuchLogoutButton, tooMuchTitle);
    }
    // Converts the numeric ID into its resource name so the message identifies the layout entry;
    // the failure is signalled as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
