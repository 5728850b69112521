/*
 * Wraps a small layout whose LinearLayout root contains one TextView for a video's length. inflate
 * creates it and calls bind, which finds that TextView by ID and throws naming
 * textView_video_length if it is absent.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class VideoLengthIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once constructed, because bind only builds the binding after finding this view.
   */
  @NonNull
  public final TextView textViewVideoLength;

  private VideoLengthIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewVideoLength) {
    this.rootView = rootView;
    this.textViewVideoLength = textViewVideoLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLengthIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLengthIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only. addView attaches when requested and throws if the
    // parent is null.
    View root = inflater.inflate(R.layout.video_length_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLengthIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so any missing-view error from this class names textView_video_length.
      id = R.id.textView_video_length;
      TextView textViewVideoLength = ViewBindings.findChildViewById(rootView, id);
      if (textViewVideoLength == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise the cast throws ClassCastException.
      return new VideoLengthIncludeBinding((LinearLayout) rootView, textViewVideoLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
