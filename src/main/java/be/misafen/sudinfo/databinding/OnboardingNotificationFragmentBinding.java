/*
 * Binds the onboarding_notification_fragment layout: two Guidelines, a TopNavBar, a submit Button,
 * a subtitle TextView and a RecyclerView under a root ConstraintLayout. inflate creates the tree
 * and hands it to bind, or callers pass an existing tree to bind. bind checks the six child ids
 * one after another, builds the binding once all are found, and throws naming the first id whose
 * lookup returned null.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.navBar.TopNavBar;

/**
 * Class used by view binding
 */
@SuppressWarnings("all")
public final class OnboardingNotificationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout helper view; it is looked up and required like the other
   * children, so removing end_guideline or start_guideline from the layout makes bind throw.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TopNavBar notificationsTopNavBar;

  @NonNull
  public final Button onboardingNotificationSubmitButton;

  @NonNull
  public final TextView onboardingNotificationSubtitle;

  @NonNull
  public final RecyclerView onboardingNotificationsRecyclerView;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private; bind passes only views that passed their null checks, keeping each public final field
   * non-null.
   */
  private OnboardingNotificationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull TopNavBar notificationsTopNavBar,
      @NonNull Button onboardingNotificationSubmitButton,
      @NonNull TextView onboardingNotificationSubtitle,
      @NonNull RecyclerView onboardingNotificationsRecyclerView, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.notificationsTopNavBar = notificationsTopNavBar;
    this.onboardingNotificationSubmitButton = onboardingNotificationSubmitButton;
    this.onboardingNotificationSubtitle = onboardingNotificationSubtitle;
    this.onboardingNotificationsRecyclerView = onboardingNotificationsRecyclerView;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingNotificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingNotificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here; the root is added to it below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_notification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingNotificationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in declaration order; if the subtitle and the RecyclerView are both
    // missing, id stops at onboarding_notification_subtitle because it is checked first, and the
    // RecyclerView is never looked up.
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.notifications_topNavBar;
      TopNavBar notificationsTopNavBar = ViewBindings.findChildViewById(rootView, id);
      if (notificationsTopNavBar == null) {
        break missingId;
      }

      id = R.id.onboarding_notification_submit_button;
      Button onboardingNotificationSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationSubmitButton == null) {
        break missingId;
      }

      id = R.id.onboarding_notification_subtitle;
      TextView onboardingNotificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationSubtitle == null) {
        break missingId;
      }

      id = R.id.onboarding_notifications_recyclerView;
      // bind only finds the RecyclerView; it sets no adapter or layout manager on it.
      RecyclerView onboardingNotificationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all six children are found and throws
      // ClassCastException if the root has another type.
      return new OnboardingNotificationFragmentBinding((ConstraintLayout) rootView, endGuideline,
          notificationsTopNavBar, onboardingNotificationSubmitButton,
          onboardingNotificationSubtitle, onboardingNotificationsRecyclerView, startGuideline);
    }
    // getResourceName turns the failing id into a name such as
    // be.misafen.sudinfo:id/start_guideline for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
