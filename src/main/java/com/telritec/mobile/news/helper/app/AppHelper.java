package com.telritec.mobile.news.helper.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telritec.mobile.news.entity.menu.NewsEdition;
import com.telritec.mobile.news.factory.builder.BridgeKioskFactory;
import com.telritec.mobile.news.factory.builder.NavigationFactory;
import com.telritec.mobile.news.interfaces.manager.IBridgeKiosk;
import com.telritec.mobile.news.manager.PreferencesManager;

/**
 * What the app offers (news, kiosk, editions) and its main screens.
 */
public class AppHelper {

    /**
     * Opens the main news screen on top of a cleared task.
     */
    public static void displayMainNewsActivity(Activity activity) {
        Intent intent = new Intent(activity, NavigationFactory.getInstance().getMainNewsActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * @return the news edition of the app: its name and editorial base URL
     */
    public static NewsEdition getCurrentNewsEdition(Context context) {
        return new NewsEdition(PreferencesManager.getPrefConfigEditionNameNews(context),
                PreferencesManager.getPrefConfigBaseUrlProd(context), null);
    }

    /**
     * @param fromArticle true when the offer is shown from an article
     * @return the screen that sells the subscriptions (the app's offers)
     */
    public static Intent getMarketingActivity(Context context, boolean fromArticle) {
        IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
        Intent intent = bridge != null ? bridge.getSubscriptionActivityIntent(context) : null;
        if (intent == null) {
            intent = new Intent(context, NavigationFactory.getInstance().getMainNewsActivity());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * @return true when the app has the newspaper kiosk (its bridge is set)
     */
    public static boolean hasKiosk(Context context) {
        return BridgeKioskFactory.getInstance() != null;
    }

    /**
     * @return true when the app offers the news
     */
    public static boolean hasNews(Context context) {
        return true;
    }

    /**
     * @return true when the app has several news editions to choose from
     */
    public static boolean hasMultipleNewsEditions(Context context) {
        return false;
    }

    /**
     * @return true when the developer mode points the editorial requests at the stage back end
     */
    public static boolean isStageDPI(Context context) {
        return PreferencesManager.getPrefDeveloperModeStageDPI(context);
    }
}
