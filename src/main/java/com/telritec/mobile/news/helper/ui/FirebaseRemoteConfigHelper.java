/*
 * Reads Firebase Remote Config flags for the app. initFirebaseRemoteConfig sets the fetch timeout
 * and in-app defaults, starts a fetch-and-activate, and registers a real-time update listener. The
 * getters return the constant defaults until the static isFetched flag is set by a successful
 * fetch, and after that they read the active values. The misafen_connect flag is published as
 * LiveData, while the start-screen choice and simplified-onboarding flags are held in fields. The
 * three private handlers update these, both from the first fetch and from later real-time updates.
 */
package com.telritec.mobile.news.helper.ui;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfigHelper {

    private static final String MISAFEN_CONNECT_KEY = "misafen_connect";
    private static final boolean MISAFEN_CONNECT_DEFAULT_VALUE = true;
    // Number of opened articles between two interstitials
    private static final String KEY_INTERVAL_OPENING_ARTICLE_BETWEEN_INTERSTITIAL  = "interval_opening_article_between_interstitial";
    /**
     * Used when nothing has been fetched yet or the fetched value is negative.
     */
    private static final Integer DEFAULT_INTERVAL_OPENING_ARTICLE_BETWEEN_INTERSTITIAL = 5;

    FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Starts as true so observers get a value before any fetch completes.
     */
    private final MutableLiveData<Boolean> misafenConnectRemoteConfig = new MutableLiveData<>(MISAFEN_CONNECT_DEFAULT_VALUE);

    /**
     * Null until a handler or getCanMobileShowChoice sets it.
     */
    private Boolean canMobileShowChoice;

    private static final String CHARLIE_KEY = "charlie";
    private static final boolean CHARLIE_DEFAULT_VALUE = true;

    private static final String KEY_CHOICE_START_SCREEN_MOBILE_FLAG = "home_screen_choice_onboarding_mobile_enabled";
    private static final boolean KEY_CHOICE_START_SCREEN_MOBILE_FLAG_DEFAULT_VALUE = true;

    private static final String KEY_SIMPLIFY_ONBOARDING_FLAG= "simplify_onboarding_enabled";
    private static final boolean KEY_SIMPLIFY_ONBOARDING_FLAG_DEFAULT_VALUE = true;

    /**
     * Static, so one successful fetch turns on remote reads for every instance; nothing here
     * resets it to false.
     */
    static boolean isFetched; // Equivalent a isInitialized


    public FirebaseRemoteConfigHelper() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public void initFirebaseRemoteConfig() {
        /*** Firebase Remote Config. */
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(3600)
                .build();
        // The settings call is not awaited; the timeout is 3600 seconds.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Set default Remote Config parameter values.
        final Map<String, Object> defaultConfigMap = new HashMap<>();
        // The flags that the getters read get their SDK-side defaults too, so once isFetched is
        // set a key that was not published reads as the constant here.
        defaultConfigMap.put(KEY_INTERVAL_OPENING_ARTICLE_BETWEEN_INTERSTITIAL, DEFAULT_INTERVAL_OPENING_ARTICLE_BETWEEN_INTERSTITIAL.longValue());
        defaultConfigMap.put(CHARLIE_KEY, CHARLIE_DEFAULT_VALUE);
        defaultConfigMap.put(KEY_CHOICE_START_SCREEN_MOBILE_FLAG, KEY_CHOICE_START_SCREEN_MOBILE_FLAG_DEFAULT_VALUE);
        defaultConfigMap.put(KEY_SIMPLIFY_ONBOARDING_FLAG, KEY_SIMPLIFY_ONBOARDING_FLAG_DEFAULT_VALUE);
        // Also not awaited before fetchAndActivate is issued just after.
        mFirebaseRemoteConfig.setDefaultsAsync(defaultConfigMap);

        // Fetch the Remote Config asynchronously...
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
            if (task.isSuccessful()) {

                // fetchAndActivate yields false when the fetched values were already active, so a
                // successful task alone marks the Remote Config values as available.
                isFetched = true;

                // Each entry goes to all three handlers, and each handler acts only when the key
                // is its own.
                Map<String, FirebaseRemoteConfigValue> remoteConfig = mFirebaseRemoteConfig.getAll();

                for (Map.Entry<String, FirebaseRemoteConfigValue> entry : remoteConfig.entrySet()) {
                    handleMisafenConnect(entry.getKey(), entry.getValue());
                    handleChoiceStartScreenFlag(entry.getKey(), entry.getValue());
                    handleSimplifyOnboardingFlag(entry.getKey(), entry.getValue());
                }
            }

        });
        // Registered whether or not the first fetch succeeds, so real-time updates can still
        // change the LiveData and fields.
        mFirebaseRemoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(ConfigUpdate configUpdate) {
                // Activation comes before reading so that getValue returns the newly pushed
                // values; the loop runs even if the activation task failed.
                mFirebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // Each handler gets the current value of its own key and acts only if that
                        // key is the updated one; for example, an update listing only "charlie"
                        // changes none of the three flags.
                        for (Object updatedKey : configUpdate.getUpdatedKeys()) {
                            String updatedKey1 = updatedKey.toString();
                            handleMisafenConnect(updatedKey1, mFirebaseRemoteConfig.getValue(MISAFEN_CONNECT_KEY));
                            handleChoiceStartScreenFlag(updatedKey1, mFirebaseRemoteConfig.getValue(KEY_CHOICE_START_SCREEN_MOBILE_FLAG));
                            handleSimplifyOnboardingFlag(updatedKey1, mFirebaseRemoteConfig.getValue(KEY_SIMPLIFY_ONBOARDING_FLAG));
                        }
                    }
                });
            }

            @Override
            public void onError(FirebaseRemoteConfigException error) {
                Log.w("FirebaseRemoteConfigHel", "Config update error with code: " + error.getCode(), error);
            }
        });

    }

    /**
     * If the value cannot be read as a boolean, the exception is printed and the LiveData keeps
     * its previous value.
     */
    private void handleMisafenConnect(String key, FirebaseRemoteConfigValue rEMOTEconfig1) {
            try {
                if (key.equals(MISAFEN_CONNECT_KEY)) {
                    // setValue needs the main thread; both callers run in Task listeners that were
                    // added without an executor, which Play services runs on the main thread.
                    misafenConnectRemoteConfig.setValue(rEMOTEconfig1.asBoolean());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    private void handleChoiceStartScreenFlag(String key, FirebaseRemoteConfigValue rEMOTEconfig1) {
        try {
            if (key.equals(KEY_CHOICE_START_SCREEN_MOBILE_FLAG)) {
                canMobileShowChoice = rEMOTEconfig1.asBoolean();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSimplifyOnboardingFlag(String key, FirebaseRemoteConfigValue rEMOTEconfig1) {
        try {
            if (key.equals(KEY_SIMPLIFY_ONBOARDING_FLAG)) {
                canSimplifyOnboarding = rEMOTEconfig1.asBoolean();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a fetched 0 returns 0, a fetched -1 returns the default 5, and before any fetch the
     * result is 5.
     */
    public int getInterstitialThreshold() {
        if (isFetched) {
            long threshold = mFirebaseRemoteConfig.getLong(KEY_INTERVAL_OPENING_ARTICLE_BETWEEN_INTERSTITIAL);
            if (threshold >= 0)
                return (int) threshold;
            else
                return DEFAULT_INTERVAL_OPENING_ARTICLE_BETWEEN_INTERSTITIAL;
        } else {
            return DEFAULT_INTERVAL_OPENING_ARTICLE_BETWEEN_INTERSTITIAL;
        }
    }

    /**
     * Static, so it can be called without an instance; it reads the Remote Config singleton
     * directly.
     */
    public static boolean getCharlieRemoteConfig() {
        if (isFetched) {
            return FirebaseRemoteConfig.getInstance().getBoolean(CHARLIE_KEY);
        } else {
            return CHARLIE_DEFAULT_VALUE;
        }
    }


    /**
     * Written by handleSimplifyOnboardingFlag, but getCanSimplifyOnboarding reads Remote Config
     * rather than this field.
     */
    private boolean canSimplifyOnboarding;

    /**
     * Also writes the result into canMobileShowChoice, so giveMeCanMobileShowChoice afterwards
     * returns this value.
     */
    public boolean getCanMobileShowChoice() {
        if (isFetched) {
            canMobileShowChoice = FirebaseRemoteConfig.getInstance().getBoolean(KEY_CHOICE_START_SCREEN_MOBILE_FLAG);
            return canMobileShowChoice;
        }else{
            canMobileShowChoice = KEY_CHOICE_START_SCREEN_MOBILE_FLAG_DEFAULT_VALUE;
            return canMobileShowChoice;
        }
    }

    public boolean getCanSimplifyOnboarding() {
        if (isFetched) {
            return mFirebaseRemoteConfig.getBoolean(KEY_SIMPLIFY_ONBOARDING_FLAG);
        }else{
            return KEY_SIMPLIFY_ONBOARDING_FLAG_DEFAULT_VALUE;
        }
    }

    public LiveData<Boolean> getMisafenConnectRemoteConfig() {
        return misafenConnectRemoteConfig;
    }

    /**
     * Returns the last value stored by the handler or the getter, or null if neither has run.
     */
    public Boolean giveMeCanMobileShowChoice() {
        return canMobileShowChoice;
    }

}
