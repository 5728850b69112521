/*
 * Wraps the large top video item layout, made of a ConstraintLayout root with play and thumbnail
 * images, date and title texts, and a divider line. Inflation passes the new root to bind. bind
 * resolves the five children in order and builds the instance only if none is missing, so every
 * field is non-null. A missing child ends in an exception that names its ID.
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

public final class VideoLargeTopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, not a separate child, so changes to it affect rootView too.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageViewPlay;

  @NonNull
  public final ImageView imageViewVideo;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewLine;

  private VideoLargeTopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView imageViewPlay,
      @NonNull ImageView imageViewVideo, @NonNull TextView textViewDate,
      @NonNull TextView textViewTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.container = container;
    this.imageViewPlay = imageViewPlay;
    this.imageViewVideo = imageViewVideo;
    this.textViewDate = textViewDate;
    this.textViewTitle = textViewTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLargeTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToParent false, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLargeTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by inflate itself. The parent only informs layout params, and
    // addView attaches explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.video_large_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLargeTopItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, so a wrong root type raises ClassCastException rather than the
      // missing-view exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The first null lookup stops the chain. If imageView_video and view_line are both absent,
      // only imageView_video is reported.
      id = R.id.imageView_play;
      ImageView imageViewPlay = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlay == null) {
        break missingId;
      }

      id = R.id.imageView_video;
      ImageView imageViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVideo == null) {
        break missingId;
      }

      id = R.id.textView_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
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

      // Only reachable after all five lookups returned views.
      return new VideoLargeTopItemBinding((ConstraintLayout) rootView, container, imageViewPlay,
          imageViewVideo, textViewDate, textViewTitle, viewLine);
    }
    // getResourceName maps the stored ID to its resource name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
