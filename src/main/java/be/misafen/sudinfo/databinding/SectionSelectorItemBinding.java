/*
 * Wraps a layout whose entire content is a single TextView. bind checks for null and casts the
 * view, with no child lookups.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import be.misafen.sudinfo.R;

public final class SectionSelectorItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SectionSelectorItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and adding the root to the parent is a separate step
    // taken when attachToParent is true.
    View root = inflater.inflate(R.layout.section_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionSelectorItemBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming the parameter, since the non-null annotation is not
    // enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView throws ClassCastException here.
    return new SectionSelectorItemBinding((TextView) rootView);
  }
}
