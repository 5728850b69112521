// Stand-in for the Didomi consent SDK (not served by the registry): keeps the user's consent choices locally in SharedPreferences.
package io.didomi.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.HidePreferencesEvent;
import io.didomi.sdk.events.ReadyEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.events.ShowPreferencesEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.functionalinterfaces.DidomiEventListener;

/**
 * Consent management without the Didomi service.
 *
 * <ul>
 *   <li>initialize() loads the stored choices and becomes ready on the main looper, as the real SDK
 *       does once its configuration has arrived; onReady callbacks run then (or at once when
 *       already ready).</li>
 *   <li>setupUI() "shows" the consent notice when no choice is stored: isNoticeVisible() turns
 *       true and the listeners receive showNotice.</li>
 *   <li>The user's answer is given with setUserAgreeToAll(), setUserDisagreeToAll() or
 *       setUserStatus(); it is stored, the listeners receive consentChanged, and an open notice or
 *       preferences screen is hidden (hideNotice / hidePreferences).</li>
 * </ul>
 */
public final class Didomi {

    /** Purposes and vendors of the consent notice configured for this app. */
    static final List<String> NOTICE_PURPOSES = Collections.unmodifiableList(Arrays.asList(
            "cookies", "advertising_personalization", "ad_delivery", "analytics",
            "content_personalization"));
    static final List<String> NOTICE_VENDORS = Collections.unmodifiableList(Arrays.asList(
            "google", "c:accengage", "c:piano", "412", "328", "164", "facebook", "twitter"));

    private static final String PREFS = "io.didomi.sdk.standin";
    private static final String KEY_CHOICE_MADE = "choice_made";
    private static final String KEY_PURPOSES = "enabled_purposes";
    private static final String KEY_VENDORS = "enabled_vendors";
    private static final String KEY_UPDATED = "updated";

    private static Didomi instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DidomiEventListener> listeners = new ArrayList<>();
    private final List<Runnable> readyCallbacks = new ArrayList<>();

    private Application application;
    private DidomiInitializeParameters parameters;
    private boolean ready;
    private boolean noticeVisible;
    private boolean preferencesVisible;

    private Didomi() {
    }

    public static synchronized Didomi getInstance() {
        if (instance == null) {
            instance = new Didomi();
        }
        return instance;
    }

    /**
     * A second call with the same application is ignored. A new application (a new process, or a
     * new test) starts from a clean SDK state; the stored choices stay in its SharedPreferences.
     */
    public synchronized void initialize(Application application, DidomiInitializeParameters parameters) {
        if (application == null || parameters == null) {
            throw new IllegalArgumentException("Didomi.initialize needs an application and parameters");
        }
        if (this.application == application) {
            return;
        }
        this.application = application;
        this.parameters = parameters;
        ready = false;
        noticeVisible = false;
        preferencesVisible = false;
        listeners.clear();
        readyCallbacks.clear();
        final Application initializedFor = application;
        mainHandler.post(() -> becomeReady(initializedFor));
    }

    private void becomeReady(Application initializedFor) {
        List<Runnable> callbacks;
        synchronized (this) {
            if (application != initializedFor || ready) {
                return;
            }
            ready = true;
            callbacks = new ArrayList<>(readyCallbacks);
            readyCallbacks.clear();
        }
        Log.d("Didomi stand-in ready");
        for (Runnable callback : callbacks) {
            callback.run();
        }
        for (DidomiEventListener listener : listenersSnapshot()) {
            listener.ready(new ReadyEvent());
        }
    }

    /** Runs the callback once the SDK is ready: at once if it already is. */
    public void onReady(Runnable callback) {
        synchronized (this) {
            if (!ready) {
                readyCallbacks.add(callback);
                return;
            }
        }
        callback.run();
    }

    public boolean isReady() {
        return ready;
    }

    public synchronized void addEventListener(DidomiEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeEventListener(DidomiEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Shows the consent notice when the user has not answered yet. The showNotice event is posted,
     * so listeners added right after this call receive it too.
     */
    public void setupUI(FragmentActivity activity) {
        if (activity == null || !ready) {
            return;
        }
        synchronized (this) {
            if (noticeVisible || prefs().getBoolean(KEY_CHOICE_MADE, false)) {
                return;
            }
            noticeVisible = true;
        }
        mainHandler.post(() -> {
            if (noticeVisible) {
                for (DidomiEventListener listener : listenersSnapshot()) {
                    listener.showNotice(new ShowNoticeEvent());
                }
            }
        });
    }

    public boolean isNoticeVisible() {
        return noticeVisible;
    }

    /** Opens the preferences screen; the user's answer comes through the setUser* methods. */
    public void showPreferences(FragmentActivity activity) {
        if (!ready) {
            return;
        }
        preferencesVisible = true;
        for (DidomiEventListener listener : listenersSnapshot()) {
            listener.showPreferences(new ShowPreferencesEvent());
        }
    }

    public boolean isPreferencesVisible() {
        return preferencesVisible;
    }

    /** The user accepts every purpose and vendor of the notice. Returns whether anything changed. */
    public boolean setUserAgreeToAll() {
        return setUserStatus(new HashSet<>(NOTICE_PURPOSES), new HashSet<>(NOTICE_VENDORS));
    }

    /** The user refuses every purpose and vendor of the notice. Returns whether anything changed. */
    public boolean setUserDisagreeToAll() {
        return setUserStatus(Collections.emptySet(), Collections.emptySet());
    }

    /**
     * Stores the user's choice: the purposes and vendors given are enabled, every other one of the
     * notice is disabled. Returns whether the stored status changed.
     */
    public boolean setUserStatus(Set<String> enabledPurposes, Set<String> enabledVendors) {
        if (!ready) {
            throw new IllegalStateException(new DidomiNotReadyException());
        }
        Set<String> purposes = new TreeSet<>(enabledPurposes);
        Set<String> vendors = new TreeSet<>(enabledVendors);
        SharedPreferences prefs = prefs();
        boolean changed = !prefs.getBoolean(KEY_CHOICE_MADE, false)
                || !purposes.equals(prefs.getStringSet(KEY_PURPOSES, Collections.emptySet()))
                || !vendors.equals(prefs.getStringSet(KEY_VENDORS, Collections.emptySet()));
        prefs.edit()
                .putBoolean(KEY_CHOICE_MADE, true)
                .putStringSet(KEY_PURPOSES, purposes)
                .putStringSet(KEY_VENDORS, vendors)
                .putLong(KEY_UPDATED, System.currentTimeMillis())
                .commit();
        if (changed) {
            for (DidomiEventListener listener : listenersSnapshot()) {
                listener.consentChanged(new ConsentChangedEvent());
            }
        }
        if (preferencesVisible) {
            preferencesVisible = false;
            for (DidomiEventListener listener : listenersSnapshot()) {
                listener.hidePreferences(new HidePreferencesEvent());
            }
        }
        if (noticeVisible) {
            noticeVisible = false;
            for (DidomiEventListener listener : listenersSnapshot()) {
                listener.hideNotice(new HideNoticeEvent());
            }
        }
        return changed;
    }

    public UserStatus getUserStatus() throws DidomiNotReadyException {
        if (!ready) {
            throw new DidomiNotReadyException();
        }
        Set<String> purposes = storedSet(KEY_PURPOSES);
        Set<String> vendors = storedSet(KEY_VENDORS);
        UserStatus.Ids vendorIds = new UserStatus.Ids(vendors);
        return new UserStatus(
                new UserStatus.Purposes(new UserStatus.Ids(purposes)),
                new UserStatus.Vendors(vendorIds, vendorIds),
                consentString(purposes, vendors));
    }

    /**
     * A script for web views that publishes the stored choice as window.didomiStandInConsent and
     * hands it to the page's own window.didomiOnReady callbacks.
     */
    public String getJavaScriptForWebView() {
        if (!ready) {
            return "";
        }
        Set<String> purposes = storedSet(KEY_PURPOSES);
        Set<String> vendors = storedSet(KEY_VENDORS);
        String state = "{\"apiKey\":" + jsonString(parameters.getApiKey())
                + ",\"consentString\":" + jsonString(consentString(purposes, vendors))
                + ",\"purposes\":" + jsonArray(purposes)
                + ",\"vendors\":" + jsonArray(vendors) + "}";
        return "javascript:(function(){window.didomiStandInConsent=" + state + ";"
                + "var cbs=window.didomiOnReady||[];"
                + "for(var i=0;i<cbs.length;i++){try{cbs[i](window.didomiStandInConsent);}catch(e){}}"
                + "})();";
    }

    private Set<String> storedSet(String key) {
        SharedPreferences prefs = prefs();
        if (!prefs.getBoolean(KEY_CHOICE_MADE, false)) {
            return Collections.emptySet();
        }
        return Collections.unmodifiableSet(new LinkedHashSet<>(new TreeSet<>(
                prefs.getStringSet(key, Collections.emptySet()))));
    }

    /** An opaque string that changes with the choice: not a real TCF string. */
    private String consentString(Set<String> purposes, Set<String> vendors) {
        if (!prefs().getBoolean(KEY_CHOICE_MADE, false)) {
            return "";
        }
        String raw = "p=" + String.join(",", purposes) + ";v=" + String.join(",", vendors)
                + ";t=" + prefs().getLong(KEY_UPDATED, 0L);
        return "SI1." + Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private SharedPreferences prefs() {
        Context context = application;
        if (context == null) {
            throw new IllegalStateException(new DidomiNotReadyException("Didomi.initialize was not called"));
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized List<DidomiEventListener> listenersSnapshot() {
        return new ArrayList<>(listeners);
    }

    private static String jsonString(String value) {
        return org.json.JSONObject.quote(value == null ? "" : value);
    }

    private static String jsonArray(Set<String> values) {
        return new org.json.JSONArray(values).toString();
    }
}
