/*
 * Binds the main_region_selection_fragment layout, exposing a FrameLayout and an ImageView as
 * final fields next to the root ConstraintLayout. Either inflate overload inflates the layout and
 * hands the root to bind. bind checks both children in order and throws NullPointerException with
 * the first missing id's resource name instead of returning a partial binding.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class MainRegionSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout regionSelectionFrameLayout;

  @NonNull
  public final ImageView titleImageView;

  /**
   * Private; only bind constructs instances, after both lookups succeed.
   */
  private MainRegionSelectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout regionSelectionFrameLayout, @NonNull ImageView titleImageView) {
    this.rootView = rootView;
    this.regionSelectionFrameLayout = regionSelectionFrameLayout;
    this.titleImageView = titleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRegionSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRegionSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so inflate returns the layout root, the view bind expects, rather than
    // parent.
    View root = inflater.inflate(R.layout.main_region_selection_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRegionSelectionFragmentBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out to report its resource name.
    int id;
    missingId: {
      // region_selection_frameLayout is checked before title_imageView, so it is named when both
      // are missing.
      id = R.id.region_selection_frameLayout;
      FrameLayout regionSelectionFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionSelectionFrameLayout == null) {
        break missingId;
      }

      id = R.id.title_imageView;
      ImageView titleImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new MainRegionSelectionFragmentBinding((ConstraintLayout) rootView,
          regionSelectionFrameLayout, titleImageView);
    }
    // The id left from the failing step becomes a full name such as
    // "be.misafen.sudinfo:id/title_imageView" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
