/*
 * Binds the video_detail_activity layout: a ComposeView, a custom navigation bar and a ViewPager2,
 * all under a ConstraintLayout root. inflate creates the tree and hands it to bind. bind casts the
 * root, then looks up the three children by ID in order and throws with the resource name of the
 * first one missing.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.navBar.VideoDetailNavBar;

public final class VideoDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root cast, not from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ComposeView videoDetailComposeView;

  @NonNull
  public final VideoDetailNavBar videoDetailNavBar;

  @NonNull
  public final ViewPager2 viewPager;

  private VideoDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ComposeView videoDetailComposeView,
      @NonNull VideoDetailNavBar videoDetailNavBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.videoDetailComposeView = videoDetailComposeView;
    this.videoDetailNavBar = videoDetailNavBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters; attachment happens only through the addView below.
    View root = inflater.inflate(R.layout.video_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any ID is stored. A root that is not a ConstraintLayout fails here
      // with ClassCastException rather than with the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.video_detail_compose_view;
      ComposeView videoDetailComposeView = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailComposeView == null) {
        break missingId;
      }

      // VideoDetailNavBar is a project class; the view under this ID must be of that type or the
      // inferred assignment throws.
      id = R.id.videoDetailNavBar;
      VideoDetailNavBar videoDetailNavBar = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailNavBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new VideoDetailActivityBinding((ConstraintLayout) rootView, container,
          videoDetailComposeView, videoDetailNavBar, viewPager);
    }
    // id is set just before each lookup, so this names the first absent view among
    // video_detail_compose_view, videoDetailNavBar and viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
