/*
 * Binds the articles_activity layout, whose ConstraintLayout root must hold an ArticleDetailNavBar
 * and a ViewPager2, plus several views that may be present or not. inflate builds the view
 * unattached, adds it to the parent only on request and passes it to bind. bind throws naming the
 * nav bar or the pager when either is absent, while each optional view simply ends up null. The
 * root itself is also exposed as container.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.navBar.ArticleDetailNavBar;

public final class ArticlesActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArticleDetailNavBar articleDetailNavBar;

  @Nullable
  public final Barrier articlesContainerBarrier;

  @Nullable
  public final FrameLayout articlesContainerFragment;

  @Nullable
  public final ConstraintLayout clProgressBar;

  /**
   * Same object as the root, so never null.
   */
  @NonNull
  public final ConstraintLayout container;

  @Nullable
  public final ComposeView detailComposeView;

  /**
   * Typed as a plain View, so any view class with this id is accepted.
   */
  @Nullable
  public final View navbarArticleDetailSeparator;

  @Nullable
  public final ProgressBar progressBarLoading;

  @Nullable
  public final Guideline verticalGuideline;

  @NonNull
  public final ViewPager2 viewPager;

  private ArticlesActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleDetailNavBar articleDetailNavBar, @Nullable Barrier articlesContainerBarrier,
      @Nullable FrameLayout articlesContainerFragment, @Nullable ConstraintLayout clProgressBar,
      @NonNull ConstraintLayout container, @Nullable ComposeView detailComposeView,
      @Nullable View navbarArticleDetailSeparator, @Nullable ProgressBar progressBarLoading,
      @Nullable Guideline verticalGuideline, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.articleDetailNavBar = articleDetailNavBar;
    this.articlesContainerBarrier = articlesContainerBarrier;
    this.articlesContainerFragment = articlesContainerFragment;
    this.clProgressBar = clProgressBar;
    this.container = container;
    this.detailComposeView = detailComposeView;
    this.navbarArticleDetailSeparator = navbarArticleDetailSeparator;
    this.progressBarLoading = progressBarLoading;
    this.verticalGuideline = verticalGuideline;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticlesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticlesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.articles_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticlesActivityBinding bind(@NonNull View rootView) {
    // Only the nav bar and the pager are required; the other views may be absent
    int id;
    missingId: {
      id = R.id.articleDetailNavBar;
      ArticleDetailNavBar articleDetailNavBar = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailNavBar == null) {
        break missingId;
      }

      // Optional lookups pass their id inline and leave id alone, so a later failure still reports
      // the required view, not an optional one.
      Barrier articlesContainerBarrier = ViewBindings.findChildViewById(rootView,
          R.id.articles_container_barrier);

      FrameLayout articlesContainerFragment = ViewBindings.findChildViewById(rootView,
          R.id.articles_container_fragment);

      ConstraintLayout clProgressBar = ViewBindings.findChildViewById(rootView, R.id.cl_progressBar);

      // Cast, not looked up; a root other than a ConstraintLayout throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      ComposeView detailComposeView = ViewBindings.findChildViewById(rootView,
          R.id.detail_compose_view);

      View navbarArticleDetailSeparator = ViewBindings.findChildViewById(rootView,
          R.id.navbar_article_detail_separator);

      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView,
          R.id.progressBar_loading);

      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView,
          R.id.vertical_guideline);

      // The pager is checked after all optional lookups, so a layout missing both required views
      // reports the nav bar.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // clProgressBar and container share a type and sit two arguments apart, so swapping them
      // would still compile.
      return new ArticlesActivityBinding((ConstraintLayout) rootView, articleDetailNavBar,
          articlesContainerBarrier, articlesContainerFragment, clProgressBar, container,
          detailComposeView, navbarArticleDetailSeparator, progressBarLoading, verticalGuideline,
          viewPager);
    }
    // id is the nav bar's or the pager's id here, depending on which break was taken.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
