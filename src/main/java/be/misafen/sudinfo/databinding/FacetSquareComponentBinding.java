/*
 * Wraps the facet_square_component layout so callers reach its icon, text, card and six
 * positioning guidelines through final fields instead of repeated view lookups. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up every required child in a
 * fixed order and then calls the private constructor. It either returns a fully populated instance
 * or throws NullPointerException naming the first id it could not find, so no caller ever receives
 * a partly filled binding. The layout root is held privately and exposed as a ConstraintLayout
 * through getRoot.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class FacetSquareComponentBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to ConstraintLayout; it is kept private and read
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView facetSquareIcon;

  @NonNull
  public final TextView facetSquareTv;

  /**
   * The six Guideline fields are zero-size ConstraintLayout helpers, but bind treats them like the
   * visible children: if any one is absent, binding fails.
   */
  @NonNull
  public final Guideline guidelineFacetSquareBottom;

  @NonNull
  public final Guideline guidelineFacetSquareIconBottom;

  @NonNull
  public final Guideline guidelineFacetSquareIconTop;

  @NonNull
  public final Guideline guidelineFacetSquareLeft;

  @NonNull
  public final Guideline guidelineFacetSquareRight;

  @NonNull
  public final Guideline guidelineFacetSquareTop;

  /**
   * Looked up last in bind, so the error message names squareCard only when every other child was
   * found.
   */
  @NonNull
  public final CardView squareCard;

  private FacetSquareComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView facetSquareIcon, @NonNull TextView facetSquareTv,
      @NonNull Guideline guidelineFacetSquareBottom,
      @NonNull Guideline guidelineFacetSquareIconBottom,
      @NonNull Guideline guidelineFacetSquareIconTop,
      @NonNull Guideline guidelineFacetSquareLeft, @NonNull Guideline guidelineFacetSquareRight,
      @NonNull Guideline guidelineFacetSquareTop, @NonNull CardView squareCard) {
    this.rootView = rootView;
    this.facetSquareIcon = facetSquareIcon;
    this.facetSquareTv = facetSquareTv;
    this.guidelineFacetSquareBottom = guidelineFacetSquareBottom;
    this.guidelineFacetSquareIconBottom = guidelineFacetSquareIconBottom;
    this.guidelineFacetSquareIconTop = guidelineFacetSquareIconTop;
    this.guidelineFacetSquareLeft = guidelineFacetSquareLeft;
    this.guidelineFacetSquareRight = guidelineFacetSquareRight;
    this.guidelineFacetSquareTop = guidelineFacetSquareTop;
    this.squareCard = squareCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacetSquareComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacetSquareComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which is the view bind needs; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.facet_square_component, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent; a null parent
      // makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacetSquareComponentBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out to report its resource name.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: if both facetSquareTv and
      // squareCard are missing, id still holds R.id.facetSquareTv at the break, so that is the
      // name thrown.
      id = R.id.facetSquareIcon;
      ImageView facetSquareIcon = ViewBindings.findChildViewById(rootView, id);
      if (facetSquareIcon == null) {
        break missingId;
      }

      id = R.id.facetSquareTv;
      TextView facetSquareTv = ViewBindings.findChildViewById(rootView, id);
      if (facetSquareTv == null) {
        break missingId;
      }

      id = R.id.guidelineFacetSquareBottom;
      Guideline guidelineFacetSquareBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFacetSquareBottom == null) {
        break missingId;
      }

      id = R.id.guidelineFacetSquareIconBottom;
      Guideline guidelineFacetSquareIconBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFacetSquareIconBottom == null) {
        break missingId;
      }

      id = R.id.guidelineFacetSquareIconTop;
      Guideline guidelineFacetSquareIconTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFacetSquareIconTop == null) {
        break missingId;
      }

      id = R.id.guidelineFacetSquareLeft;
      Guideline guidelineFacetSquareLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFacetSquareLeft == null) {
        break missingId;
      }

      id = R.id.guidelineFacetSquareRight;
      Guideline guidelineFacetSquareRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFacetSquareRight == null) {
        break missingId;
      }

      id = R.id.guidelineFacetSquareTop;
      Guideline guidelineFacetSquareTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFacetSquareTop == null) {
        break missingId;
      }

      id = R.id.squareCard;
      CardView squareCard = ViewBindings.findChildViewById(rootView, id);
      if (squareCard == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout, even when every
      // child was found.
      return new FacetSquareComponentBinding((ConstraintLayout) rootView, facetSquareIcon,
          facetSquareTv, guidelineFacetSquareBottom, guidelineFacetSquareIconBottom,
          guidelineFacetSquareIconTop, guidelineFacetSquareLeft, guidelineFacetSquareRight,
          guidelineFacetSquareTop, squareCard);
    }
    // id holds the last id assigned before the break; getResourceName turns it into a full name
    // such as "be.misafen.sudinfo:id/squareCard" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
