/*
 * Binds the club_selection_club_item layout, a ConstraintLayout root with one TextView under the
 * id town_name. inflate creates the view unattached, adds it to the parent only on request and
 * passes it to bind, which requires that text view and throws naming its id when it is absent.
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

public final class ClubSelectionClubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView townName;

  private ClubSelectionClubItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView townName) {
    this.rootView = rootView;
    this.townName = townName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubSelectionClubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubSelectionClubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.club_selection_club_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubSelectionClubItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported
    int id;
    missingId: {
      id = R.id.town_name;
      TextView townName = ViewBindings.findChildViewById(rootView, id);
      if (townName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ClubSelectionClubItemBinding((ConstraintLayout) rootView, townName);
    }
    // Only one lookup can fail, so the message always names town_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
