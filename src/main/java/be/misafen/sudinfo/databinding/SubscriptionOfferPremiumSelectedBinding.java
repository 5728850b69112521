/*
 * Wraps the view tree of the subscription_offer_premium_selected layout so callers get typed,
 * non-null references to its eighteen named children instead of repeated id lookups. The inflate
 * overloads build the tree from R.layout.subscription_offer_premium_selected, optionally attach it
 * to a parent, and hand the root to bind. bind resolves each child by id and calls the private
 * constructor, and it can also be called on its own for a tree that already exists. If any
 * required child is missing, bind throws before a binding is built, so a returned instance never
 * holds a null field.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

/** A {@link ViewBinding} for the layout subscription_offer_premium_selected. */
public final class SubscriptionOfferPremiumSelectedBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot; bind casts it to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * The public fields are final and assigned once from bind's lookups, so they keep pointing at
   * the same views that live under rootView for the life of the binding.
   */
  @NonNull public final TextView buttonPremium;

  @NonNull public final TextView buttonStart;

  @NonNull public final LinearLayout containerButtons;

  @NonNull public final ImageView imageViewArg1;

  @NonNull public final ImageView imageViewArg2;

  @NonNull public final ImageView imageViewArg3;

  @NonNull public final ImageView imageViewArg4;

  @NonNull public final ImageView imageViewArg5;

  @NonNull public final ImageView imageViewTriangle;

  @NonNull public final TextView textViewArg1;

  @NonNull public final TextView textViewArg2;

  @NonNull public final TextView textViewArg3;

  @NonNull public final TextView textViewArg4;

  @NonNull public final TextView textViewArg5;

  @NonNull public final TextView textViewCgu;

  @NonNull public final TextView textViewConditions;

  @NonNull public final TextView textViewConfidential;

  @NonNull public final View viewSeparator;

  /**
   * Private, so instances come only from bind or from the inflate overloads that call it; it
   * stores the references as given and checks nothing itself.
   */
  private SubscriptionOfferPremiumSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonPremium, @NonNull TextView buttonStart,
      @NonNull LinearLayout containerButtons, @NonNull ImageView imageViewArg1,
      @NonNull ImageView imageViewArg2, @NonNull ImageView imageViewArg3,
      @NonNull ImageView imageViewArg4, @NonNull ImageView imageViewArg5,
      @NonNull ImageView imageViewTriangle, @NonNull TextView textViewArg1,
      @NonNull TextView textViewArg2, @NonNull TextView textViewArg3, @NonNull TextView textViewArg4,
      @NonNull TextView textViewArg5, @NonNull TextView textViewCgu,
      @NonNull TextView textViewConditions, @NonNull TextView textViewConfidential,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.buttonPremium = buttonPremium;
    this.buttonStart = buttonStart;
    this.containerButtons = containerButtons;
    this.imageViewArg1 = imageViewArg1;
    this.imageViewArg2 = imageViewArg2;
    this.imageViewArg3 = imageViewArg3;
    this.imageViewArg4 = imageViewArg4;
    this.imageViewArg5 = imageViewArg5;
    this.imageViewTriangle = imageViewTriangle;
    this.textViewArg1 = textViewArg1;
    this.textViewArg2 = textViewArg2;
    this.textViewArg3 = textViewArg3;
    this.textViewArg4 = textViewArg4;
    this.textViewArg5 = textViewArg5;
    this.textViewCgu = textViewCgu;
    this.textViewConditions = textViewConditions;
    this.textViewConfidential = textViewConfidential;
    this.viewSeparator = viewSeparator;
  }

  /**
   * Returns the LinearLayout handed to bind, narrowing the ViewBinding return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the caller must place getRoot() in a
   * container itself.
   */
  @NonNull
  public static SubscriptionOfferPremiumSelectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionOfferPremiumSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the parent can still supply
    // layout params while the returned view stays the layout's own root, which bind needs for its
    // cast.
    View root = inflater.inflate(R.layout.subscription_offer_premium_selected, parent, false);
    // Attaching is done by hand after inflation; passing true with a null parent fails on addView,
    // so a caller that asks to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a complete binding or throws; it does not check that rootView came from this layout,
   * only that every id below is present and that the root is a LinearLayout.
   */
  @NonNull
  public static SubscriptionOfferPremiumSelectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the constructor and falls
    // through to the error path with id still holding the id that was not found.
    missingId: {
      // id is reassigned before each lookup so that on failure it names the child that was
      // missing, not the last one found.
      id = R.id.button_premium;
      TextView buttonPremium = ViewBindings.findChildViewById(rootView, id);
      if (buttonPremium == null) {
        break missingId;
      }

      id = R.id.button_start;
      TextView buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.container_buttons;
      LinearLayout containerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerButtons == null) {
        break missingId;
      }

      id = R.id.imageView_arg1;
      ImageView imageViewArg1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArg1 == null) {
        break missingId;
      }

      id = R.id.imageView_arg2;
      ImageView imageViewArg2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArg2 == null) {
        break missingId;
      }

      id = R.id.imageView_arg3;
      ImageView imageViewArg3 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArg3 == null) {
        break missingId;
      }

      id = R.id.imageView_arg4;
      ImageView imageViewArg4 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArg4 == null) {
        break missingId;
      }

      id = R.id.imageView_arg5;
      ImageView imageViewArg5 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArg5 == null) {
        break missingId;
      }

      id = R.id.imageView_triangle;
      ImageView imageViewTriangle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTriangle == null) {
        break missingId;
      }

      id = R.id.textView_arg1;
      TextView textViewArg1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewArg1 == null) {
        break missingId;
      }

      id = R.id.textView_arg2;
      TextView textViewArg2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewArg2 == null) {
        break missingId;
      }

      id = R.id.textView_arg3;
      TextView textViewArg3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewArg3 == null) {
        break missingId;
      }

      id = R.id.textView_arg4;
      TextView textViewArg4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewArg4 == null) {
        break missingId;
      }

      id = R.id.textView_arg5;
      TextView textViewArg5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewArg5 == null) {
        break missingId;
      }

      id = R.id.textView_cgu;
      TextView textViewCgu = ViewBindings.findChildViewById(rootView, id);
      if (textViewCgu == null) {
        break missingId;
      }

      id = R.id.textView_conditions;
      TextView textViewConditions = ViewBindings.findChildViewById(rootView, id);
      if (textViewConditions == null) {
        break missingId;
      }

      id = R.id.textView_confidential;
      TextView textViewConfidential = ViewBindings.findChildViewById(rootView, id);
      if (textViewConfidential == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // A root that is not a LinearLayout raises ClassCastException here rather than the
      // missing-view error.
      return new SubscriptionOfferPremiumSelectedBinding((LinearLayout) rootView, buttonPremium,
          buttonStart, containerButtons, imageViewArg1, imageViewArg2, imageViewArg3, imageViewArg4,
          imageViewArg5, imageViewTriangle, textViewArg1, textViewArg2, textViewArg3, textViewArg4,
          textViewArg5, textViewCgu, textViewConditions, textViewConfidential, viewSeparator);
    }
    // Reached only through a break. For example, if button_premium and button_start are found but
    // container_buttons is not, id equals R.id.container_buttons and the message ends with that
    // resource's full name in package:id/container_buttons form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
