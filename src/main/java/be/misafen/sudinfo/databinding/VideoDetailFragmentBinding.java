/*
 * Wraps the video detail fragment layout and gives typed, non-null references to its list, date,
 * description, two secondary titles, title, divider line and video WebView. Both inflate overloads
 * build the view tree and hand its root to bind. bind looks up each required child by ID and calls
 * the private constructor only once all eight are found, so an instance never holds a partial set
 * of views. A missing child makes bind throw instead of returning. The root must be a
 * LinearLayout, because bind casts it.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class VideoDetailFragmentBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot. It is the same view object that was
   * passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once in the constructor. None is ever null, because bind
   * refuses to build the object when a lookup fails.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final AppCompatTextView textViewDescription;

  @NonNull
  public final TextView textViewSecondaryTitle;

  @NonNull
  public final TextView textViewSecondaryTitleFixed;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final WebView webviewVideo;

  private VideoDetailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textViewDate,
      @NonNull AppCompatTextView textViewDescription, @NonNull TextView textViewSecondaryTitle,
      @NonNull TextView textViewSecondaryTitleFixed, @NonNull TextView textViewTitle,
      @NonNull View viewLine, @NonNull WebView webviewVideo) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textViewDate = textViewDate;
    this.textViewDescription = textViewDescription;
    this.textViewSecondaryTitle = textViewSecondaryTitle;
    this.textViewSecondaryTitleFixed = textViewSecondaryTitleFixed;
    this.textViewTitle = textViewTitle;
    this.viewLine = viewLine;
    this.webviewVideo = webviewVideo;
  }

  /**
   * Returns the root given to bind, already narrowed to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is always
    // refused here and is done by addView below when asked. If attachToParent is true and parent
    // is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.video_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the first
    // view not found, which the error message uses.
    int id;
    // Lookups run in a fixed order, and the first null breaks out and skips the rest. For example,
    // if recycler_view is found but textView_date is not, id stays R.id.textView_date and the six
    // later lookups never run.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textView_description;
      AppCompatTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textView_secondary_title;
      TextView textViewSecondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSecondaryTitle == null) {
        break missingId;
      }

      id = R.id.textView_secondary_title_fixed;
      TextView textViewSecondaryTitleFixed = ViewBindings.findChildViewById(rootView, id);
      if (textViewSecondaryTitleFixed == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.webview_video;
      WebView webviewVideo = ViewBindings.findChildViewById(rootView, id);
      if (webviewVideo == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new VideoDetailFragmentBinding((LinearLayout) rootView, recyclerView, textViewDate,
          textViewDescription, textViewSecondaryTitle, textViewSecondaryTitleFixed, textViewTitle,
          viewLine, webviewVideo);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so in the case above
    // the message ends in id/textView_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
