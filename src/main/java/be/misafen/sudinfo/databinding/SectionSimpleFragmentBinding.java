/*
 * Binds the simple section fragment's views. inflate reads section_simple_fragment and passes the
 * result to bind, which finds the title text, its separator and the article RecyclerView. bind
 * then wraps them with the LinearLayout root. The three lookups run in order, and the first
 * missing one ends binding with an exception naming its id.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class SectionSimpleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final View sectionTitleSeparator;

  /**
   * The list view under the title, looked up by id like the other two children.
   */
  @NonNull
  public final RecyclerView simpleArticlesRecyclerView;

  private SectionSimpleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sectionTitle, @NonNull View sectionTitleSeparator,
      @NonNull RecyclerView simpleArticlesRecyclerView) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
    this.sectionTitleSeparator = sectionTitleSeparator;
    this.simpleArticlesRecyclerView = simpleArticlesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionSimpleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionSimpleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the next step and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.section_simple_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionSimpleFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first child that is not found.
    int id;
    missingId: {
      // id is updated before each search so a break reports the right view. For example, if
      // section_title_separator is absent, id holds that value when the block exits, and
      // simple_articles_recyclerView is never searched.
      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.section_title_separator;
      View sectionTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleSeparator == null) {
        break missingId;
      }

      id = R.id.simple_articles_recyclerView;
      RecyclerView simpleArticlesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (simpleArticlesRecyclerView == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a missing child is reported
      // before a wrong root type would throw ClassCastException.
      return new SectionSimpleFragmentBinding((LinearLayout) rootView, sectionTitle,
          sectionTitleSeparator, simpleArticlesRecyclerView);
    }
    // Converts the stored id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
