/*
 * Exposes the views of onboarding_success_fragment, namely a hint, a logo, a next button and a
 * title, as typed fields of one object. inflate produces the view tree and hands its root to bind.
 * bind resolves all four children in a fixed order and constructs the binding only if none is
 * missing. The constructor is private, so these static methods are the only way to obtain an
 * instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class OnboardingSuccessFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onboardingSuccessHint;

  @NonNull
  public final ImageView onboardingSuccessLogo;

  @NonNull
  public final Button onboardingSuccessNextButton;

  @NonNull
  public final TextView onboardingSuccessTitle;

  private OnboardingSuccessFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onboardingSuccessHint, @NonNull ImageView onboardingSuccessLogo,
      @NonNull Button onboardingSuccessNextButton, @NonNull TextView onboardingSuccessTitle) {
    this.rootView = rootView;
    this.onboardingSuccessHint = onboardingSuccessHint;
    this.onboardingSuccessLogo = onboardingSuccessLogo;
    this.onboardingSuccessNextButton = onboardingSuccessNextButton;
    this.onboardingSuccessTitle = onboardingSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes are not turned into layout parameters
    // at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the return value is the layout root. The
    // explicit addView below handles attachment instead.
    View root = inflater.inflate(R.layout.onboarding_success_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingSuccessFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that the throw after the block can name whichever
    // view broke out.
    int id;
    missingId: {
      // Children are checked as hint, logo, next button, title. The first missing one in this
      // order stops the search, and only it is reported.
      id = R.id.onboarding_success_hint;
      TextView onboardingSuccessHint = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSuccessHint == null) {
        break missingId;
      }

      id = R.id.onboarding_success_logo;
      ImageView onboardingSuccessLogo = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSuccessLogo == null) {
        break missingId;
      }

      id = R.id.onboarding_success_next_button;
      // The result is cast to Button when assigned. A view with this ID that is not a Button
      // therefore raises ClassCastException rather than the missing-view exception.
      Button onboardingSuccessNextButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSuccessNextButton == null) {
        break missingId;
      }

      id = R.id.onboarding_success_title;
      TextView onboardingSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSuccessTitle == null) {
        break missingId;
      }

      // At this point all four references are non-null, which matches the @NonNull fields. The
      // root cast fails if the layout root is not a ConstraintLayout.
      return new OnboardingSuccessFragmentBinding((ConstraintLayout) rootView,
          onboardingSuccessHint, onboardingSuccessLogo, onboardingSuccessNextButton,
          onboardingSuccessTitle);
    }
    // Example: without the logo the message reads "Missing required view with ID:
    // be.misafen.sudinfo:id/onboarding_success_logo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
