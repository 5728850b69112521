/*
 * Binds the live_fragment layout, whose root ConstraintLayout doubles as the liveContainer field
 * and holds one FrameLayout child. The inflate overloads inflate the layout and pass the root to
 * bind. bind looks up that one child and builds the instance, or throws NullPointerException
 * naming the missing id.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class LiveFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout liveContainer;

  @NonNull
  public final FrameLayout liveContainerFragment;

  /**
   * Private; bind supplies rootView twice, once as the root and once as liveContainer.
   */
  private LiveFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout liveContainer,
      @NonNull FrameLayout liveContainerFragment) {
    this.rootView = rootView;
    this.liveContainer = liveContainer;
    this.liveContainerFragment = liveContainerFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root, so bind casts and
    // searches the right view.
    View root = inflater.inflate(R.layout.live_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out to report its resource name.
    int id;
    missingId: {
      // No lookup and no null check, since the root is itself the container; if it is not a
      // ConstraintLayout this throws ClassCastException.
      ConstraintLayout liveContainer = (ConstraintLayout) rootView;

      // Sole lookup, so a failed bind can report only live_container_fragment.
      id = R.id.live_container_fragment;
      FrameLayout liveContainerFragment = ViewBindings.findChildViewById(rootView, id);
      if (liveContainerFragment == null) {
        break missingId;
      }

      return new LiveFragmentBinding((ConstraintLayout) rootView, liveContainer,
          liveContainerFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
