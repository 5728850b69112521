/*
 * Binds the involve_fragment layout, exposing a ProgressBar and a WebView as final fields next to
 * the root ConstraintLayout. Inflation goes through one of two inflate overloads that both end in
 * bind. bind resolves the two children in a fixed order and throws NullPointerException with the
 * first missing id's name rather than returning a partial binding.
 */
package be.misafen.sudinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import be.misafen.sudinfo.R;

public final class InvolveFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webViewInvolve;

  /**
   * Reached only from bind, after both lookups return views.
   */
  private InvolveFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull WebView webViewInvolve) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webViewInvolve = webViewInvolve;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvolveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvolveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.involve_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvolveFragmentBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out to report its resource name.
    int id;
    missingId: {
      // Checked first, so when both ids are absent the exception names progressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView_involve;
      WebView webViewInvolve = ViewBindings.findChildViewById(rootView, id);
      if (webViewInvolve == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new InvolveFragmentBinding((ConstraintLayout) rootView, progressBar, webViewInvolve);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
