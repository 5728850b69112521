/*
 * Binds the favorite_facet_selection_fragment layout. Its submit button, FacetGridComponent grid,
 * close image button and title text become final fields next to the root ConstraintLayout. The
 * inflate overloads inflate the layout, optionally add it to a parent, and defer to bind. bind
 * resolves the four children in declaration order and returns an instance only when all are
 * present. Otherwise it throws NullPointerException with the resource name of the first missing
 * one.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.customview.FacetGridComponent;

public final class FavoriteFacetSelectionFragmentBinding implements ViewBinding {
  /**
   * The layout root as given to bind; getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPreferencesSelectionSubmit;

  @NonNull
  public final FacetGridComponent facetSelectorGrid;

  @NonNull
  public final AppCompatImageButton imageButtonPreferencesSelectionClose;

  @NonNull
  public final TextView textViewPreferencesSelectionTitle;

  /**
   * Private and reached only from bind, once every child lookup has returned a view.
   */
  private FavoriteFacetSelectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonPreferencesSelectionSubmit,
      @NonNull FacetGridComponent facetSelectorGrid,
      @NonNull AppCompatImageButton imageButtonPreferencesSelectionClose,
      @NonNull TextView textViewPreferencesSelectionTitle) {
    this.rootView = rootView;
    this.buttonPreferencesSelectionSubmit = buttonPreferencesSelectionSubmit;
    this.facetSelectorGrid = facetSelectorGrid;
    this.imageButtonPreferencesSelectionClose = imageButtonPreferencesSelectionClose;
    this.textViewPreferencesSelectionTitle = textViewPreferencesSelectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteFacetSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteFacetSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root, so bind searches the
    // right tree; attaching, if wanted, happens on the next line.
    View root = inflater.inflate(R.layout.favorite_facet_selection_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true assumes parent is not null; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteFacetSelectionFragmentBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out to report its resource name.
    int id;
    missingId: {
      // Checked first: if the submit button and the title are both missing, id is still
      // R.id.button_preferences_selection_submit at the break, and that is what is reported.
      id = R.id.button_preferences_selection_submit;
      Button buttonPreferencesSelectionSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreferencesSelectionSubmit == null) {
        break missingId;
      }

      id = R.id.facetSelectorGrid;
      FacetGridComponent facetSelectorGrid = ViewBindings.findChildViewById(rootView, id);
      if (facetSelectorGrid == null) {
        break missingId;
      }

      id = R.id.imageButton_preferences_selection_close;
      // Declared as AppCompatImageButton, so the view under this id must be that type or a
      // subclass.
      AppCompatImageButton imageButtonPreferencesSelectionClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPreferencesSelectionClose == null) {
        break missingId;
      }

      id = R.id.textView_preferences_selection_title;
      TextView textViewPreferencesSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreferencesSelectionTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FavoriteFacetSelectionFragmentBinding((ConstraintLayout) rootView,
          buttonPreferencesSelectionSubmit, facetSelectorGrid,
          imageButtonPreferencesSelectionClose, textViewPreferencesSelectionTitle);
    }
    // Converts the numeric id left over from the failed step into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
