/*
 * Binds the favorites_articles_activity layout, holding a ComposeView, a FrameLayout container and
 * a TopNavBar as final fields beside the root ConstraintLayout. Inflation and binding are separate
 * steps: inflate builds the view tree, optionally attaches it to a parent, and hands the root to
 * bind. bind resolves the children in order and builds the instance, or throws
 * NullPointerException naming the first missing id.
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

public final class FavoritesArticlesActivityBinding implements ViewBinding {
  /**
   * Private root view, exposed through getRoot with the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout frameLayoutSettingsSavedArticles;

  @NonNull
  public final TopNavBar savedArticlesTopNavBar;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private FavoritesArticlesActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView,
      @NonNull FrameLayout frameLayoutSettingsSavedArticles,
      @NonNull TopNavBar savedArticlesTopNavBar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.frameLayoutSettingsSavedArticles = frameLayoutSettingsSavedArticles;
    this.savedArticlesTopNavBar = savedArticlesTopNavBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesArticlesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesArticlesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, so bind
    // receives the tree it must search.
    View root = inflater.inflate(R.layout.favorites_articles_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesArticlesActivityBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out to report its resource name.
    int id;
    missingId: {
      // Lookup order compose_view, frameLayout_settings_saved_articles, saved_articles_topNavBar
      // decides which name is reported when more than one is absent.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.frameLayout_settings_saved_articles;
      FrameLayout frameLayoutSettingsSavedArticles = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutSettingsSavedArticles == null) {
        break missingId;
      }

      id = R.id.saved_articles_topNavBar;
      TopNavBar savedArticlesTopNavBar = ViewBindings.findChildViewById(rootView, id);
      if (savedArticlesTopNavBar == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a ConstraintLayout.
      return new FavoritesArticlesActivityBinding((ConstraintLayout) rootView, composeView,
          frameLayoutSettingsSavedArticles, savedArticlesTopNavBar);
    }
    // Builds the message from the id of the step that failed, for example
    // "be.misafen.sudinfo:id/saved_articles_topNavBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
