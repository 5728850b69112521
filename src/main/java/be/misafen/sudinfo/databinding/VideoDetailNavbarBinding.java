/*
 * Wraps the video detail navbar layout, holding its ConstraintLayout root, a ComposeView and a
 * back ImageButton. Either inflate overload inflates the layout and passes the root to bind. bind
 * finds both children by ID and throws if either is absent, so every instance carries both views.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class VideoDetailNavbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageButton imageButtonBack;

  private VideoDetailNavbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ImageButton imageButtonBack) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.imageButtonBack = imageButtonBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailNavbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailNavbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens below. With attachToParent
    // true and a null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.video_detail_navbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailNavbarBinding bind(@NonNull View rootView) {
    int id;
    // composeView is checked before imageButton_back, so if both are missing the error names
    // composeView.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.imageButton_back;
      ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      // This cast requires the root view to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new VideoDetailNavbarBinding((ConstraintLayout) rootView, composeView,
          imageButtonBack);
    }
    // Converts the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
