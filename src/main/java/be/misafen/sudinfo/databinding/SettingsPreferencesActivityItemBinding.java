/*
 * Binds one settings preferences row: a ConstraintLayout root holding an arrow ImageView, choice,
 * subtitle and title TextViews, and a plain divider View. inflate builds the view tree and hands
 * its root to bind. bind resolves the five children in a fixed order and builds the binding only
 * when all of them are present. No field is nullable, so the first child that is missing stops
 * construction with a NullPointerException that carries that child's resource name.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class SettingsPreferencesActivityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewArrow;

  @NonNull
  public final TextView textViewChoice;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Typed as a bare View, so any view class with the id view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private SettingsPreferencesActivityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewArrow, @NonNull TextView textViewChoice,
      @NonNull TextView textViewSubtitle, @NonNull TextView textViewTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.imageViewArrow = imageViewArrow;
    this.textViewChoice = textViewChoice;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPreferencesActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes in the XML are not turned into layout
    // params, so the caller must give the row params when it adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPreferencesActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build fitting layout params here; the row joins the parent
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_preferences_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPreferencesActivityItemBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so at the error path it holds the id of the child that
    // was not found.
    int id;
    missingId: {
      id = R.id.imageView_arrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.textView_choice;
      TextView textViewChoice = ViewBindings.findChildViewById(rootView, id);
      if (textViewChoice == null) {
        break missingId;
      }

      id = R.id.textView_subtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new SettingsPreferencesActivityItemBinding((ConstraintLayout) rootView, imageViewArrow,
          textViewChoice, textViewSubtitle, textViewTitle, viewLine);
    }
    // getResources().getResourceName converts the int id into a readable "package:type/entry" name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
