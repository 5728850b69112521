/*
 * Binds the onboarding_activity layout, exposing a nested ConstraintLayout, a ComposeView, a
 * FragmentContainerView and a ProgressBar beside the root ConstraintLayout. inflate creates the
 * view tree and passes it to bind; an existing tree can go to bind directly. bind looks up the
 * four children in a fixed order, builds the binding only when all are present, and otherwise
 * throws naming the first missing id.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

/**
 * Class used by view binding
 */
public final class OnboardingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout child found by id, distinct from rootView; getRoot returns rootView, never
   * this one.
   */
  @NonNull
  public final ConstraintLayout clProgressBar;

  @NonNull
  public final ComposeView composeView;

  /**
   * Held as a plain FragmentContainerView; nothing in this class looks up or creates the fragment
   * it hosts.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final ProgressBar progressBarLoading;

  /**
   * Private; bind calls it only after all four lookups succeed, so every field is non-null.
   */
  private OnboardingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProgressBar, @NonNull ComposeView composeView,
      @NonNull FragmentContainerView navHostFragment, @NonNull ProgressBar progressBarLoading) {
    this.rootView = rootView;
    this.clProgressBar = clProgressBar;
    this.composeView = composeView;
    this.navHostFragment = navHostFragment;
    this.progressBarLoading = progressBarLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; the root is added to parent only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Order is cl_progressBar, compose_view, nav_host_fragment, progressBar_loading; if
    // compose_view and progressBar_loading are both missing, id stops at R.id.compose_view and
    // only that is reported.
    missingId: {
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

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.progressBar_loading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new OnboardingActivityBinding((ConstraintLayout) rootView, clProgressBar, composeView,
          navHostFragment, progressBarLoading);
    }
    // The message gets the full resource name, such as be.misafen.sudinfo:id/progressBar_loading,
    // rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
