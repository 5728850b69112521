/*
 * Ties the views of the sliding_menu_fragment layout to typed, final fields so callers reach them
 * without their own lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child by id in a fixed order and constructs the binding only once all
 * eleven are found. Otherwise it throws, naming the first id that is missing. The private
 * constructor sets every field once, so a binding stays tied to the one tree it was built from.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.slidingmenu.SlidingMenuIconLabelItem;

public final class SlidingMenuFragmentBinding implements ViewBinding {
  /**
   * This is the object passed to bind, cast to ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSubscription;

  @NonNull
  public final ComposeView composeViewOtherMenuItems;

  /**
   * emptyViewHeader and layoutHeaderAuth are held only as View, so a caller needs a cast to use
   * anything beyond View methods.
   */
  @NonNull
  public final View emptyViewHeader;

  @NonNull
  public final ImageView imageViewChevron;

  @NonNull
  public final ImageView imageViewProfile;

  @NonNull
  public final ImageView imageViewSubscribedProfile;

  @NonNull
  public final ConstraintLayout layoutAuthentication;

  @NonNull
  public final View layoutHeaderAuth;

  @NonNull
  public final TextView textViewAuthentication;

  @NonNull
  public final TextView textViewLogout;

  /**
   * Despite its name this is a SlidingMenuIconLabelItem, not a TextView, and bind looks it up with
   * that type.
   */
  @NonNull
  public final SlidingMenuIconLabelItem textViewMySubscription;

  /**
   * It is private, so instances come only from bind, which has already checked every argument for
   * null.
   */
  private SlidingMenuFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSubscription, @NonNull ComposeView composeViewOtherMenuItems,
      @NonNull View emptyViewHeader, @NonNull ImageView imageViewChevron,
      @NonNull ImageView imageViewProfile, @NonNull ImageView imageViewSubscribedProfile,
      @NonNull ConstraintLayout layoutAuthentication, @NonNull View layoutHeaderAuth,
      @NonNull TextView textViewAuthentication, @NonNull TextView textViewLogout,
      @NonNull SlidingMenuIconLabelItem textViewMySubscription) {
    this.rootView = rootView;
    this.buttonSubscription = buttonSubscription;
    this.composeViewOtherMenuItems = composeViewOtherMenuItems;
    this.emptyViewHeader = emptyViewHeader;
    this.imageViewChevron = imageViewChevron;
    this.imageViewProfile = imageViewProfile;
    this.imageViewSubscribedProfile = imageViewSubscribedProfile;
    this.layoutAuthentication = layoutAuthentication;
    this.layoutHeaderAuth = layoutHeaderAuth;
    this.textViewAuthentication = textViewAuthentication;
    this.textViewLogout = textViewLogout;
    this.textViewMySubscription = textViewMySubscription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the attaching to the next step. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.sliding_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingMenuFragmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed. For example, if imageView_chevron is missing, id ends as
    // R.id.imageView_chevron and the message names that entry.
    int id;
    missingId: {
      id = R.id.button_subscription;
      // The lookup's result type is inferred from the variable, so a view with this id that is not
      // a Button fails here with a ClassCastException rather than at the null check.
      Button buttonSubscription = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscription == null) {
        break missingId;
      }

      id = R.id.compose_view_other_menu_items;
      ComposeView composeViewOtherMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (composeViewOtherMenuItems == null) {
        break missingId;
      }

      id = R.id.emptyViewHeader;
      View emptyViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewHeader == null) {
        break missingId;
      }

      id = R.id.imageView_chevron;
      ImageView imageViewChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevron == null) {
        break missingId;
      }

      id = R.id.imageView_profile;
      ImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.imageView_subscribedProfile;
      ImageView imageViewSubscribedProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSubscribedProfile == null) {
        break missingId;
      }

      id = R.id.layout_authentication;
      ConstraintLayout layoutAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthentication == null) {
        break missingId;
      }

      id = R.id.layoutHeaderAuth;
      View layoutHeaderAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderAuth == null) {
        break missingId;
      }

      id = R.id.textView_authentication;
      TextView textViewAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (textViewAuthentication == null) {
        break missingId;
      }

      id = R.id.textView_logout;
      TextView textViewLogout = ViewBindings.findChildViewById(rootView, id);
      if (textViewLogout == null) {
        break missingId;
      }

      id = R.id.textView_my_subscription;
      SlidingMenuIconLabelItem textViewMySubscription = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySubscription == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded, and the cast throws
      // ClassCastException if the tree's root is not a ConstraintLayout.
      return new SlidingMenuFragmentBinding((ConstraintLayout) rootView, buttonSubscription,
          composeViewOtherMenuItems, emptyViewHeader, imageViewChevron, imageViewProfile,
          imageViewSubscribedProfile, layoutAuthentication, layoutHeaderAuth,
          textViewAuthentication, textViewLogout, textViewMySubscription);
    }
    // getResourceName returns the full "package:type/entry" form, e.g.
    // "be.misafen.sudinfo:id/button_subscription", so the message identifies the view without a
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here, when bind runs, instead of leaving a null
    // field behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
