/*
 * Wraps a layout whose entire content is a single Button. There are no child lookups, so bind only
 * rejects null, casts the view, and returns it through getRoot().
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import be.misafen.sudinfo.R;

public final class SectionSelectorHeaderButtonItemBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private SectionSelectorHeaderButtonItemBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionSelectorHeaderButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionSelectorHeaderButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and the addView below does the attaching,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.section_selector_header_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionSelectorHeaderButtonItemBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check fails early with a message
    // naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button throws ClassCastException here.
    return new SectionSelectorHeaderButtonItemBinding((Button) rootView);
  }
}
