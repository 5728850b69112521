/*
 * Binds the notification_item layout, exposing a name TextView and a SwitchMaterial beside its
 * root ConstraintLayout. Views come either from inflate, which creates the tree and then calls
 * bind, or from bind applied to a tree that already exists. bind requires both children and
 * throws, naming the missing id, when either lookup returns null.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Class used by view binding
 */
@SuppressWarnings("all")
public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationName;

  @NonNull
  public final SwitchMaterial notificationSwitch;

  /**
   * Reachable only from bind, which passes in views it has already checked for null.
   */
  private NotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationName, @NonNull SwitchMaterial notificationSwitch) {
    this.rootView = rootView;
    this.notificationName = notificationName;
    this.notificationSwitch = notificationSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the intended container as parent gives the root matching layout params without
   * attaching it; attachToParent true adds it at once and needs a non-null parent.
   */
  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // notification_name is checked before notification_switch, so if both are missing only
    // notification_name is reported.
    missingId: {
      id = R.id.notification_name;
      TextView notificationName = ViewBindings.findChildViewById(rootView, id);
      if (notificationName == null) {
        break missingId;
      }

      id = R.id.notification_switch;
      SwitchMaterial notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      // The root view passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new NotificationItemBinding((ConstraintLayout) rootView, notificationName,
          notificationSwitch);
    }
    // Turns the numeric id into its resource name so the message is readable, for example
    // be.misafen.sudinfo:id/notification_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
