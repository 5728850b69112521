/*
 * Wraps the temp_kiosk_fragment layout, giving typed access to a FrameLayout named
 * containerAdvertisingBanner, a ListView and a SwipeRefreshLayout under a FrameLayout root. The
 * inflate overloads build the tree, optionally attach it, and pass the root to bind. bind resolves
 * the three ids in order and either builds the binding or throws, naming the first one missing.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

/** A {@link ViewBinding} for the layout temp_kiosk_fragment. */
public final class TempKioskFragmentBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's top element must be one; it is a different
   * object from containerAdvertisingBanner, even though the two share a type.
   */
  @NonNull private final FrameLayout rootView;

  /**
   * Final and assigned once from bind's lookups, so these references stay valid for the life of
   * the binding.
   */
  @NonNull public final FrameLayout containerAdvertisingBanner;

  @NonNull public final ListView listView;

  @NonNull public final SwipeRefreshLayout swipeRefreshLayout;

  private TempKioskFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerAdvertisingBanner, @NonNull ListView listView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.containerAdvertisingBanner = containerAdvertisingBanner;
    this.listView = listView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempKioskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempKioskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind casts; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.temp_kiosk_fragment, parent, false);
    // Attaching is manual and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempKioskFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order container_advertising_banner, listView, swipeRefreshLayout, and the
    // first miss breaks out with id set to that id.
    missingId: {
      id = R.id.container_advertising_banner;
      FrameLayout containerAdvertisingBanner = ViewBindings.findChildViewById(rootView, id);
      if (containerAdvertisingBanner == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // A root of another type raises ClassCastException rather than the missing-view error.
      return new TempKioskFragmentBinding((FrameLayout) rootView, containerAdvertisingBanner,
          listView, swipeRefreshLayout);
    }
    // For example, if container_advertising_banner is found but listView is not,
    // swipeRefreshLayout is never looked up and the message ends with the name in
    // package:id/listView form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
