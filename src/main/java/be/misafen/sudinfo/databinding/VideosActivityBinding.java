/*
 * Wraps the videos activity layout: a ConstraintLayout root also exposed as container, a back
 * button, a RecyclerView, a Toolbar with its title text, and a ComposeView. The inflate overloads
 * build the tree and call bind. bind resolves five children in order and returns a binding only if
 * all exist, otherwise it throws naming the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class VideosActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself, so container and getRoot refer to one object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The Toolbar and its title text are looked up separately by ID, so the title need not be a
   * direct child of the toolbar for bind to find it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ComposeView videosComposeView;

  private VideosActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageButton imageButtonBack,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull ComposeView videosComposeView) {
    this.rootView = rootView;
    this.container = container;
    this.imageButtonBack = imageButtonBack;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.videosComposeView = videosComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideosActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideosActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below attaches, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.videos_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideosActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookups, so a wrong root type throws ClassCastException first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // imageButton_back is checked first and videos_compose_view last. When several views are
      // missing, the earliest in this order is the one reported.
      id = R.id.imageButton_back;
      ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.videos_compose_view;
      ComposeView videosComposeView = ViewBindings.findChildViewById(rootView, id);
      if (videosComposeView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new VideosActivityBinding((ConstraintLayout) rootView, container, imageButtonBack,
          recyclerView, toolbar, toolbarTitle, videosComposeView);
    }
    // Resolves the stored ID to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
