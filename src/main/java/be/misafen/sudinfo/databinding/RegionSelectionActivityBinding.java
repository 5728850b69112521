/*
 * Binds region_selection_activity: a container FrameLayout, a ComposeView and a top navigation bar
 * under a ConstraintLayout root. inflate creates the tree without attaching it through the
 * inflater, optionally adds it to the parent, and passes the root to bind. bind resolves the three
 * children in order and either returns a fully populated binding or throws, naming the first
 * missing view.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.navBar.TopNavBar;

public final class RegionSelectionActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout regionSelectionFrameLayout;

  @NonNull
  public final ComposeView regionsActivityComposeView;

  @NonNull
  public final TopNavBar topNavBarRegion;

  private RegionSelectionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout regionSelectionFrameLayout,
      @NonNull ComposeView regionsActivityComposeView, @NonNull TopNavBar topNavBarRegion) {
    this.rootView = rootView;
    this.regionSelectionFrameLayout = regionSelectionFrameLayout;
    this.regionsActivityComposeView = regionsActivityComposeView;
    this.topNavBarRegion = topNavBarRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionSelectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no layout parameters at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegionSelectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand, so the inflater's return value is the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.region_selection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegionSelectionActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks to the throw after this block, with id still set to the failing
    // lookup.
    missingId: {
      // Checked first, so a missing frame layout is reported ahead of a missing compose view or
      // navigation bar.
      id = R.id.region_selection_frameLayout;
      FrameLayout regionSelectionFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (regionSelectionFrameLayout == null) {
        break missingId;
      }

      id = R.id.regions_activity_compose_view;
      ComposeView regionsActivityComposeView = ViewBindings.findChildViewById(rootView, id);
      if (regionsActivityComposeView == null) {
        break missingId;
      }

      id = R.id.topNavBar_region;
      TopNavBar topNavBarRegion = ViewBindings.findChildViewById(rootView, id);
      if (topNavBarRegion == null) {
        break missingId;
      }

      // All three children are non-null here. The cast requires the layout root to be a
      // ConstraintLayout.
      return new RegionSelectionActivityBinding((ConstraintLayout) rootView,
          regionSelectionFrameLayout, regionsActivityComposeView, topNavBarRegion);
    }
    // For example: "Missing required view with ID: be.misafen.sudinfo:id/topNavBar_region".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
