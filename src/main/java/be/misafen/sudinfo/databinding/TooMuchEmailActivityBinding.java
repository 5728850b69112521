/*
 * Binds the too_much_email_activity layout to five typed child views plus its ConstraintLayout
 * root. The call path is inflate, then bind. bind resolves every required ID beneath the root and
 * fails fast with the resource name of the first one absent. A successful binding is immutable, so
 * the views it holds stay those found at bind time.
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

public final class TooMuchEmailActivityBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. It is the view that inflate creates, or that a caller passes to
   * bind for a tree it inflated itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AppCompatImageView emailLogo;

  @NonNull
  public final Button tooMuchCloseButton;

  @NonNull
  public final TextView tooMuchEmailDescription;

  @NonNull
  public final TextView tooMuchLogoutTitle;

  private TooMuchEmailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull AppCompatImageView emailLogo,
      @NonNull Button tooMuchCloseButton, @NonNull TextView tooMuchEmailDescription,
      @NonNull TextView tooMuchLogoutTitle) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.emailLogo = emailLogo;
    this.tooMuchCloseButton = tooMuchCloseButton;
    this.tooMuchEmailDescription = tooMuchEmailDescription;
    this.tooMuchLogoutTitle = tooMuchLogoutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooMuchEmailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root receives no layout parameters from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooMuchEmailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view manually only when asked. This way bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.too_much_email_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooMuchEmailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order: compose_view, email_logo, too_much_closeButton,
    // too_much_email_description, too_much_logout_title. Since id is set before each search, the
    // first absent one is what the message names.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.email_logo;
      AppCompatImageView emailLogo = ViewBindings.findChildViewById(rootView, id);
      if (emailLogo == null) {
        break missingId;
      }

      id = R.id.too_much_closeButton;
      Button tooMuchCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (tooMuchCloseButton == null) {
        break missingId;
      }

      id = R.id.too_much_email_description;
      TextView tooMuchEmailDescription = ViewBindings.findChildViewById(rootView, id);
      if (tooMuchEmailDescription == null) {
        break missingId;
      }

      id = R.id.too_much_logout_title;
      TextView tooMuchLogoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooMuchLogoutTitle == null) {
        break missingId;
      }

      return new TooMuchEmailActivityBinding((ConstraintLayout) rootView, composeView, emailLogo,
          tooMuchCloseButton, tooMuchEmailDescription, tooMuchLogoutTitle);
    }
    // Reached only through a break. getResourceName turns the integer into a readable
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
