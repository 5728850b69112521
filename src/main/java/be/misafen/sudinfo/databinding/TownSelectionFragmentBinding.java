/*
 * Binds the town_selection_fragment layout: a search field with a clear button, a title, a nested
 * container and a RecyclerView, all below a ConstraintLayout root. inflate creates the tree and
 * passes it to bind. bind resolves each child by ID in a fixed order and returns an immutable
 * binding, or throws naming the first ID missing.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class TownSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton searchClearButton;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout found by its own ID below the root. Unlike the root, it is looked up and
   * can be reported missing.
   */
  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final RecyclerView townRecyclerView;

  private TownSelectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton searchClearButton, @NonNull EditText searchEditText,
      @NonNull TextView title, @NonNull ConstraintLayout topContainer,
      @NonNull RecyclerView townRecyclerView) {
    this.rootView = rootView;
    this.searchClearButton = searchClearButton;
    this.searchEditText = searchEditText;
    this.title = title;
    this.topContainer = topContainer;
    this.townRecyclerView = townRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TownSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TownSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added only when attachToParent is true. Root layout parameters
    // still come from parent when one is passed.
    View root = inflater.inflate(R.layout.town_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TownSelectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups is search_clear_button, search_editText, title, top_container,
    // town_recyclerView. Each ID is stored first, so a break reports the earliest one not found.
    missingId: {
      id = R.id.search_clear_button;
      ImageButton searchClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchClearButton == null) {
        break missingId;
      }

      id = R.id.search_editText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_container;
      // The generic return type is inferred from the variable. A view found under this ID but of
      // another class fails with ClassCastException here, not with the missing-ID message.
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.town_recyclerView;
      RecyclerView townRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (townRecyclerView == null) {
        break missingId;
      }

      return new TownSelectionFragmentBinding((ConstraintLayout) rootView, searchClearButton,
          searchEditText, title, topContainer, townRecyclerView);
    }
    // Converts the stored integer ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
