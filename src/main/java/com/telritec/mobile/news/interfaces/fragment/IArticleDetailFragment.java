package com.telritec.mobile.news.interfaces.fragment;

import com.telritec.mobile.news.fragment.RegisterWallFragment;

/**
 * An article detail as the access managers drive it: paywall and register wall.
 */
public interface IArticleDetailFragment {

    void displayPaywall();

    void hidePaywall();

    /**
     * Shows the register wall in the given form (registration form, or e-mail to validate).
     */
    void displayRegisterWall(RegisterWallFragment.BlocType blocType);

    void hideRegisterWall();
}
