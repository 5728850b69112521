/*
 * Binds the ad_native_item layout, whose NativeAdView root holds a Compose view, a main
 * ConstraintLayout, a picture and a headline. inflate creates the view unattached, adds it to the
 * parent only on request and passes it to bind. bind looks each required child up by id in a fixed
 * order and throws on the first one that is absent, naming its resource.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdNativeItemBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Refers to the root view itself, not to a child found by id.
   */
  @NonNull
  public final NativeAdView containerAd;

  @NonNull
  public final ConstraintLayout containerMain;

  @NonNull
  public final ImageView imageViewPicture;

  @NonNull
  public final TextView textViewHeadline;

  private AdNativeItemBinding(@NonNull NativeAdView rootView, @NonNull ComposeView composeView,
      @NonNull NativeAdView containerAd, @NonNull ConstraintLayout containerMain,
      @NonNull ImageView imageViewPicture, @NonNull TextView textViewHeadline) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.containerAd = containerAd;
    this.containerMain = containerMain;
    this.imageViewPicture = imageViewPicture;
    this.textViewHeadline = textViewHeadline;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so layout params come from the parent; attaching afterwards needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.ad_native_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root doubles as the ad container, so this cast, not a lookup, is its only check.
      NativeAdView containerAd = (NativeAdView) rootView;

      id = R.id.container_main;
      ConstraintLayout containerMain = ViewBindings.findChildViewById(rootView, id);
      if (containerMain == null) {
        break missingId;
      }

      id = R.id.imageView_picture;
      ImageView imageViewPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPicture == null) {
        break missingId;
      }

      id = R.id.textView_headline;
      TextView textViewHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadline == null) {
        break missingId;
      }

      // Every required view was found, so all constructor arguments are non-null.
      return new AdNativeItemBinding((NativeAdView) rootView, composeView, containerAd,
          containerMain, imageViewPicture, textViewHeadline);
    }
    // Reached only by a break, when id holds the first absent id; a layout lacking
    // textView_headline reports that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
