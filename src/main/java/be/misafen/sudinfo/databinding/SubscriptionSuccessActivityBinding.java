/*
 * Wraps the subscription_success_activity layout, giving typed access to a Button, a ComposeView,
 * an ImageView and a TextView under a ConstraintLayout root. The inflate overloads create the
 * tree, optionally attach it, and pass it to bind. bind looks the four ids up in order and either
 * builds the binding or throws, naming the first one missing.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

/** A {@link ViewBinding} for the layout subscription_success_activity. */
public final class SubscriptionSuccessActivityBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * Final and set once from bind's lookups, so these fields stay tied to the views under rootView.
   */
  @NonNull public final Button button;

  @NonNull public final ComposeView composeView;

  @NonNull public final ImageView imageView;

  @NonNull public final TextView textView;

  private SubscriptionSuccessActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull ComposeView composeView, @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.composeView = composeView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionSuccessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionSuccessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root, not the parent, is returned; a non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.subscription_success_activity, parent, false);
    // Attaching needs a non-null parent; true with null fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionSuccessActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first failed lookup breaks out here, skipping the constructor with id holding the
    // missing id.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout raises ClassCastException rather than the
      // missing-view error.
      return new SubscriptionSuccessActivityBinding((ConstraintLayout) rootView, button, composeView,
          imageView, textView);
    }
    // For example, if button and compose_view are found but imageView is not, id is
    // R.id.imageView, textView is never looked up, and the message ends with the name in
    // package:id/imageView form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
