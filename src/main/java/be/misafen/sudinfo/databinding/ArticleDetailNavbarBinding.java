/*
 * Binds the article_detail_navbar layout: a ConstraintLayout root with a Compose view and back,
 * favorites and share image buttons. inflate builds the view unattached, adds it to the parent
 * only on request and passes it to bind. bind finds the four children by id in that order and
 * throws naming the first absent one, so a layout missing several reports only the earliest.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class ArticleDetailNavbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final ImageButton imageButtonFavorites;

  @NonNull
  public final ImageButton imageButtonShare;

  private ArticleDetailNavbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ImageButton imageButtonBack,
      @NonNull ImageButton imageButtonFavorites, @NonNull ImageButton imageButtonShare) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.imageButtonBack = imageButtonBack;
    this.imageButtonFavorites = imageButtonFavorites;
    this.imageButtonShare = imageButtonShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailNavbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailNavbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching afterwards needs a non-null parent; inflation itself only borrows the parent's
    // layout params.
    View root = inflater.inflate(R.layout.article_detail_navbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailNavbarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported
    int id;
    missingId: {
      // This layout's Compose view uses the id composeView, not the compose_view used by other
      // layouts here.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The three buttons share one type, so only the id tells them apart; swapping ids would swap
      // their roles silently.
      id = R.id.imageButton_back;
      ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.imageButton_favorites;
      ImageButton imageButtonFavorites = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFavorites == null) {
        break missingId;
      }

      id = R.id.imageButton_share;
      ImageButton imageButtonShare = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonShare == null) {
        break missingId;
      }

      // Arguments follow constructor order; three ImageButton parameters in a row mean a wrong
      // order still compiles.
      return new ArticleDetailNavbarBinding((ConstraintLayout) rootView, composeView,
          imageButtonBack, imageButtonFavorites, imageButtonShare);
    }
    // id is the first id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
