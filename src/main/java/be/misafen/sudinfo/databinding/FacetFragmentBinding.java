/*
 * Gives typed access to the views of the facet_fragment layout: an app bar with a toolbar, a menu
 * button and an editions button, a bottom navigation bar, a ComposeView, a main content area and a
 * sliding menu. inflate inflates the layout and hands it to bind. bind finds each child by ID, and
 * for the sliding menu it builds a nested SlidingMenuContainerBinding from the found view instead
 * of storing the raw view. The root must be a CoordinatorLayout, not a ConstraintLayout as in the
 * other bindings here.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FacetFragmentBinding implements ViewBinding {
  /**
   * The root is a CoordinatorLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final Button buttonEditions;

  @NonNull
  public final ImageButton buttonMenu;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout layoutMainContent;

  /**
   * The FrameLayout with ID mainFragmentContent, which sits inside the layout as a container for
   * other content.
   */
  @NonNull
  public final FrameLayout mainFragmentContent;

  /**
   * Holds a nested binding rather than a view, so callers reach the sliding menu's children
   * through this object's own fields.
   */
  @NonNull
  public final SlidingMenuContainerBinding slidingMenuContainer;

  @NonNull
  public final Toolbar toolbar;

  private FacetFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BottomNavigationView bottomNav, @NonNull Button buttonEditions,
      @NonNull ImageButton buttonMenu, @NonNull ComposeView composeView,
      @NonNull ConstraintLayout layoutMainContent, @NonNull FrameLayout mainFragmentContent,
      @NonNull SlidingMenuContainerBinding slidingMenuContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNav = bottomNav;
    this.buttonEditions = buttonEditions;
    this.buttonMenu = buttonMenu;
    this.composeView = composeView;
    this.layoutMainContent = layoutMainContent;
    this.mainFragmentContent = mainFragmentContent;
    this.slidingMenuContainer = slidingMenuContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout parameters are not resolved, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view. A true attachToParent with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.facet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacetFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in constructor order, so if several views are missing, only the first one
      // checked is reported. For example, if appBar and toolbar are both missing, the message
      // names appBar.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.buttonEditions;
      Button buttonEditions = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditions == null) {
        break missingId;
      }

      id = R.id.button_menu;
      ImageButton buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.layoutMainContent;
      ConstraintLayout layoutMainContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContent == null) {
        break missingId;
      }

      id = R.id.mainFragmentContent;
      FrameLayout mainFragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentContent == null) {
        break missingId;
      }

      id = R.id.sliding_menu_container;
      // Fetched as a plain View, because its children are resolved by the nested binding, not
      // here.
      View slidingMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (slidingMenuContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as the container is found, before the toolbar is checked. Any
      // failure it raises therefore comes before a missing toolbar would be reported.
      SlidingMenuContainerBinding binding_slidingMenuContainer = SlidingMenuContainerBinding.bind(slidingMenuContainer);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout, or it throws
      // ClassCastException.
      return new FacetFragmentBinding((CoordinatorLayout) rootView, appBar, bottomNav, buttonEditions,
          buttonMenu, composeView, layoutMainContent, mainFragmentContent,
          binding_slidingMenuContainer, toolbar);
    }
    // id still holds the failed lookup's ID, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
