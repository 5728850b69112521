/*
 * Gives typed access to the facet_grid_component layout, whose LinearLayout root holds one
 * GridLayout. inflate inflates the layout and calls bind, which either finds the grid and builds
 * the binding or throws, naming the missing ID.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class FacetGridComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ID facetSelectorGrid is also used in FacetSelectorFragmentBinding, where it is bound as a
   * FacetGridComponent instead. Here it must be a GridLayout.
   */
  @NonNull
  public final GridLayout facetSelectorGrid;

  private FacetGridComponentBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout facetSelectorGrid) {
    this.rootView = rootView;
    this.facetSelectorGrid = facetSelectorGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacetGridComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacetGridComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. If attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.facet_grid_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacetGridComponentBinding bind(@NonNull View rootView) {
    // Looks up the required child; a missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.facetSelectorGrid;
      GridLayout facetSelectorGrid = ViewBindings.findChildViewById(rootView, id);
      if (facetSelectorGrid == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FacetGridComponentBinding((LinearLayout) rootView, facetSelectorGrid);
    }
    // getResourceName turns the int ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
