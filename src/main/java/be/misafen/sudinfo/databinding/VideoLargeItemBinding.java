/*
 * Wraps one large video item layout: the ConstraintLayout root, play and thumbnail images, date
 * and title texts, and a divider line. The inflate overloads create the tree, optionally add it to
 * a parent, and defer to bind. bind returns only when all five child lookups succeed, otherwise it
 * throws naming the first one missing.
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

public final class VideoLargeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind takes both from the one root view.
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

  private VideoLargeItemBinding(@NonNull ConstraintLayout rootView,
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
  public static VideoLargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params but is never attached by inflate itself. addView below does
    // that, and throws on a null parent when attaching is requested.
    View root = inflater.inflate(R.layout.video_large_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLargeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked. The container needs no lookup because it is
      // the root itself.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookup order decides which ID is reported when several are missing: imageView_play first,
      // view_line last.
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

      return new VideoLargeItemBinding((ConstraintLayout) rootView, container, imageViewPlay,
          imageViewVideo, textViewDate, textViewTitle, viewLine);
    }
    // Names the first missing ID in package:type/entry form for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
