/*
 * Gives typed access to the facet_selector_fragment layout: a header title, a subtitle and a
 * FacetGridComponent, all inside a LinearLayout root. inflate inflates the layout and passes it to
 * bind, which finds the three children in turn. It throws, naming the first missing ID, or else
 * builds the binding.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.customview.FacetGridComponent;

public final class FacetSelectorFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound through the ID facetSelectorGrid, so the view with that ID in this layout must be a
   * FacetGridComponent or a subclass, not a plain GridLayout.
   */
  @NonNull
  public final FacetGridComponent facetSelectorGrid;

  @NonNull
  public final TextView textViewHeaderSubtitle;

  @NonNull
  public final TextView textViewHeaderTitle;

  private FacetSelectorFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FacetGridComponent facetSelectorGrid, @NonNull TextView textViewHeaderSubtitle,
      @NonNull TextView textViewHeaderTitle) {
    this.rootView = rootView;
    this.facetSelectorGrid = facetSelectorGrid;
    this.textViewHeaderSubtitle = textViewHeaderSubtitle;
    this.textViewHeaderTitle = textViewHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacetSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacetSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, and addView does it when asked. A null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.facet_selector_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacetSelectorFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.facetSelectorGrid;
      // The cast to FacetGridComponent happens at this assignment, so a view of another class with
      // this ID throws ClassCastException instead of being reported as missing.
      FacetGridComponent facetSelectorGrid = ViewBindings.findChildViewById(rootView, id);
      if (facetSelectorGrid == null) {
        break missingId;
      }

      id = R.id.textView_header_subtitle;
      TextView textViewHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.textView_header_title;
      TextView textViewHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeaderTitle == null) {
        break missingId;
      }

      // Reached only when all three children exist. The cast requires the layout root to be a
      // LinearLayout.
      return new FacetSelectorFragmentBinding((LinearLayout) rootView, facetSelectorGrid,
          textViewHeaderSubtitle, textViewHeaderTitle);
    }
    // id still holds the failed lookup's ID, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
