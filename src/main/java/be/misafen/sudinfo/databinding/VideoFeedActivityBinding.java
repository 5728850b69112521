/*
 * Wraps the video feed activity layout, whose ConstraintLayout root holds one
 * FragmentContainerView. inflate builds the tree and defers to bind. bind either returns a binding
 * with that container found or throws naming the missing ID.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class VideoFeedActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerId;

  private VideoFeedActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerId) {
    this.rootView = rootView;
    this.containerId = containerId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFeedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is left free for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFeedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only, and addView attaches it when asked. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.video_feed_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFeedActivityBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any failure here reports container_id.
    missingId: {
      id = R.id.container_id;
      FragmentContainerView containerId = ViewBindings.findChildViewById(rootView, id);
      if (containerId == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new VideoFeedActivityBinding((ConstraintLayout) rootView, containerId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
