/*
 * Wraps the subscription_offer_start layout, whose only bound view is its LinearLayout root:
 * inflate builds the tree from R.layout.subscription_offer_start, optionally attaches it, and
 * passes the root to bind.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import be.misafen.sudinfo.R;

/** A {@link ViewBinding} for the layout subscription_offer_start. */
public final class SubscriptionOfferStartBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  private SubscriptionOfferStartBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionOfferStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionOfferStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root, not the parent; attaching,
    // which needs a non-null parent, happens just below.
    View root = inflater.inflate(R.layout.subscription_offer_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionOfferStartBinding bind(@NonNull View rootView) {
    // With no child lookups to follow, this check is what turns a null root into a
    // NullPointerException named "rootView"; a root that is not a LinearLayout fails on the cast
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SubscriptionOfferStartBinding((LinearLayout) rootView);
  }
}
