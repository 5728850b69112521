package com.telritec.mobile.news.fragment;

/**
 * The AbstractVisibleFragment
 * <p>
 **/
public abstract class AbstractVisibleFragment extends AbstractBaseFragment {

  /*******************************************/
  /************* ABSTRACT METHODS ************/
  /*******************************************/

  /**
   * Method called when this Fragment instance was visible to user.
   */
  public abstract void onFragmentVisibleToUser();

  /*******************************************/
  /************** ATTRIBUTES *****************/
  /*******************************************/

  /**
   * The flag used to detect if the visible user callback must be called on resume.
   */
  private boolean mForceCallVisibleUserMethod = false;

  /*******************************************/
  /******* ANDROID CORE METHODS ********/
  /*******************************************/

  @Override
  public void onResume() {
    super.onResume();

    if (mForceCallVisibleUserMethod) {
      // A visibility hint that arrived while the fragment was not attached is replayed here once.
      mForceCallVisibleUserMethod = false;
      tryIsVisibleToUser();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // Only a visible hint triggers the callback; a hidden hint drops any pending replay.
    if (isVisibleToUser) {
      tryIsVisibleToUser();
    } else {
      mForceCallVisibleUserMethod = false;
    }
  }

  /*******************************************/
  /**************** HELPER METHODS ***********/
  /*******************************************/

  /**
   * Try to {@code onFragmentVisibleToUser()} or force it later on {@code onResume()}
   */
  private void tryIsVisibleToUser() {
    // When attached, the callback fires immediately; otherwise it is postponed until the next
    // onResume.
    if (isAdded() && !isDetached()) {
      onFragmentVisibleToUser();
      return;
    }

    mForceCallVisibleUserMethod = true;
  }

  /**
   * Set the new flag that indicate if we force the call of {@code onFragmentVisibleToUser()}.
   *
   * @param forceCallVisibleUserMethod The new value.
   */
  public void setForceCallVisibleUserMethod(boolean forceCallVisibleUserMethod) {
    mForceCallVisibleUserMethod = forceCallVisibleUserMethod;
  }
}
