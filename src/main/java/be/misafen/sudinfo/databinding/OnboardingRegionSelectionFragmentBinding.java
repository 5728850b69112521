/*
 * Binds the onboarding_region_selection_fragment layout, which is a top navigation bar above a
 * FrameLayout container. inflate creates the tree without letting the inflater attach it, adds it
 * to the parent if asked, then resolves the two children through bind. bind either returns a
 * binding with both fields non-null or throws, naming the first child it could not find.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.navBar.TopNavBar;

public final class OnboardingRegionSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopNavBar onboardingRegionSelectionTopNavBar;

  @NonNull
  public final FrameLayout regionSelectionFrameLayout;

  private OnboardingRegionSelectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopNavBar onboardingRegionSelectionTopNavBar,
      @NonNull FrameLayout regionSelectionFrameLayout) {
    this.rootView = rootView;
    this.onboardingRegionSelectionTopNavBar = onboardingRegionSelectionTopNavBar;
    this.regionSelectionFrameLayout = regionSelectionFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingRegionSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingRegionSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return the layout root, which bind casts. The parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.onboarding_region_selection_fragment, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true with a null parent fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingRegionSelectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed null check breaks to the throw after this block. The return inside is reached only
    // when every lookup succeeded.
    missingId: {
      id = R.id.onboarding_region_selection_topNavBar;
      TopNavBar onboardingRegionSelectionTopNavBar = ViewBindings.findChildViewById(rootView, id);
      if (onboardingRegionSelectionTopNavBar == null) {
        break missingId;
      }

      // region_selection_frameLayout is also looked up in RegionSelectionActivityBinding. Each
      // binding searches only under its own root, so the two lookups do not interfere.
      id = R.id.region_selection_frameLayout;
      FrameLayout regionSelectionFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionSelectionFrameLayout == null) {
        break missingId;
      }

      return new OnboardingRegionSelectionFragmentBinding((ConstraintLayout) rootView,
          onboardingRegionSelectionTopNavBar, regionSelectionFrameLayout);
    }
    // id still holds the ID of the lookup that returned null, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
