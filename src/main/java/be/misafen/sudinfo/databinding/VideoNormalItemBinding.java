/*
 * Wraps the normal video item layout: a ConstraintLayout root exposed as container, two images,
 * date and title texts, and a divider line. Either inflate path ends in bind. bind looks up the
 * five children in a fixed order and constructs the binding only when every one is present,
 * otherwise it throws with the first missing ID.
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

public final class VideoNormalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same view as rootView, assigned from the cast root in bind.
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

  private VideoNormalItemBinding(@NonNull ConstraintLayout rootView,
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
  public static VideoNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root, with no parent used for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the parent only provides layout params. Attaching
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.video_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoNormalItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root first means a non-ConstraintLayout root fails with ClassCastException
      // before any lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // For example, if textView_date is the first lookup returning null, id holds
      // R.id.textView_date when the break happens, and textView_title and view_line are never
      // searched.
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

      return new VideoNormalItemBinding((ConstraintLayout) rootView, container, imageViewPlay,
          imageViewVideo, textViewDate, textViewTitle, viewLine);
    }
    // The message is the fixed prefix followed by the resolved resource name of the stored ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
