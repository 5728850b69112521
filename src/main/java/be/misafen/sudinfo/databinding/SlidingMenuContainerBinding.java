/*
 * Binds the sliding menu container: a ConstraintLayout root with a grey layer View, an optional
 * Guideline and a FrameLayout. layoutSlidingMenu is the root itself, not a child. bind requires
 * greyLayer and sliding_menu_frameLayout and throws a NullPointerException naming the first one
 * missing. It accepts a layout that lacks the guideline and stores null for it.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class SlidingMenuContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View greyLayer;

  /**
   * The only nullable field here; callers must check it for null before reading or moving the
   * guideline.
   */
  @Nullable
  public final Guideline guidelineSlidingMenuLimit;

  /**
   * Holds the same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout layoutSlidingMenu;

  @NonNull
  public final FrameLayout slidingMenuFrameLayout;

  private SlidingMenuContainerBinding(@NonNull ConstraintLayout rootView, @NonNull View greyLayer,
      @Nullable Guideline guidelineSlidingMenuLimit, @NonNull ConstraintLayout layoutSlidingMenu,
      @NonNull FrameLayout slidingMenuFrameLayout) {
    this.rootView = rootView;
    this.greyLayer = greyLayer;
    this.guidelineSlidingMenuLimit = guidelineSlidingMenuLimit;
    this.layoutSlidingMenu = layoutSlidingMenu;
    this.slidingMenuFrameLayout = slidingMenuFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMenuContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not applied until the caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the inflated view; attaching happens below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sliding_menu_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingMenuContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.greyLayer;
      View greyLayer = ViewBindings.findChildViewById(rootView, id);
      if (greyLayer == null) {
        break missingId;
      }

      // Optional: not every layout variant contains this guideline
      Guideline guidelineSlidingMenuLimit = ViewBindings.findChildViewById(rootView,
          R.id.guidelineSlidingMenuLimit);

      // No lookup is made for layoutSlidingMenu, so it can never be the reported missing view.
      ConstraintLayout layoutSlidingMenu = (ConstraintLayout) rootView;

      // The guideline lookup above passes its id directly and never assigns id, so if this lookup
      // fails the message still names sliding_menu_frameLayout.
      id = R.id.sliding_menu_frameLayout;
      FrameLayout slidingMenuFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingMenuFrameLayout == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as layoutSlidingMenu, so both fields
      // hold the same object.
      return new SlidingMenuContainerBinding((ConstraintLayout) rootView, greyLayer,
          guidelineSlidingMenuLimit, layoutSlidingMenu, slidingMenuFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
