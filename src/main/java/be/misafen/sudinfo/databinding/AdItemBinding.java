/*
 * Binds the ad_item layout, whose RelativeLayout root also serves as the advertising container, so
 * both fields hold the same view. inflate creates the view unattached and adds it to the parent
 * only on request, then hands it to bind.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import be.misafen.sudinfo.R;

public final class AdItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerAdvertising;

  private AdItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerAdvertising) {
    this.rootView = rootView;
    this.containerAdvertising = containerAdvertising;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params; attachToParent true needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup here: a root that is not a RelativeLayout fails with ClassCastException.
    RelativeLayout containerAdvertising = (RelativeLayout) rootView;

    return new AdItemBinding((RelativeLayout) rootView, containerAdvertising);
  }
}
