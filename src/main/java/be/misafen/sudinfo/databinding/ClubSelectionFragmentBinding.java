/*
 * Gives typed access to the views of the club_selection_fragment layout: a title, a search field
 * with its clear button, a RecyclerView and a nested topContainer. Callers either use an inflate
 * overload, which inflates the layout and then calls bind, or call bind on a view that is already
 * inflated. bind resolves each child once and hands the views to the private constructor, so later
 * access is a plain field read. The layout's root view must be a ConstraintLayout.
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

public final class ClubSelectionFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView clubSelectionRecyclerView;

  @NonNull
  public final TextView clubSelectionTitle;

  @NonNull
  public final ImageButton searchClearButton;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ClubSelectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView clubSelectionRecyclerView, @NonNull TextView clubSelectionTitle,
      @NonNull ImageButton searchClearButton, @NonNull EditText searchEditText,
      @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.clubSelectionRecyclerView = clubSelectionRecyclerView;
    this.clubSelectionTitle = clubSelectionTitle;
    this.searchClearButton = searchClearButton;
    this.searchEditText = searchEditText;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout parameters from the XML, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so parent only supplies layout
    // parameters; any attaching is done by addView below. If attachToParent is true, parent must
    // not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.club_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubSelectionFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order of the lookups decides which ID is reported. If both the RecyclerView and the
      // title are absent, the message names club_selection_recyclerView, because it is checked
      // first.
      id = R.id.club_selection_recyclerView;
      RecyclerView clubSelectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (clubSelectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.club_selection_title;
      TextView clubSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (clubSelectionTitle == null) {
        break missingId;
      }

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

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ClubSelectionFragmentBinding((ConstraintLayout) rootView, clubSelectionRecyclerView,
          clubSelectionTitle, searchClearButton, searchEditText, topContainer);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
