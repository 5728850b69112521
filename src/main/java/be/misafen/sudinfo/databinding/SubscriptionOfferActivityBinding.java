/*
 * Binds the subscription_offer_activity layout, about a dozen views of mixed types under a
 * LinearLayout root. inflate builds the tree and passes its root to bind, which looks up each
 * required view in a fixed order and stops at the first one absent. The two included views are
 * wrapped by their own binding classes, so viewPremium and viewStart expose nested bindings rather
 * than views. Those nested binds run inside this one, before the outer binding is built.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class SubscriptionOfferActivityBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the given view to it; getRoot returns this object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBanner;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout constraintLayoutBanner;

  @NonNull
  public final ComposeView embeddedContentComposeView;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TextView textViewBanner;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * This holds the binding built from the view_premium child, not that child view itself.
   */
  @NonNull
  public final SubscriptionOfferPremiumSelectedBinding viewPremium;

  @NonNull
  public final SubscriptionOfferStartSelectedBinding viewStart;

  private SubscriptionOfferActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonBanner, @NonNull ComposeView composeView,
      @NonNull ConstraintLayout constraintLayoutBanner,
      @NonNull ComposeView embeddedContentComposeView, @NonNull ImageView imageViewClose,
      @NonNull FrameLayout mainContent, @NonNull TextView textViewBanner,
      @NonNull TextView textViewTitle, @NonNull ViewFlipper viewFlipper,
      @NonNull SubscriptionOfferPremiumSelectedBinding viewPremium,
      @NonNull SubscriptionOfferStartSelectedBinding viewStart) {
    this.rootView = rootView;
    this.buttonBanner = buttonBanner;
    this.composeView = composeView;
    this.constraintLayoutBanner = constraintLayoutBanner;
    this.embeddedContentComposeView = embeddedContentComposeView;
    this.imageViewClose = imageViewClose;
    this.mainContent = mainContent;
    this.textViewBanner = textViewBanner;
    this.textViewTitle = textViewTitle;
    this.viewFlipper = viewFlipper;
    this.viewPremium = viewPremium;
    this.viewStart = viewStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionOfferActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionOfferActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.subscription_offer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionOfferActivityBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that, once a lookup breaks out, the message names that
    // lookup's id. For example, if textView_banner and viewFlipper are both missing, only
    // textView_banner is reported, since it comes first.
    int id;
    missingId: {
      id = R.id.button_banner;
      Button buttonBanner = ViewBindings.findChildViewById(rootView, id);
      if (buttonBanner == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.constraintLayout_banner;
      ConstraintLayout constraintLayoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutBanner == null) {
        break missingId;
      }

      id = R.id.embedded_content_compose_view;
      ComposeView embeddedContentComposeView = ViewBindings.findChildViewById(rootView, id);
      if (embeddedContentComposeView == null) {
        break missingId;
      }

      id = R.id.imageView_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.textView_banner;
      TextView textViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (textViewBanner == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.view_premium;
      // Looked up as a plain View because the next line wraps this included layout in its own
      // binding; only its presence is checked here.
      View viewPremium = ViewBindings.findChildViewById(rootView, id);
      if (viewPremium == null) {
        break missingId;
      }
      // Runs the included layout's own bind on the found view. Whatever that bind checks or throws
      // surfaces here, before view_start is even looked up.
      SubscriptionOfferPremiumSelectedBinding binding_viewPremium = SubscriptionOfferPremiumSelectedBinding.bind(viewPremium);

      id = R.id.view_start;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }
      SubscriptionOfferStartSelectedBinding binding_viewStart = SubscriptionOfferStartSelectedBinding.bind(viewStart);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SubscriptionOfferActivityBinding((LinearLayout) rootView, buttonBanner,
          composeView, constraintLayoutBanner, embeddedContentComposeView, imageViewClose,
          mainContent, textViewBanner, textViewTitle, viewFlipper, binding_viewPremium, binding_viewStart);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
