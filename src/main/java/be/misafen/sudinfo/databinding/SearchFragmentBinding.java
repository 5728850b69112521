/*
 * Binds the search screen's views to typed fields. inflate builds the view tree from the
 * search_fragment layout, optionally adds it to a parent, and hands it to bind. bind looks up six
 * required child views by id and wraps them together with the root. The root must itself be a
 * SwipeRefreshLayout, and it serves as both getRoot() and searchSwipeRefreshLayout. If a child is
 * missing, binding stops with an exception that names the first id not found. Every field is set
 * once in the constructor.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

/**
 * Instances come only from bind, through the private constructor, so a caller never holds a
 * binding with a null view.
 */
public final class SearchFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which lets the ViewBinding interface hand back the
   * layout's top-level view with its concrete type.
   */
  @NonNull
  private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView;

  @NonNull
  public final ImageButton searchClearButton;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final View searchEditTextBottomSpace;

  @NonNull
  public final Barrier searchIndicatorBarrier;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final TextView searchStatusTextView;

  /**
   * This is the same object as rootView, because the layout's top-level view is this
   * SwipeRefreshLayout and not a child of it.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout searchSwipeRefreshLayout;

  private SearchFragmentBinding(@NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView,
      @NonNull ImageButton searchClearButton, @NonNull EditText searchEditText,
      @NonNull View searchEditTextBottomSpace, @NonNull Barrier searchIndicatorBarrier,
      @NonNull RecyclerView searchRecyclerView, @NonNull TextView searchStatusTextView,
      @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout searchSwipeRefreshLayout) {
    this.rootView = rootView;
    this.searchClearButton = searchClearButton;
    this.searchEditText = searchEditText;
    this.searchEditTextBottomSpace = searchEditTextBottomSpace;
    this.searchIndicatorBarrier = searchIndicatorBarrier;
    this.searchRecyclerView = searchRecyclerView;
    this.searchStatusTextView = searchStatusTextView;
    this.searchSwipeRefreshLayout = searchSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public androidx.swiperefreshlayout.widget.SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // left to the addView below. Passing true for attachToParent therefore needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first child that is not found.
    int id;
    missingId: {
      // Each lookup stores its id before searching, so after a break the variable names exactly
      // the view that failed. For example, if the clear button exists but the edit text does not,
      // the block is left with id equal to search_editText.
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

      id = R.id.search_editText_bottom_space;
      View searchEditTextBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (searchEditTextBottomSpace == null) {
        break missingId;
      }

      id = R.id.search_indicator_barrier;
      Barrier searchIndicatorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (searchIndicatorBarrier == null) {
        break missingId;
      }

      id = R.id.search_recyclerView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_status_textView;
      TextView searchStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchStatusTextView == null) {
        break missingId;
      }

      // The root is cast directly with no lookup, so a root of another type throws
      // ClassCastException instead of the missing-view message.
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout searchSwipeRefreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView;

      return new SearchFragmentBinding((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView, searchClearButton,
          searchEditText, searchEditTextBottomSpace, searchIndicatorBarrier, searchRecyclerView,
          searchStatusTextView, searchSwipeRefreshLayout);
    }
    // Turns the numeric id into its resource name, so the message shows the layout's id name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
