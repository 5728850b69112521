/*
 * Declares the contract the news module uses to reach the surrounding kiosk app: it asks about
 * access rights, login state and consent, gets the subscription screen intent and server URLs, and
 * reports newspaper, reader and screen events for tracking.
 */
package com.telritec.mobile.news.interfaces.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telritec.mobile.news.entity.replica.REPNewspaper;

import java.util.List;

/**
 * Most methods take a Context, so an implementation can read settings or start screens; the
 * tracking methods mostly take the newspaper concerned instead.
 */
public interface IBridgeKiosk {

    boolean hasNewsAccess(Context context);

    boolean hasLightAccess(Context context);

    boolean hasReplicaAccess(Context context);

    Intent getSubscriptionActivityIntent(Context context);

    void showLogin(Context activity);

    String getLoginToken(Context context);

    String getNewspapersUrl(Context context);

    void autoLogin(Context context);

    boolean isGoogleInstantiated(Context context);

    boolean hasGoogleConsent(Context context);

    List<String> getCxenseSegments(Context context);

    void trackNewspaperDownloadEvent(REPNewspaper replicaNewspaper);

    void trackNewspaperDeleteEvent();

    void trackSupplementEvent(REPNewspaper replicaNewspaper);

    void trackKioskEvent();

    void trackPurchasesEvent();

    /**
     * Article events carry gender and age labels as plain strings alongside the newspaper.
     */
    void trackReaderArticleEvent(REPNewspaper replicaNewspaper, String labelGender, String labelAge);

    /**
     * Same inputs as trackReaderEvent, with the page index identifying the viewed page.
     */
    void trackReaderEventOnlyPiano(REPNewspaper replicaNewspaper, int pageIndex);

    void trackReaderEvent(REPNewspaper replicaNewspaper, int pageIndex);

    void trackView(Context context, String screenTitle, Bundle userBundle);

    void trackReaderArticleSwipeEvent(REPNewspaper replicaNewspaper, String labelGender, String labelAge);

    void trackScreenKiosk();
}
