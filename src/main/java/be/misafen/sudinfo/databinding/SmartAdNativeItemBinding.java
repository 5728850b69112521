/*
 * Binds the smart_ad_native_item layout under a ConstraintLayout root. It holds an ad-choices view
 * and a native-ad media view from the Smart AdServer library, plus a ComposeView. bind finds these
 * three children by id and fails on the first one absent. clNativeAd needs no lookup because it is
 * the root.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

import com.smartadserver.android.library.ui.SASAdChoicesView;
import com.smartadserver.android.library.ui.SASNativeAdMediaView;

public final class SmartAdNativeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SASAdChoicesView adChoicesView;

  @NonNull
  public final SASNativeAdMediaView adNativeMedia;

  /**
   * This is the same object as rootView, so clNativeAd and getRoot() refer to one view.
   */
  @NonNull
  public final ConstraintLayout clNativeAd;

  @NonNull
  public final ComposeView composeView;

  private SmartAdNativeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SASAdChoicesView adChoicesView, @NonNull SASNativeAdMediaView adNativeMedia,
      @NonNull ConstraintLayout clNativeAd, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.adChoicesView = adChoicesView;
    this.adNativeMedia = adNativeMedia;
    this.clNativeAd = clNativeAd;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartAdNativeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartAdNativeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. Attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.smart_ad_native_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartAdNativeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adChoicesView;
      SASAdChoicesView adChoicesView = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesView == null) {
        break missingId;
      }

      id = R.id.adNativeMedia;
      SASNativeAdMediaView adNativeMedia = ViewBindings.findChildViewById(rootView, id);
      if (adNativeMedia == null) {
        break missingId;
      }

      // clNativeAd is taken from the root itself rather than searched for, so it can never cause a
      // missing-id failure. Its cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout clNativeAd = (ConstraintLayout) rootView;

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new SmartAdNativeItemBinding((ConstraintLayout) rootView, adChoicesView, adNativeMedia,
          clNativeAd, composeView);
    }
    // id holds the value set just before the failed lookup: adChoicesView, adNativeMedia or
    // composeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
