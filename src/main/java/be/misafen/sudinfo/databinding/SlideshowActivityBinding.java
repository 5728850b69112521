/*
 * Binds the slideshow layout: a ConstraintLayout root holding an AppBarLayout, a back ImageButton,
 * a CircleIndicator3, a ComposeView, two TextViews, a Toolbar and a ViewPager2. The inflate
 * overloads inflate slideshow_activity and pass the root to bind. bind looks up all eight children
 * in turn, and any one missing aborts with a NullPointerException naming it. A binding that comes
 * back therefore holds eight non-null views, all below the same root.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import be.misafen.sudinfo.R;

import com.google.android.material.appbar.AppBarLayout;

import me.relex.circleindicator.CircleIndicator3;

public final class SlideshowActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton buttonBack;

  /**
   * Field name keeps the id circlepageindicator as written, since it has no underscores to turn
   * into capitals.
   */
  @NonNull
  public final CircleIndicator3 circlepageindicator;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewPager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPagerPicture;

  /**
   * Arguments are in the same order bind checks the children, which is alphabetical by id name:
   * appBar, button_back, circlepageindicator, compose_view, textView_description, textView_pager,
   * toolbar, viewPager_picture.
   */
  private SlideshowActivityBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageButton buttonBack, @NonNull CircleIndicator3 circlepageindicator,
      @NonNull ComposeView composeView, @NonNull TextView textViewDescription,
      @NonNull TextView textViewPager, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPagerPicture) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonBack = buttonBack;
    this.circlepageindicator = circlepageindicator;
    this.composeView = composeView;
    this.textViewDescription = textViewDescription;
    this.textViewPager = textViewPager;
    this.toolbar = toolbar;
    this.viewPagerPicture = viewPagerPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideshowActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from its XML attributes until the caller
    // attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideshowActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is always the inflated view itself; it is added to
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.slideshow_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideshowActivityBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first failure, so if both toolbar and viewPager_picture are missing,
    // only toolbar is named in the exception.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a view with this id that is not a
      // CircleIndicator3 fails here with ClassCastException, not the missing-view message.
      id = R.id.circlepageindicator;
      CircleIndicator3 circlepageindicator = ViewBindings.findChildViewById(rootView, id);
      if (circlepageindicator == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.textView_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textView_pager;
      TextView textViewPager = ViewBindings.findChildViewById(rootView, id);
      if (textViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager_picture;
      ViewPager2 viewPagerPicture = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPicture == null) {
        break missingId;
      }

      // Only reached when all eight lookups found a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new SlideshowActivityBinding((ConstraintLayout) rootView, appBar, buttonBack,
          circlepageindicator, composeView, textViewDescription, textViewPager, toolbar,
          viewPagerPicture);
    }
    // getResourceName converts the failing id into its full resource name, so the message names
    // the missing entry and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
