/*
 * Binds the subscription_offer_premium layout, whose root LinearLayout is the only view held. bind
 * makes no child lookups, so no missing-id failure can arise, only a null check and a cast.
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

public final class SubscriptionOfferPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SubscriptionOfferPremiumBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionOfferPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionOfferPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_offer_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionOfferPremiumBinding bind(@NonNull View rootView) {
    // Unlike the other binds, this one tests rootView itself and throws with the message
    // "rootView" when it is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new SubscriptionOfferPremiumBinding((LinearLayout) rootView);
  }
}
