/*
 * Binds the slideshow picture layout, a ConstraintLayout root with one PhotoView child. inflate
 * delegates to bind, and bind returns the binding only when the imageView id resolves under the
 * root. If it does not, bind throws a NullPointerException naming that id.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

import com.github.chrisbanes.photoview.PhotoView;

public final class SlideshowPictureFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as PhotoView, so the view with id imageView must be that class; a plain ImageView under
   * this id would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final PhotoView imageView;

  private SlideshowPictureFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideshowPictureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() and supply its layout params
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideshowPictureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately and only when
    // asked.
    View root = inflater.inflate(R.layout.slideshow_picture_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideshowPictureFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, the error path can only ever report imageView.
      id = R.id.imageView;
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SlideshowPictureFragmentBinding((ConstraintLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
