/*
 * Binds the old_kiosk_fragment layout, whose only required child is a MaterialButton with id
 * buttonKiosk. inflate creates the tree and hands it to bind. bind returns the binding if the
 * button is found, and otherwise throws naming the id.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

import com.google.android.material.button.MaterialButton;

/**
 * Class used by view binding
 */
@SuppressWarnings("all")
public final class OldKioskFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonKiosk;

  /**
   * Private, so instances come only from bind once the button lookup has succeeded.
   */
  private OldKioskFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonKiosk) {
    this.rootView = rootView;
    this.buttonKiosk = buttonKiosk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldKioskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldKioskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to compute layout params; adding to parent happens on the next
    // lines and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.old_kiosk_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldKioskFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id that can reach the error path is R.id.buttonKiosk.
    missingId: {
      id = R.id.buttonKiosk;
      MaterialButton buttonKiosk = ViewBindings.findChildViewById(rootView, id);
      if (buttonKiosk == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated or supplied root is not a
      // ConstraintLayout.
      return new OldKioskFragmentBinding((ConstraintLayout) rootView, buttonKiosk);
    }
    // The id is resolved to its full resource name, ending in id/buttonKiosk, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
