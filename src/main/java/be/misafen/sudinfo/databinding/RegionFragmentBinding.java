/*
 * Binds region_fragment, a layout whose views differ between resource variants. bind requires the
 * favourite selector list, its separator, the region fragment container and the widget fragment
 * container. It accepts a missing live-container barrier, live fragment container or either
 * guideline by storing null. Inflation follows the usual path: the layout is inflated without the
 * inflater attaching it, optionally added to the parent by hand, then resolved from the root.
 * Which of the @Nullable fields are set depends on the variant the inflater picked.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class RegionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final Barrier homeLiveContainerBarrier;

  @Nullable
  public final FrameLayout landLiveContainerFragment;

  @NonNull
  public final RecyclerView recyclerFavoriteSelector;

  @NonNull
  public final View recyclerFavoriteSelectorSeparator;

  /**
   * Same object as getRoot(), not a separate child container.
   */
  @NonNull
  public final ConstraintLayout regionContainer;

  @NonNull
  public final FrameLayout regionContainerFragment;

  @Nullable
  public final Guideline startGuideline;

  @Nullable
  public final Guideline verticalGuideline;

  @NonNull
  public final FrameLayout widgetContainerFragment;

  private RegionFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable Barrier homeLiveContainerBarrier, @Nullable FrameLayout landLiveContainerFragment,
      @NonNull RecyclerView recyclerFavoriteSelector,
      @NonNull View recyclerFavoriteSelectorSeparator, @NonNull ConstraintLayout regionContainer,
      @NonNull FrameLayout regionContainerFragment, @Nullable Guideline startGuideline,
      @Nullable Guideline verticalGuideline, @NonNull FrameLayout widgetContainerFragment) {
    this.rootView = rootView;
    this.homeLiveContainerBarrier = homeLiveContainerBarrier;
    this.landLiveContainerFragment = landLiveContainerFragment;
    this.recyclerFavoriteSelector = recyclerFavoriteSelector;
    this.recyclerFavoriteSelectorSeparator = recyclerFavoriteSelectorSeparator;
    this.regionContainer = regionContainer;
    this.regionContainerFragment = regionContainerFragment;
    this.startGuideline = startGuideline;
    this.verticalGuideline = verticalGuideline;
    this.widgetContainerFragment = widgetContainerFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, so root is the layout root that bind casts
    // rather than the parent.
    View root = inflater.inflate(R.layout.region_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegionFragmentBinding bind(@NonNull View rootView) {
    // Only required views are followed by a break. For optional ones, id is set but is overwritten
    // by the next required lookup before it could be reported.
    int id;
    missingId: {
      // These views exist only in some layout variants and may be null.
      id = R.id.home_live_container_barrier;
      Barrier homeLiveContainerBarrier = ViewBindings.findChildViewById(rootView, id);

      id = R.id.land_live_container_fragment;
      FrameLayout landLiveContainerFragment = ViewBindings.findChildViewById(rootView, id);

      id = R.id.recycler_favorite_selector;
      // This is the first required view. If it is missing, the message names
      // recycler_favorite_selector even when optional views before it were also absent.
      RecyclerView recyclerFavoriteSelector = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFavoriteSelector == null) {
        break missingId;
      }

      id = R.id.recycler_favorite_selector_separator;
      View recyclerFavoriteSelectorSeparator = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFavoriteSelectorSeparator == null) {
        break missingId;
      }

      // The root is reused here instead of searched for, because findChildViewById only looks
      // beneath the root's children and could never match the root's own ID.
      ConstraintLayout regionContainer = (ConstraintLayout) rootView;

      id = R.id.region_container_fragment;
      FrameLayout regionContainerFragment = ViewBindings.findChildViewById(rootView, id);
      if (regionContainerFragment == null) {
        break missingId;
      }

      // Guidelines are optional as well. A missing one leaves its field null without stopping the
      // bind.
      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);

      // The last required lookup. Reaching the return below means all four required views were
      // found.
      id = R.id.widget_container_fragment;
      FrameLayout widgetContainerFragment = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainerFragment == null) {
        break missingId;
      }

      // The optional arguments pass through exactly as found, null or not. Only the four checked
      // views are guaranteed non-null.
      return new RegionFragmentBinding((ConstraintLayout) rootView, homeLiveContainerBarrier,
          landLiveContainerFragment, recyclerFavoriteSelector, recyclerFavoriteSelectorSeparator,
          regionContainer, regionContainerFragment, startGuideline, verticalGuideline,
          widgetContainerFragment);
    }
    // For instance, a variant without the widget container throws with "Missing required view with
    // ID: be.misafen.sudinfo:id/widget_container_fragment".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
