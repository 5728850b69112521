/*
 * Gives typed access to the edition image inside the region_header_item layout. inflate creates
 * the view and defers to bind, which finds the single required ImageView or throws. The binding is
 * then returned with the ConstraintLayout root.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class RegionHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView regionEditionImageView;

  private RegionHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView regionEditionImageView) {
    this.rootView = rootView;
    this.regionEditionImageView = regionEditionImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the item root itself. The optional addView then attaches it,
    // and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.region_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegionHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, breaking out of this block always reports region_edition_imageView.
    missingId: {
      id = R.id.region_edition_imageView;
      ImageView regionEditionImageView = ViewBindings.findChildViewById(rootView, id);
      if (regionEditionImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new RegionHeaderItemBinding((ConstraintLayout) rootView, regionEditionImageView);
    }
    // The message reads "Missing required view with ID:
    // be.misafen.sudinfo:id/region_edition_imageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
