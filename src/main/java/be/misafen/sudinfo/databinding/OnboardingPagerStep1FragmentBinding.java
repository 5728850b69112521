/*
 * Binds the onboarding_pager_step1_fragment layout, exposing three hint TextViews, an ImageView, a
 * subtitle and a title under a root ConstraintLayout. inflate creates the tree and passes it to
 * bind, or an existing tree goes to bind directly. bind checks the six child ids in a fixed order
 * and either builds the binding or throws, naming the first id that was not found.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
@SuppressWarnings("all")
public final class OnboardingPagerStep1FragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the three hint TextViews is a separate required field; bind checks them hint1 to
   * hint3, before the illustration, subtitle and title.
   */
  @NonNull
  public final TextView onboardingPagerStep1Hint1;

  @NonNull
  public final TextView onboardingPagerStep1Hint2;

  @NonNull
  public final TextView onboardingPagerStep1Hint3;

  @NonNull
  public final ImageView onboardingPagerStep1Illustration;

  @NonNull
  public final TextView onboardingPagerStep1Subtitle;

  @NonNull
  public final TextView onboardingPagerStep1Title;

  /**
   * Private; bind calls it only after all six lookups return non-null views.
   */
  private OnboardingPagerStep1FragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onboardingPagerStep1Hint1, @NonNull TextView onboardingPagerStep1Hint2,
      @NonNull TextView onboardingPagerStep1Hint3,
      @NonNull ImageView onboardingPagerStep1Illustration,
      @NonNull TextView onboardingPagerStep1Subtitle,
      @NonNull TextView onboardingPagerStep1Title) {
    this.rootView = rootView;
    this.onboardingPagerStep1Hint1 = onboardingPagerStep1Hint1;
    this.onboardingPagerStep1Hint2 = onboardingPagerStep1Hint2;
    this.onboardingPagerStep1Hint3 = onboardingPagerStep1Hint3;
    this.onboardingPagerStep1Illustration = onboardingPagerStep1Illustration;
    this.onboardingPagerStep1Subtitle = onboardingPagerStep1Subtitle;
    this.onboardingPagerStep1Title = onboardingPagerStep1Title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPagerStep1FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPagerStep1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while not attaching gives correct layout params; the explicit
    // addView below runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_pager_step1_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPagerStep1FragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; if hint2 is missing, id ends as onboarding_pager_step1_hint2,
    // and hint3, the illustration, the subtitle and the title are never looked up.
    missingId: {
      id = R.id.onboarding_pager_step1_hint1;
      TextView onboardingPagerStep1Hint1 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerStep1Hint1 == null) {
        break missingId;
      }

      id = R.id.onboarding_pager_step1_hint2;
      TextView onboardingPagerStep1Hint2 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerStep1Hint2 == null) {
        break missingId;
      }

      id = R.id.onboarding_pager_step1_hint3;
      TextView onboardingPagerStep1Hint3 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerStep1Hint3 == null) {
        break missingId;
      }

      id = R.id.onboarding_pager_step1_illustration;
      // findChildViewById takes its type from this variable, so a view under this id that is not
      // an ImageView throws ClassCastException here instead of returning null.
      ImageView onboardingPagerStep1Illustration = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerStep1Illustration == null) {
        break missingId;
      }

      id = R.id.onboarding_pager_step1_subtitle;
      TextView onboardingPagerStep1Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerStep1Subtitle == null) {
        break missingId;
      }

      id = R.id.onboarding_pager_step1_title;
      TextView onboardingPagerStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerStep1Title == null) {
        break missingId;
      }

      // Reached only when all six children were found; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new OnboardingPagerStep1FragmentBinding((ConstraintLayout) rootView,
          onboardingPagerStep1Hint1, onboardingPagerStep1Hint2, onboardingPagerStep1Hint3,
          onboardingPagerStep1Illustration, onboardingPagerStep1Subtitle, onboardingPagerStep1Title);
    }
    // getResourceName turns the stored id into a readable name, such as
    // be.misafen.sudinfo:id/onboarding_pager_step1_title, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
