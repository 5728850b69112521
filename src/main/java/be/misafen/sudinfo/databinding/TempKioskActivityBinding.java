/*
 * Wraps the temp_kiosk_activity layout, exposing its single bound child, a FragmentContainerView,
 * under a ConstraintLayout root. The inflate overloads build the tree, optionally attach it, and
 * call bind, which finds fragment_container or throws.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

/** A {@link ViewBinding} for the layout temp_kiosk_activity. */
public final class TempKioskActivityBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Set once from bind's lookup; the container view that hosts fragments within this layout.
   */
  @NonNull public final FragmentContainerView fragmentContainer;

  private TempKioskActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempKioskActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempKioskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root rather than the parent is what bind's cast relies on; attaching
    // comes next and needs a non-null parent.
    View root = inflater.inflate(R.layout.temp_kiosk_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempKioskActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the only id that can reach the error path is R.id.fragment_container.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type raises ClassCastException here.
      return new TempKioskActivityBinding((ConstraintLayout) rootView, fragmentContainer);
    }
    // The message ends with the full resource name, in package:id/fragment_container form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
