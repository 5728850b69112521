/*
 * Binds one facet entry of the sliding menu: a ConstraintLayout root with two ImageViews and a
 * label TextView. The inflate overloads inflate sliding_menu_facet_item and then call bind. bind
 * resolves imageViewFacet, imageViewFacetActive and textViewFacetLabel in that order and builds
 * the binding only when all three exist. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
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

public final class SlidingMenuFacetItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewFacet;

  /**
   * A second ImageView, separate from imageViewFacet; both are required, so neither is ever null
   * in a built binding.
   */
  @NonNull
  public final ImageView imageViewFacetActive;

  @NonNull
  public final TextView textViewFacetLabel;

  private SlidingMenuFacetItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewFacet, @NonNull ImageView imageViewFacetActive,
      @NonNull TextView textViewFacetLabel) {
    this.rootView = rootView;
    this.imageViewFacet = imageViewFacet;
    this.imageViewFacetActive = imageViewFacetActive;
    this.textViewFacetLabel = textViewFacetLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMenuFacetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the item has no layout params from its XML until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMenuFacetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent lets the inflater build fitting layout params without attaching; addView
    // below does the attaching, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.sliding_menu_facet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingMenuFacetItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These id names are already camelCase with no underscores, so field names equal the ids
      // exactly, whereas an id such as textView_title becomes textViewTitle.
      id = R.id.imageViewFacet;
      ImageView imageViewFacet = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFacet == null) {
        break missingId;
      }

      id = R.id.imageViewFacetActive;
      ImageView imageViewFacetActive = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFacetActive == null) {
        break missingId;
      }

      id = R.id.textViewFacetLabel;
      TextView textViewFacetLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewFacetLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item's root is not a ConstraintLayout.
      return new SlidingMenuFacetItemBinding((ConstraintLayout) rootView, imageViewFacet,
          imageViewFacetActive, textViewFacetLabel);
    }
    // getResourceName turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
