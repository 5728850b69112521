/*
 * Gives typed access to the views of the connection_dispatcher_fragment layout: a title with a
 * logo, sign-in and sign-up buttons with their hints, two image-button sign-in options, a
 * TopNavBar, a ComposeView and two containers. Views come from an inflate overload, which inflates
 * and then calls bind, or from bind called on an existing view. bind looks up each of the thirteen
 * children by ID in the order the constructor takes them, and it stops at the first one that is
 * missing. The root must be a ConstraintLayout, and each child must match its field's declared
 * class.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.navBar.TopNavBar;

public final class ConnectionDispatcherFragmentBinding implements ViewBinding {
  /**
   * Private root view, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a ComposeView, so Compose content can be placed inside this view-based screen.
   */
  @NonNull
  public final ComposeView connectionComposeView;

  /**
   * Both image-button sign-in options are typed as AppCompatImageButton. The views with these IDs
   * must be that class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton connectionDispatcherFacebookSignInButton;

  @NonNull
  public final AppCompatImageButton connectionDispatcherGoogleSignInButton;

  @NonNull
  public final TextView connectionDispatcherOtherSignInOptionsHint;

  @NonNull
  public final Button connectionDispatcherSignInButton;

  @NonNull
  public final TextView connectionDispatcherSignInHint;

  @NonNull
  public final Button connectionDispatcherSignUpButton;

  @NonNull
  public final TextView connectionDispatcherSignUpButtonHint;

  /**
   * A ConstraintLayout nested inside the root that groups the sign-up views, and it is bound like
   * any other child.
   */
  @NonNull
  public final ConstraintLayout connectionDispatcherSignUpContainer;

  @NonNull
  public final TextView connectionDispatcherTitle;

  @NonNull
  public final ImageView connectionDispatcherTitleLogo;

  /**
   * TopNavBar is the app's own view class, so the view with ID connection_topNavBar must be that
   * class or a subclass of it.
   */
  @NonNull
  public final TopNavBar connectionTopNavBar;

  /**
   * Although its name says textView, this is bound as a LinearLayout, so the view with ID
   * textView_charlie must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout textViewCharlie;

  /**
   * Private, so instances come only from bind once all thirteen children have been found.
   */
  private ConnectionDispatcherFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView connectionComposeView,
      @NonNull AppCompatImageButton connectionDispatcherFacebookSignInButton,
      @NonNull AppCompatImageButton connectionDispatcherGoogleSignInButton,
      @NonNull TextView connectionDispatcherOtherSignInOptionsHint,
      @NonNull Button connectionDispatcherSignInButton,
      @NonNull TextView connectionDispatcherSignInHint,
      @NonNull Button connectionDispatcherSignUpButton,
      @NonNull TextView connectionDispatcherSignUpButtonHint,
      @NonNull ConstraintLayout connectionDispatcherSignUpContainer,
      @NonNull TextView connectionDispatcherTitle,
      @NonNull ImageView connectionDispatcherTitleLogo, @NonNull TopNavBar connectionTopNavBar,
      @NonNull LinearLayout textViewCharlie) {
    this.rootView = rootView;
    this.connectionComposeView = connectionComposeView;
    this.connectionDispatcherFacebookSignInButton = connectionDispatcherFacebookSignInButton;
    this.connectionDispatcherGoogleSignInButton = connectionDispatcherGoogleSignInButton;
    this.connectionDispatcherOtherSignInOptionsHint = connectionDispatcherOtherSignInOptionsHint;
    this.connectionDispatcherSignInButton = connectionDispatcherSignInButton;
    this.connectionDispatcherSignInHint = connectionDispatcherSignInHint;
    this.connectionDispatcherSignUpButton = connectionDispatcherSignUpButton;
    this.connectionDispatcherSignUpButtonHint = connectionDispatcherSignUpButtonHint;
    this.connectionDispatcherSignUpContainer = connectionDispatcherSignUpContainer;
    this.connectionDispatcherTitle = connectionDispatcherTitle;
    this.connectionDispatcherTitleLogo = connectionDispatcherTitleLogo;
    this.connectionTopNavBar = connectionTopNavBar;
    this.textViewCharlie = textViewCharlie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionDispatcherFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not resolved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionDispatcherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, and the attach, if wanted, is done by
    // addView. If attachToParent is true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.connection_dispatcher_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionDispatcherFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Each lookup first sets id, so when a break leaves the block, id names the view that
      // failed. For example, a layout lacking both connection_dispatcher_title and
      // textView_charlie reports only the title, because it is checked earlier.
      id = R.id.connection_compose_view;
      ComposeView connectionComposeView = ViewBindings.findChildViewById(rootView, id);
      if (connectionComposeView == null) {
        break missingId;
      }

      id = R.id.connection_dispatcher_facebook_signInButton;
      // findChildViewById is generic, so the cast to the variable's type happens here. A view with
      // this ID but of another class throws ClassCastException instead of being reported as
      // missing.
      AppCompatImageButton connectionDispatcherFacebookSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (connectionDispatcherFacebookSignInButton == null) {
        break missingId;
      }

      id = R.id.connection_dispatcher_google_signInButton;
      AppCompatImageButton connectionDispatcherGoogleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (connectionDispatcherGoogleSignInButton == null) {
        break missingId;
      }

      id = R.id.connection_dispatcher_otherSignInOptions_hint;
      TextView connectionDispatcherOtherSignInOptionsHint = ViewBindings.findChildViewById(rootView, id);
      if (connectionDispatcherOtherSignInOptionsHint == null) {
        break missingId;
      }

      id = R.id.connection_dispatcher_signInButton;
      Button connectionDispatcherSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (connectionDispatcherSignInButton == null) {
        break missingId;
      }

      id = R.id.connection_dispatcher_signIn_hint;
      TextView connectionDispatcherSignInHint = ViewBindings.findChildViewById(rootView, id);
      if (connectionDispatcherSignInHint == null) {
        break missingId;
      }

      id = R.id.connection_dispatcher_signUpButton;
      Button connectionDispatcherSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (connectionDispatcherSignUpButton == null) {
        break missingId;
      }

      id = R.id.connection_dispatcher_signUpButton_hint;
      TextView connectionDispatcherSignUpButtonHint = ViewBindings.findChildViewById(rootView, id);
      if (connectionDispatcherSignUpButtonHint == null) {
        break missingId;
      }

      id = R.id.connection_dispatcher_signUp_container;
      ConstraintLayout connectionDispatcherSignUpContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionDispatcherSignUpContainer == null) {
        break missingId;
      }

      id = R.id.connection_dispatcher_title;
      TextView connectionDispatcherTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionDispatcherTitle == null) {
        break missingId;
      }

      id = R.id.connection_dispatcher_title_logo;
      ImageView connectionDispatcherTitleLogo = ViewBindings.findChildViewById(rootView, id);
      if (connectionDispatcherTitleLogo == null) {
        break missingId;
      }

      id = R.id.connection_topNavBar;
      TopNavBar connectionTopNavBar = ViewBindings.findChildViewById(rootView, id);
      if (connectionTopNavBar == null) {
        break missingId;
      }

      id = R.id.textView_charlie;
      LinearLayout textViewCharlie = ViewBindings.findChildViewById(rootView, id);
      if (textViewCharlie == null) {
        break missingId;
      }

      // Reached only if all thirteen lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ConnectionDispatcherFragmentBinding((ConstraintLayout) rootView,
          connectionComposeView, connectionDispatcherFacebookSignInButton,
          connectionDispatcherGoogleSignInButton, connectionDispatcherOtherSignInOptionsHint,
          connectionDispatcherSignInButton, connectionDispatcherSignInHint,
          connectionDispatcherSignUpButton, connectionDispatcherSignUpButtonHint,
          connectionDispatcherSignUpContainer, connectionDispatcherTitle, connectionDispatcherTitleLogo,
          connectionTopNavBar, textViewCharlie);
    }
    // getResourceName converts the failing int ID into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
