/*
 * Binds the onboarding_pager_fragment layout, exposing a next Button, a TabLayout and a ViewPager2
 * beside the root ConstraintLayout. inflate creates the tree and passes it to bind; an existing
 * tree can be passed to bind directly. bind resolves the three children in order and returns a
 * binding holding them, or throws naming the first id it could not find.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import be.misafen.sudinfo.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Class used by view binding
 */
public final class OnboardingPagerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button onboardingPagerNextButton;

  @NonNull
  public final TabLayout onboardingPagerTabLayout;

  /**
   * The TabLayout and ViewPager2 are stored side by side; nothing in this class links them or
   * gives the pager an adapter.
   */
  @NonNull
  public final ViewPager2 onboardingViewPager;

  /**
   * Private, so every instance comes from bind with all three views already checked for null.
   */
  private OnboardingPagerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button onboardingPagerNextButton, @NonNull TabLayout onboardingPagerTabLayout,
      @NonNull ViewPager2 onboardingViewPager) {
    this.rootView = rootView;
    this.onboardingPagerNextButton = onboardingPagerNextButton;
    this.onboardingPagerTabLayout = onboardingPagerTabLayout;
    this.onboardingViewPager = onboardingViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step; the root is added to it below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_pager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPagerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The next button is checked first, then the tab layout, then the pager; after a break, id
    // names the first of these that was missing.
    missingId: {
      id = R.id.onboarding_pager_next_button;
      Button onboardingPagerNextButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerNextButton == null) {
        break missingId;
      }

      id = R.id.onboarding_pager_tabLayout;
      TabLayout onboardingPagerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerTabLayout == null) {
        break missingId;
      }

      id = R.id.onboarding_viewPager;
      ViewPager2 onboardingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingViewPager == null) {
        break missingId;
      }

      // The unchecked cast requires the root of the tree to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new OnboardingPagerFragmentBinding((ConstraintLayout) rootView,
          onboardingPagerNextButton, onboardingPagerTabLayout, onboardingViewPager);
    }
    // The message names the missing view by full resource name, for example
    // be.misafen.sudinfo:id/onboarding_viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
