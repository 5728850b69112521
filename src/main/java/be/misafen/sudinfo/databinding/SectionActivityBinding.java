/*
 * Binds the section activity's views. inflate builds the tree from section_activity, then bind
 * finds the compose view, the fragment container frame and the top navigation bar by id. The
 * top-level LinearLayout is both getRoot() and container. Any missing child ends binding with an
 * exception that names its id.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.navBar.TopNavBar;

public final class SectionActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * The same object as rootView, because the root LinearLayout also serves as the container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout containerSectionFragment;

  @NonNull
  public final TopNavBar topNavBarSettings;

  private SectionActivityBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView,
      @NonNull LinearLayout container, @NonNull FrameLayout containerSectionFragment,
      @NonNull TopNavBar topNavBarSettings) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.container = container;
    this.containerSectionFragment = containerSectionFragment;
    this.topNavBarSettings = topNavBarSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Asking to attach with a null parent fails at addView. Otherwise the root stays detached for
    // the caller to add.
    View root = inflater.inflate(R.layout.section_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionActivityBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first child that is not found.
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // This cast sits between lookups and leaves id unchanged. A root that is not a LinearLayout
      // throws ClassCastException after the compose view is found but before the last two lookups
      // run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.container_section_fragment;
      FrameLayout containerSectionFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerSectionFragment == null) {
        break missingId;
      }

      id = R.id.topNavBar_settings;
      TopNavBar topNavBarSettings = ViewBindings.findChildViewById(rootView, id);
      if (topNavBarSettings == null) {
        break missingId;
      }

      return new SectionActivityBinding((LinearLayout) rootView, composeView, container,
          containerSectionFragment, topNavBarSettings);
    }
    // id still holds the lookup that returned null. For example, it is topNavBar_settings when
    // only the navigation bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
