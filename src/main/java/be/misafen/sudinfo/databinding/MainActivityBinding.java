/*
 * Binds the main_activity layout, whose root is a FacetContainer that also serves as the
 * mainContainer field. A progress overlay ConstraintLayout, a ProgressBar, a ComposeView and a
 * ViewPager2 become final fields. The inflate overloads inflate the layout and route the root to
 * bind. bind looks up the children in a fixed order and either builds the instance or throws
 * NullPointerException naming the first absent id.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.ui.facet.FacetContainer;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Root typed as FacetContainer, so getRoot returns that type instead of a plain View.
   */
  @NonNull
  private final FacetContainer rootView;

  @NonNull
  public final ConstraintLayout clProgressBar;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ViewPager2 facetsViewPager;

  /**
   * Same object as rootView, taken from the root itself rather than found among its children.
   */
  @NonNull
  public final FacetContainer mainContainer;

  @NonNull
  public final ProgressBar progressBarLoading;

  /**
   * Private; bind passes rootView both as the root and as mainContainer.
   */
  private MainActivityBinding(@NonNull FacetContainer rootView,
      @NonNull ConstraintLayout clProgressBar, @NonNull ComposeView composeView,
      @NonNull ViewPager2 facetsViewPager, @NonNull FacetContainer mainContainer,
      @NonNull ProgressBar progressBarLoading) {
    this.rootView = rootView;
    this.clProgressBar = clProgressBar;
    this.composeView = composeView;
    this.facetsViewPager = facetsViewPager;
    this.mainContainer = mainContainer;
    this.progressBarLoading = progressBarLoading;
  }

  @Override
  @NonNull
  public FacetContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the returned view is the layout root, which bind must cast to
    // FacetContainer.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out to report its resource name.
    int id;
    missingId: {
      // Order cl_progressBar, compose_view, facetsViewPager, progressBar_loading decides which id
      // is reported; with compose_view and progressBar_loading both absent, compose_view is named.
      id = R.id.cl_progressBar;
      ConstraintLayout clProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (clProgressBar == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.facetsViewPager;
      ViewPager2 facetsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (facetsViewPager == null) {
        break missingId;
      }

      // Cast between lookups without changing id; if the root is not a FacetContainer this throws
      // ClassCastException, but only after the first three lookups succeed.
      FacetContainer mainContainer = (FacetContainer) rootView;

      id = R.id.progressBar_loading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      return new MainActivityBinding((FacetContainer) rootView, clProgressBar, composeView,
          facetsViewPager, mainContainer, progressBarLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
