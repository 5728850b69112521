/*
 * Binds the tutorial_fragment layout to an arrow image, a background image, a swipe image and a
 * hint text under a ConstraintLayout root. inflate produces the tree and passes it to bind. bind
 * finds all four children by ID before creating the binding, so a returned binding never holds a
 * null view.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class TutorialFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, while the other two images are plain ImageView. The layout must
   * declare a view of that class or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView imageTutorialArrow;

  @NonNull
  public final ImageView imageTutorialBackground;

  @NonNull
  public final ImageView imageTutorialSwipe;

  @NonNull
  public final TextView tutorialHint;

  private TutorialFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageTutorialArrow,
      @NonNull ImageView imageTutorialBackground, @NonNull ImageView imageTutorialSwipe,
      @NonNull TextView tutorialHint) {
    this.rootView = rootView;
    this.imageTutorialArrow = imageTutorialArrow;
    this.imageTutorialBackground = imageTutorialBackground;
    this.imageTutorialSwipe = imageTutorialSwipe;
    this.tutorialHint = tutorialHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The following addView attaches when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tutorial_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order image_tutorial_arrow, image_tutorial_background,
    // image_tutorial_swipe, tutorial_hint. Because id is updated first, a failure reports exactly
    // the view that was absent.
    missingId: {
      id = R.id.image_tutorial_arrow;
      AppCompatImageView imageTutorialArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorialArrow == null) {
        break missingId;
      }

      id = R.id.image_tutorial_background;
      ImageView imageTutorialBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorialBackground == null) {
        break missingId;
      }

      id = R.id.image_tutorial_swipe;
      ImageView imageTutorialSwipe = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorialSwipe == null) {
        break missingId;
      }

      id = R.id.tutorial_hint;
      TextView tutorialHint = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHint == null) {
        break missingId;
      }

      // Runs only after all four lookups returned non-null views; the root is cast to
      // ConstraintLayout here.
      return new TutorialFragmentBinding((ConstraintLayout) rootView, imageTutorialArrow,
          imageTutorialBackground, imageTutorialSwipe, tutorialHint);
    }
    // Reached only by a break. The message carries the resource name of the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
