/*
 * Wraps the onboarding_pager_step2_fragment layout in an object exposing its illustration image
 * and its title and subtitle texts. Either inflate overload inflates the layout and passes the
 * root to bind. bind fetches the three children in a fixed order and returns a binding only if all
 * of them are present. Every field is therefore non-null once the binding is constructed.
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

public final class OnboardingPagerStep2FragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView onboardingPagerStep2Illustration;

  @NonNull
  public final TextView onboardingPagerStep2Subtitle;

  @NonNull
  public final TextView onboardingPagerStep2Title;

  private OnboardingPagerStep2FragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView onboardingPagerStep2Illustration,
      @NonNull TextView onboardingPagerStep2Subtitle, @NonNull TextView onboardingPagerStep2Title) {
    this.rootView = rootView;
    this.onboardingPagerStep2Illustration = onboardingPagerStep2Illustration;
    this.onboardingPagerStep2Subtitle = onboardingPagerStep2Subtitle;
    this.onboardingPagerStep2Title = onboardingPagerStep2Title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPagerStep2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPagerStep2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_pager_step2_fragment, parent, false);
    // Adding the view by hand after inflating with attachToParent false keeps root pointing at the
    // layout root. Inflating with attachment on would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPagerStep2FragmentBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block with break skips the constructor and falls through to the throw
    // below. The only normal exit is the return inside the block.
    missingId: {
      // Lookups go illustration, then subtitle, then title. If several are missing, only the first
      // one in this order is reported.
      id = R.id.onboarding_pager_step2_illustration;
      ImageView onboardingPagerStep2Illustration = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerStep2Illustration == null) {
        break missingId;
      }

      id = R.id.onboarding_pager_step2_subtitle;
      TextView onboardingPagerStep2Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerStep2Subtitle == null) {
        break missingId;
      }

      id = R.id.onboarding_pager_step2_title;
      TextView onboardingPagerStep2Title = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerStep2Title == null) {
        break missingId;
      }

      // All three references have passed their null checks here. The cast fails with
      // ClassCastException if the layout root is some other ViewGroup.
      return new OnboardingPagerStep2FragmentBinding((ConstraintLayout) rootView,
          onboardingPagerStep2Illustration, onboardingPagerStep2Subtitle, onboardingPagerStep2Title);
    }
    // For example, a missing title yields "Missing required view with ID:
    // be.misafen.sudinfo:id/onboarding_pager_step2_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
