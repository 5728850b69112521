/*
 * Binds two ImageViews and a TextView of the sliding_menu_icon_label_component layout to final
 * fields under a ConstraintLayout root. inflate builds the tree and passes its root to bind. bind
 * looks up the three children in order and fails on the first one that is absent.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class SlidingMenuIconLabelComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewSlidingMenuItem;

  @NonNull
  public final ImageView imageViewSlidingMenuItemArrow;

  @NonNull
  public final TextView textViewSlidingMenuItem;

  private SlidingMenuIconLabelComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewSlidingMenuItem, @NonNull ImageView imageViewSlidingMenuItemArrow,
      @NonNull TextView textViewSlidingMenuItem) {
    this.rootView = rootView;
    this.imageViewSlidingMenuItem = imageViewSlidingMenuItem;
    this.imageViewSlidingMenuItemArrow = imageViewSlidingMenuItemArrow;
    this.textViewSlidingMenuItem = textViewSlidingMenuItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMenuIconLabelComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMenuIconLabelComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so a
    // parent is required in that case.
    View root = inflater.inflate(R.layout.sliding_menu_icon_label_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingMenuIconLabelComponentBinding bind(@NonNull View rootView) {
    // id is kept outside the labeled block so the failure path can report the lookup that broke
    // out. If all three views are missing, only R.id.imageViewSlidingMenuItem is named, because it
    // is checked first.
    int id;
    missingId: {
      id = R.id.imageViewSlidingMenuItem;
      ImageView imageViewSlidingMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSlidingMenuItem == null) {
        break missingId;
      }

      id = R.id.imageViewSlidingMenuItemArrow;
      ImageView imageViewSlidingMenuItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSlidingMenuItemArrow == null) {
        break missingId;
      }

      id = R.id.textViewSlidingMenuItem;
      TextView textViewSlidingMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewSlidingMenuItem == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new SlidingMenuIconLabelComponentBinding((ConstraintLayout) rootView,
          imageViewSlidingMenuItem, imageViewSlidingMenuItemArrow, textViewSlidingMenuItem);
    }
    // getResourceName turns the int id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
