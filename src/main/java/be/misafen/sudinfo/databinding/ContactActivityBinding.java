/*
 * Gives typed access to the three children of the contact_activity layout: a ComposeView, a
 * TopNavBar and a WebView. inflate inflates the layout and passes the result to bind, which finds
 * each child by ID, throws if any is missing and otherwise builds the binding. The root must be a
 * ConstraintLayout.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;
import be.misafen.sudinfo.androidApp.component.navBar.TopNavBar;

public final class ContactActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TopNavBar topNavBarContact;

  /**
   * Declared as a WebView, so the view with ID webview_contact must be that class or a subclass.
   */
  @NonNull
  public final WebView webviewContact;

  private ContactActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull TopNavBar topNavBarContact,
      @NonNull WebView webviewContact) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.topNavBarContact = topNavBarContact;
    this.webviewContact = webviewContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters from XML are not resolved, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. With attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.contact_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The checks run in the order compose_view, topNavBar_contact, webview_contact, so if more
      // than one is missing, only the earliest is named.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.topNavBar_contact;
      TopNavBar topNavBarContact = ViewBindings.findChildViewById(rootView, id);
      if (topNavBarContact == null) {
        break missingId;
      }

      id = R.id.webview_contact;
      WebView webviewContact = ViewBindings.findChildViewById(rootView, id);
      if (webviewContact == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ContactActivityBinding((ConstraintLayout) rootView, composeView, topNavBarContact,
          webviewContact);
    }
    // id still holds the failed lookup's ID, and it is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
