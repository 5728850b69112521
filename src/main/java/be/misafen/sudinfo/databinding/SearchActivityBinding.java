/*
 * Turns an inflated search_activity layout into one object with typed references to its progress
 * overlay, progress bar, ComposeView, FrameLayout and top navigation bar. inflate builds the tree
 * without the inflater attaching it, adds it to the parent on request, then passes the root to
 * bind. bind requires all five children and constructs the binding only when every lookup
 * succeeds. Otherwise it throws, naming the first absent view.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.navBar.TopNavBar;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout child that is separate from the root. It is looked up by ID like the other
   * children, not taken from rootView.
   */
  @NonNull
  public final ConstraintLayout clProgressBar;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final ComposeView searchComposeView;

  @NonNull
  public final FrameLayout searchFrameLayout;

  @NonNull
  public final TopNavBar topNavBarSearch;

  private SearchActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProgressBar, @NonNull ProgressBar progressBarLoading,
      @NonNull ComposeView searchComposeView, @NonNull FrameLayout searchFrameLayout,
      @NonNull TopNavBar topNavBarSearch) {
    this.rootView = rootView;
    this.clProgressBar = clProgressBar;
    this.progressBarLoading = progressBarLoading;
    this.searchComposeView = searchComposeView;
    this.searchFrameLayout = searchFrameLayout;
    this.topNavBarSearch = topNavBarSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return the layout root, which bind casts.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      // parent is used directly, so it must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leads to the throw. id then holds the ID of the view whose lookup
    // returned null.
    missingId: {
      // Lookups run in this order: progress overlay, progress bar, compose view, frame layout,
      // navigation bar. Only the first failure is reported.
      id = R.id.cl_progressBar;
      ConstraintLayout clProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (clProgressBar == null) {
        break missingId;
      }

      // Searched from the root, not from inside clProgressBar. findChildViewById searches all
      // descendants of the root's children, so the result does not depend on how the two are
      // nested.
      id = R.id.progressBar_loading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.search_compose_view;
      ComposeView searchComposeView = ViewBindings.findChildViewById(rootView, id);
      if (searchComposeView == null) {
        break missingId;
      }

      id = R.id.search_frameLayout;
      FrameLayout searchFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFrameLayout == null) {
        break missingId;
      }

      id = R.id.topNavBar_search;
      TopNavBar topNavBarSearch = ViewBindings.findChildViewById(rootView, id);
      if (topNavBarSearch == null) {
        break missingId;
      }

      // All five references have passed their null checks. The root cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new SearchActivityBinding((ConstraintLayout) rootView, clProgressBar,
          progressBarLoading, searchComposeView, searchFrameLayout, topNavBarSearch);
    }
    // Example: a missing progress bar gives "Missing required view with ID:
    // be.misafen.sudinfo:id/progressBar_loading".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
