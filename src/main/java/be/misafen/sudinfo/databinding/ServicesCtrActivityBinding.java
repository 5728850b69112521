/*
 * Binds the services screen that shows a title, subtitle, description, two images, a download
 * button, a compose view and a top navigation bar. inflate reads services_ctr_activity and calls
 * bind. bind runs eight id lookups in a fixed order and builds the binding only when all of them
 * succeed. Otherwise it throws a NullPointerException naming the first id that was not found. The
 * ConstraintLayout root is exposed through getRoot().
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
import be.misafen.sudinfo.androidApp.component.navBar.TopNavBar;

/**
 * Fields are final and filled only by the private constructor that bind calls after every lookup
 * has succeeded.
 */
public final class ServicesCtrActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCtrDownload;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView imageViewCtrIcon;

  @NonNull
  public final ImageView imageViewCtrPreview;

  @NonNull
  public final TextView textViewCtrDescription;

  @NonNull
  public final TextView textViewCtrSubtitle;

  @NonNull
  public final TextView textViewCtrTitle;

  /**
   * The last view checked in bind, so it is the one reported only when every other child is
   * present.
   */
  @NonNull
  public final TopNavBar topNavBarServicesCtr;

  private ServicesCtrActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCtrDownload, @NonNull ComposeView composeView,
      @NonNull ImageView imageViewCtrIcon, @NonNull ImageView imageViewCtrPreview,
      @NonNull TextView textViewCtrDescription, @NonNull TextView textViewCtrSubtitle,
      @NonNull TextView textViewCtrTitle, @NonNull TopNavBar topNavBarServicesCtr) {
    this.rootView = rootView;
    this.buttonCtrDownload = buttonCtrDownload;
    this.composeView = composeView;
    this.imageViewCtrIcon = imageViewCtrIcon;
    this.imageViewCtrPreview = imageViewCtrPreview;
    this.textViewCtrDescription = textViewCtrDescription;
    this.textViewCtrSubtitle = textViewCtrSubtitle;
    this.textViewCtrTitle = textViewCtrTitle;
    this.topNavBarServicesCtr = topNavBarServicesCtr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicesCtrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicesCtrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflate call, and the root is added afterwards with
    // addView. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.services_ctr_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicesCtrActivityBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first child that is not found.
    int id;
    missingId: {
      // Each step records its id and then searches, so the failing step's id survives the break.
      // For example, with the button and compose view present but imageView_ctr_icon absent, the
      // exception names imageView_ctr_icon and the remaining five lookups are skipped.
      id = R.id.button_ctr_download;
      Button buttonCtrDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonCtrDownload == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.imageView_ctr_icon;
      ImageView imageViewCtrIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCtrIcon == null) {
        break missingId;
      }

      id = R.id.imageView_ctr_preview;
      ImageView imageViewCtrPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCtrPreview == null) {
        break missingId;
      }

      id = R.id.textView_ctr_description;
      TextView textViewCtrDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewCtrDescription == null) {
        break missingId;
      }

      id = R.id.textView_ctr_subtitle;
      TextView textViewCtrSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCtrSubtitle == null) {
        break missingId;
      }

      id = R.id.textView_ctr_title;
      TextView textViewCtrTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCtrTitle == null) {
        break missingId;
      }

      id = R.id.topNavBar_services_ctr;
      TopNavBar topNavBarServicesCtr = ViewBindings.findChildViewById(rootView, id);
      if (topNavBarServicesCtr == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view message.
      return new ServicesCtrActivityBinding((ConstraintLayout) rootView, buttonCtrDownload,
          composeView, imageViewCtrIcon, imageViewCtrPreview, textViewCtrDescription,
          textViewCtrSubtitle, textViewCtrTitle, topNavBarServicesCtr);
    }
    // Only reached by a break, so id always holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
