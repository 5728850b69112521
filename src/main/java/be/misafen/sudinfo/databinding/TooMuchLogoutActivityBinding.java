/*
 * Holds direct references to the views of the too_much_logout_activity layout: a ComposeView, a
 * logo image, a button and two text views under a ConstraintLayout root. inflate creates the tree
 * and delegates to bind. bind checks that each ID exists below the root before constructing the
 * binding, and otherwise throws an exception carrying the missing resource name.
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

public final class TooMuchLogoutActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is typed as ConstraintLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AppCompatImageView logoutLogo;

  @NonNull
  public final Button tooMuchLogoutButton;

  @NonNull
  public final TextView tooMuchLogoutDescription;

  @NonNull
  public final TextView tooMuchLogoutTitle;

  private TooMuchLogoutActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull AppCompatImageView logoutLogo,
      @NonNull Button tooMuchLogoutButton, @NonNull TextView tooMuchLogoutDescription,
      @NonNull TextView tooMuchLogoutTitle) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.logoutLogo = logoutLogo;
    this.tooMuchLogoutButton = tooMuchLogoutButton;
    this.tooMuchLogoutDescription = tooMuchLogoutDescription;
    this.tooMuchLogoutTitle = tooMuchLogoutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooMuchLogoutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that calls the three-argument inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooMuchLogoutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when it is given, but attachment is left to the following
    // addView. A true attachToParent with a null parent would fail there.
    View root = inflater.inflate(R.layout.too_much_logout_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooMuchLogoutActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each of the five IDs is assigned to id just before findChildViewById runs. After any break,
    // the lookup that failed is therefore known, in the order compose_view, logout_logo,
    // too_much_logoutButton, too_much_logout_description, too_much_logout_title.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.logout_logo;
      AppCompatImageView logoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (logoutLogo == null) {
        break missingId;
      }

      id = R.id.too_much_logoutButton;
      Button tooMuchLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (tooMuchLogoutButton == null) {
        break missingId;
      }

      id = R.id.too_much_logout_description;
      TextView tooMuchLogoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (tooMuchLogoutDescription == null) {
        break missingId;
      }

      id = R.id.too_much_logout_title;
      TextView tooMuchLogoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooMuchLogoutTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every @NonNull field receives a real
      // view.
      return new TooMuchLogoutActivityBinding((ConstraintLayout) rootView, composeView, logoutLogo,
          tooMuchLogoutButton, tooMuchLogoutDescription, tooMuchLogoutTitle);
    }
    // The resource name of the missing ID becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
