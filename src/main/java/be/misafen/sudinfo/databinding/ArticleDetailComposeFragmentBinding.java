/*
 * Binds the article_detail_compose_fragment layout: a ConstraintLayout root holding a Compose view
 * and a RelativeLayout meant for the top advertising banner. inflate builds the view unattached,
 * adds it to the parent only when asked, and passes it to bind, which looks the two children up by
 * id and throws on the first that is absent.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class ArticleDetailComposeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView articleDetailComposeFragment;

  /**
   * Second required child; bind checks it only after the Compose view is found.
   */
  @NonNull
  public final RelativeLayout articleDetailComposeFragmentContainerAdvertisingBannerTop;

  private ArticleDetailComposeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView articleDetailComposeFragment,
      @NonNull RelativeLayout articleDetailComposeFragmentContainerAdvertisingBannerTop) {
    this.rootView = rootView;
    this.articleDetailComposeFragment = articleDetailComposeFragment;
    this.articleDetailComposeFragmentContainerAdvertisingBannerTop = articleDetailComposeFragmentContainerAdvertisingBannerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailComposeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailComposeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.article_detail_compose_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailComposeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported
    int id;
    missingId: {
      // Checked first, so when both children are absent the error names this id.
      id = R.id.article_detail_compose_fragment;
      ComposeView articleDetailComposeFragment = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailComposeFragment == null) {
        break missingId;
      }

      id = R.id.article_detail_compose_fragment_container_advertising_banner_top;
      RelativeLayout articleDetailComposeFragmentContainerAdvertisingBannerTop = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailComposeFragmentContainerAdvertisingBannerTop == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root other than a ConstraintLayout throws
      // ClassCastException.
      return new ArticleDetailComposeFragmentBinding((ConstraintLayout) rootView,
          articleDetailComposeFragment, articleDetailComposeFragmentContainerAdvertisingBannerTop);
    }
    // id still holds the id whose lookup failed, so getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
