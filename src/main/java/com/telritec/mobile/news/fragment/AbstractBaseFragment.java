package com.telritec.mobile.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.helper.AppHelper;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.factory.builder.AnalyticsFactory;

import java.util.Locale;

/**
 * The AbstractBaseFragment
 * <p>
 **/
abstract class AbstractBaseFragment extends Fragment {

  /*******************************************/
  /************** ATTRIBUTES *****************/
  /*******************************************/

  /**
   * Locale static object to prevent multiple Locale instantiations
   */
  private static Locale mLocale;

  /*******************************************/
  /******* ANDROID CORE METHODS ********/
  /*******************************************/

  @Override public void onCreate(Bundle savedInstanceState) {
    // The locale is static, so every fragment shares it. Each onCreate refreshes it from
    // AppConfigurator, and getLocale() returns null until some fragment has run onCreate.
    super.onCreate(savedInstanceState);
    mLocale = AppConfigurator.getLocale();
    // This runs during onCreate, so the host activity must be an OLDAbstractBaseActivity or the
    // cast throws ClassCastException.
    displayContentView(); // Hide all views by the view displayed by the contentView in the activity
  }

  /*******************************************/
  /************** HELPER METHODS *************/
  /*******************************************/

  /**
   * Check whether the device is a smartphone or not.
   *
   * @return A {@code boolean} that indicates whether the device is a smartphone or not.
   */
  protected boolean isSmartphone() {
    // A device is either a tablet or a smartphone; there is no third category.
    return !isTablet();
  }

  /**
   * Check whether the device is a tablet or not.
   *
   * @return A {@code boolean} that indicates whether the device is a tablet or not.
   */
  protected boolean isTablet() {
    // This reads the host activity, so the answer only means something while the fragment is
    // attached.
    return AppHelper.isTablet(getActivity());
  }

  /**
   * Check whether the device is orientated in Portrait.
   *
   * @return A {@code boolean} that indicates whether the device is orientated in Portrait or not.
   */
  protected boolean isPortrait() {
    // Portrait is defined as not landscape, so any non-landscape state counts as portrait.
    return !isLandscape();
  }

  /**
   * Check whether the device is orientated in Landscape.
   *
   * @return A {@code boolean} that indicates whether the device is orientated in Landscape or not.
   */
  protected boolean isLandscape() {
    return AppHelper.isLandscape(getActivity());
  }

  /**
   * Check if the network is available.
   *
   * @return A {@code boolean} that indicates whether the network is available or not.
   */
  protected boolean isNetworkConnection() {
    return AppHelper.isNetworkConnection(getActivity());
  }

  /**
   * Get current locale of default application configuration.
   *
   * @return The {@code Locale} of default application configuration.
   */
  protected Locale getLocale() {
    return mLocale;
  }

  /*******************************************/
  /************** TRACK METHODS **************/
  /*******************************************/

  /**
   * Send GA view event.
   *
   * @param screenName The screen name to track.
   */
  protected void trackGAView(int screenName) {
    // Tracking is silently dropped when the fragment is not added or is detached, because
    // getActivity() would then be null. The same guard is used by every tracking method below.
    if (isAdded() && !isDetached()) {
      AnalyticsFactory.getInstance().trackGAView(getActivity(), screenName);
    }
  }

  /**
   * Track view event using Google Analytics.
   *
   * @param screenName    The screen name to track.
   * @param contentGroups The content groups to track.
   */
  protected void trackGAView(String screenName, String contentGroups) {
    if (isAdded() && !isDetached()) {
      AnalyticsFactory.getInstance().trackGAView(getActivity(), screenName, contentGroups);
    }
  }

  /**
   * Send GA event.
   *
   * @param category The category of event to track.
   * @param action   The action of event to track.
   */
  protected void trackGAEvent(int category, int action) {
    if (isAdded() && !isDetached()) {
      AnalyticsFactory.getInstance().trackGAEvent(getActivity(), category, action);
    }
  }

  /**
   * Send Firebase event.
   *
   * @param resName the id of string resource to track.
   * @param params  the {@code Bundle} of parameter.
   */
  protected void trackFirebaseEvent(int resName, Bundle params) {
    if (isAdded() && !isDetached()) {
      // The guard also protects getString(), which throws IllegalStateException when the fragment
      // has no context.
      AnalyticsFactory.getInstance().trackFirebaseEvent(getActivity(), getString(resName), params);
    }
  }

  /**
   * Track view Weborama.
   *
   * @param article The article to track.
   */
  protected void trackWeboramaView(DPIArticle article) {
    if (isAdded() && !isDetached()) {
      // Weborama receives getContext() rather than the activity, unlike the other trackers.
      AnalyticsFactory.getInstance().trackWeboramaView(getContext(), article);
    }
  }

  /**
   * Send custom tracking event
   *
   * @param customObject The object to track.
   */
  protected void trackCustom(String customObject) {
    if (isAdded() && !isDetached()) {
      AnalyticsFactory.getInstance().trackCustom(getActivity(), customObject);
    }
  }

  /*******************************************/
  /*** DISPLAYS CONTENTS METHODS **/
  /*******************************************/

  /**
   * Method that invoke methods of parent activity to start a new {@link android.app.Activity}.
   *
   * @param intent The intent used to start the activity
   * @param type A {@code NavigationActivityType} that specifies the correct method needed to open the new {@link android.app.Activity}
   */
  public void startActivity(Intent intent, NavigationActivityType type) {
    ((OLDAbstractBaseActivity) getActivity()).startActivity(intent, type);
  }

  /**
   * Method that invoke the method of parent activity to "open" displays the contentView on this activity.
   */
  protected void displayContentView() {
    ((OLDAbstractBaseActivity) getActivity()).displayContentView();
  }

  /**
   * Method that invoke the method of parent activity to "open" displays the loading view on this activity.
   */
  protected void displayLoadingView() {
    // Calls made after detach are ignored instead of failing on a null activity. The cast still
    // requires an OLDAbstractBaseActivity host, and this holds for all the display and
    // notification helpers below.
    if (getActivity() != null) {
      ((OLDAbstractBaseActivity) getActivity()).displayLoadingView();
    }
  }

  /**
   * Method that invoke the method of parent activity to "open" displays the InfoView on this activity without button.
   */
  protected void displayInfoView(int resMessage) {
    // Passing 0 for the image and null for the listener means no image and no button.
    displayInfoView(resMessage, 0, null);
  }

  /**
   * Method that invoke the method of parent activity to "open" displays the NetworkErrorView on this activity with button.
   */
  protected void displayNetworkErrorView() {
    if (getActivity() != null) {
      ((OLDAbstractBaseActivity) getActivity()).displayNetworkErrorView();
    }
  }

  /**
   * Method that invoke the method of parent activity to "open" displays the InfoView on this activity with button.
   */
  protected void displayInfoView(int resMessage, int resImageInfo, View.OnClickListener onClickListener) {
    // A null listener gives the no-button variant used by displayInfoView(int).
    if (getActivity() != null) {
      ((OLDAbstractBaseActivity) getActivity()).displayInfoView(resMessage, resImageInfo, onClickListener);
    }
  }

  /**
   * Method that invoke the method of parent activity to tint ImageView.
   */
  protected void tintImageView(ImageView appImageView, int colorIdEnable, int colorIdDisable) {
    if (getActivity() != null) {
      ((OLDAbstractBaseActivity) getActivity()).tintImageView(appImageView, colorIdEnable, colorIdDisable);
    }
  }

  /*******************************************/
  /*** NOTIFICATIONS USER METHODS ***/
  /*******************************************/

  /**
   * Method that invoke the method of parent activity to to show an info message to user.
   */
  protected void showUserInfo(int resMessage) {
    if (getActivity() != null) {
      ((OLDAbstractBaseActivity) getActivity()).showUserInfo(resMessage);
    }
  }

  /**
   * Method that invoke the method of parent activity to to show an error message to user.
   */
  protected void showUserError(int resMessage) {
    if (getActivity() != null) {
      ((OLDAbstractBaseActivity) getActivity()).showUserError(resMessage);
    }
  }

  /**
   * Method that invoke the method of parent activity to to show a network error message to user.
   */
  protected void showUserNetworkError() {
    if (getActivity() != null) {
      ((OLDAbstractBaseActivity) getActivity()).showUserNetworkError();
    }
  }

  /**
   * Method that invoke the method of parent activity to to show an unknown error message to user.
   */
  protected void showUserUnknownError() {
    if (getActivity() != null) {
      ((OLDAbstractBaseActivity) getActivity()).showUserUnknownError();
    }
  }

  /**
   * Method that invoke the method of parent activity to show the progress dialog.
   */
  protected void showProgressDialog(int resMessage) {
    if (getActivity() != null) {
      ((OLDAbstractBaseActivity) getActivity()).showProgressDialog(resMessage);
    }
  }

  /**
   * Method that invoke the method of parent activity to hide the progress dialog.
   */
  protected void hideProgressDialog() {
    if (getActivity() != null) {
      ((OLDAbstractBaseActivity) getActivity()).hideProgressDialog();
    }
  }

  /**
   * Method that invoke the method of parent activity to show the progressBar in the toolbar.
   *
   * @param isToolbarProgressBarActive {@code boolean} true to show the progressBar
   */
  protected void showToolbarProgressBar(final boolean isToolbarProgressBarActive) {
    // true shows the toolbar progress bar and false hides it.
    if (getActivity() != null) {
      ((OLDAbstractBaseActivity) getActivity()).showToolbarProgressBar(isToolbarProgressBarActive);
    }
  }
}
