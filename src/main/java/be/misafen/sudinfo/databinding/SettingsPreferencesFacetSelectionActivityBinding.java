/*
 * Binds the facet selection settings layout, whose ConstraintLayout root holds a ComposeView and a
 * FrameLayout. The inflate overloads produce the root and delegate to bind. bind checks
 * compose_view first and then frameLayout_preferences_facet_selector. It returns a binding only
 * when both are found, and otherwise throws a NullPointerException naming the first one absent.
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

public final class SettingsPreferencesFacetSelectionActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Field name comes from the id frameLayout_preferences_facet_selector: underscores are dropped
   * and the letter after each is capitalised.
   */
  @NonNull
  public final FrameLayout frameLayoutPreferencesFacetSelector;

  private SettingsPreferencesFacetSelectionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView,
      @NonNull FrameLayout frameLayoutPreferencesFacetSelector) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.frameLayoutPreferencesFacetSelector = frameLayoutPreferencesFacetSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPreferencesFacetSelectionActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller must put getRoot() into a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPreferencesFacetSelectionActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; that parent only supplies layout params
    // unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.settings_preferences_facet_selection_activity, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPreferencesFacetSelectionActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.compose_view is also looked up by other bindings in this package; each lookup
      // searches only below the rootView passed in, so the same id in other layouts does not
      // interfere.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.frameLayout_preferences_facet_selector;
      FrameLayout frameLayoutPreferencesFacetSelector = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutPreferencesFacetSelector == null) {
        break missingId;
      }

      // Fails with ClassCastException rather than the missing-view message if the root is not a
      // ConstraintLayout.
      return new SettingsPreferencesFacetSelectionActivityBinding((ConstraintLayout) rootView,
          composeView, frameLayoutPreferencesFacetSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
