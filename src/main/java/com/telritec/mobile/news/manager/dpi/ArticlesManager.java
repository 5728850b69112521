/*
 * Loads DPI articles, one at a time or by section page, and keeps them in static caches reached
 * through a single instance. These are a map of single articles, an in-memory map from section to
 * page to articles, a JSON file for each section page under the app cache directory, and an LRU of
 * per-section status and next-update time. Requests go to DPIDataProvider with a queue holding
 * this manager followed by the caller's listener. onFinished takes the listener from that queue,
 * updates the caches on a background thread and posts the answer to the main looper. The maps are
 * only created by init or clearCache, so one of them must run before the other methods.
 */
package com.telritec.mobile.news.manager.dpi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.collection.LruCache;

import com.telritec.mobile.common.datastructure.SizedLinkedList;
import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.helper.AppHelper;
import com.telritec.mobile.common.helper.android.ConnectivityHelper;
import com.telritec.mobile.common.interfaces.IVolleyCallback;
import com.telritec.mobile.common.manager.LogsManager;
import com.telritec.mobile.common.util.CryptographyUtils;
import com.telritec.mobile.common.util.FileUtils;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.ArticlesResult;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.helper.util.ExceptionHelper;
import com.telritec.mobile.news.interfaces.manager.IArticleSingleManager;
import com.telritec.mobile.news.interfaces.manager.IArticlesSectionManager;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.webservice.dataprovider.DPIDataProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.TreeMap;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Allows you to get {@link DPIArticle}.
 * It caches internally the retrieved articles.
 */
public class ArticlesManager implements IVolleyCallback {

    private static final String TAG = "ArticlesManager";

    private static final int REQUEST__GET_ARTICLE = 1;
    private static final int REQUEST__GET_ARTICLES = 2;
    /**
     * Capacity of the LRU of section entries. When an eleventh section is added, the least
     * recently used entry is evicted and loses its status and next-update time. getCacheEntry then
     * recreates it as IDLE with next update 0, which counts as expired.
     */
    private static final int CACHE__NBR_ELEMENTS = 10;
    /**
     * Size limit handed to SizedLinkedList for the remembered read article ids.
     */
    private static final int PREFS__READ_ARTICLES_LIST_SIZE = 5000;
    /**
     * A first page fetched from the network stays fresh for 30,000 ms before isCacheExpired
     * reports true.
     */
    private static final long CACHE__NEXT_UPDATE = 30 * DateUtils.SECOND_IN_MILLIS;
    /**
     * Keys under which onFinished reads the node id, section position, section and page from the
     * result extras.
     */
    public static String EXTRA__NODE_ID = "extra.node_id";
    public static String EXTRA__SECTION_POSITION = "extra.section_position";
    public static String EXTRA__SECTION = "extra.section";
    public static String EXTRA__PAGE = "extra.page";

    /**
     * getArticles sets UPDATING just before a network request, and onFinished sets IDLE when the
     * answer is handled. Listeners hear about each change through statusUpdated.
     */
    public enum SectionStatus {
        IDLE, UPDATING
    }

    /**
     * We cache in memory and on hdd the available articles for DPI.
     * This allows a faster user experience and limit the number of calls to the webservice.
     * We define 2 levels of cache.
     * First one is in memory. It's the fastest one.
     * Second one is on hdd. It's the largest one.
     * Last one is the network call.
     */
    private static HashMap<String, TreeMap<Integer, ArrayList<DPIArticle>>> mArticlesSectionCacheL1;
    /**
     * Keyed by section id. The LRU entries hold mutable state that callers change in place.
     */
    private static LruCache<String, SectionCacheEntry> mNextUpdateSection;
    /**
     * Articles fetched one at a time, keyed by node id. Once an article is stored, getArticle
     * answers from here without a request, and nothing is removed until clearCache.
     */
    private static HashMap<String, DPIArticle> mArticlesSingle;
    /**
     * Ids of read articles, newest first, mirrored as JSON in preferences by addReadArticle.
     */
    private static SizedLinkedList mReadArticlesSection;

    /**
     * Created when the class loads, but its caches stay null until init or clearCache runs.
     */
    private static ArticlesManager sInstance = new ArticlesManager();

    public static ArticlesManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        clearCache();
        getReadArticles(context);
    }

    /**
     * A cached article is delivered at once on the calling thread. Otherwise the answer comes
     * later on the main thread from onFinished. The memory map is checked whatever fUseCache says,
     * and the flag is only passed on to the provider.
     */
    public synchronized void getArticle(Activity callingActivity, final IArticleSingleManager articleSingleManager, String articleNodeId, boolean fUseCache) {
        if (mArticlesSingle.containsKey(articleNodeId)) {
            articleSingleManager.onGetArticle(mArticlesSingle.get(articleNodeId));
        } else {
            // The listener is queued after this manager. onFinished casts the element it removes
            // from the head of the queue to the listener type.
            Queue<Object> callbacks = new LinkedList<Object>() {{
                add(ArticlesManager.this);
                add(articleSingleManager);
            }};

            DPIDataProvider.getArticle(callingActivity, REQUEST__GET_ARTICLE, callbacks, articleNodeId, fUseCache, false);
        }
    }

    /**
     * Same flow as getArticle, but it always calls the provider's DAM request and skips the memory
     * map check. The result is still stored in mArticlesSingle by onFinished under
     * REQUEST__GET_ARTICLE.
     */
    public void getArticleFromDam(Activity callingActivity, final IArticleSingleManager articleSingleManager, String articleNodeId) {
        Queue<Object> callbacks = new LinkedList<Object>() {{
            add(ArticlesManager.this);
            add(articleSingleManager);
        }};

        DPIDataProvider.getArticleFromDam(callingActivity, REQUEST__GET_ARTICLE, callbacks, articleNodeId, false);
    }

    /**
     * Retrieves the articles of this section.
     *
     * @param callingActivity       To keep a link with the calling activity
     * @param articlesSectionManager Listener to get back the async response from the server (or local cache)
     * @param page                  the page to display
     * @param section               the section data
     * @param sectionPosition       The position of this section in the list of section
     * @param useCache              If true, returns the articles from the cache.
     */
    public synchronized void getArticles(Activity callingActivity, final IArticlesSectionManager articlesSectionManager,
                            int page, DPISection section, int sectionPosition, boolean useCache) {
        // With useCache the answer is given at once on the caller's thread. It may be null when
        // neither memory nor disk holds the page. The literal true here, against false in
        // onFinished, tells the listener the list came from the cache.
        if (useCache) {
            ArrayList<DPIArticle> articles = getArticlesFromCache(callingActivity, section.getId(), page);
            articlesSectionManager.onGetArticles(sectionPosition, section, page, true, articles, 0);
        } else {
            // Status becomes UPDATING before the request is sent, so listeners see it while they
            // wait.
            updateStatus(callingActivity, articlesSectionManager, section, SectionStatus.UPDATING);

            Queue<Object> callbacks = new LinkedList<Object>() {{
                add(ArticlesManager.this);
                add(articlesSectionManager);
            }};

            DPIDataProvider.getArticles(callingActivity, REQUEST__GET_ARTICLES, callbacks, sectionPosition, section, page, false);
        }
    }

    /**
     * When the section is in memory, returns all its cached pages merged. Otherwise it returns
     * only page 0 from disk, which is null when that page cannot be read.
     */
    public synchronized ArrayList<DPIArticle> getAll(Context context, DPISection section) {
        if (hasCacheL1(section)) {
            return getFromCacheL1(context, section.getId());
        } else {
            return getFromCacheL2(context, section.getId(), 0);
        }
    }

    /**
     * Highest page number held in memory for the section, or 0 when the section is not in memory.
     * For example, cached pages 0, 1 and 3 give 3.
     */
    public synchronized int getLatestDownloadedPage(DPISection section) {
        int maxPage = 0;

        if (hasCacheL1(section)) {
            for (Map.Entry<Integer, ArrayList<DPIArticle>> currentPageArticles : Objects.requireNonNull(mArticlesSectionCacheL1.get(section.getId())).entrySet()) {
                int currentKey = currentPageArticles.getKey();
                if (maxPage < currentKey) {
                    maxPage = currentKey;
                }
            }
        }

        return maxPage;
    }

    /**
     * An unknown section gets a fresh entry, so IDLE is returned instead of null.
     */
    public synchronized SectionStatus getStatus(DPISection section) {
        return getCacheEntry(section.getId()).getStatus();
    }

    //region Cache

    private String getArticlesFeedFilename(String sectionId, int page) throws IOException, NoSuchAlgorithmException {

        // Stays empty for an empty section id. Otherwise it is the SHA-1 of the id followed by the
        // page number, so id abc and page 2 hash the text abc2.
        String filename = "";

        if (!TextUtils.isEmpty(sectionId)) {
            filename = CryptographyUtils.sha1ToString(String.format(AppConfigurator.getLocale(), "%s%d", sectionId, page));
        }

        return filename;
    }

    private void putNextUpdate(String sectionId, int page, ArrayList<DPIArticle> articles) {

        // Only page 0 sets the next update, so loading later pages does not extend freshness. A
        // fetch at time t marks the section fresh until t + 30,000 ms.
        if (page == 0 && articles != null ) {

            Date nextDate = new Date();
            nextDate.setTime(nextDate.getTime() + CACHE__NEXT_UPDATE);

            getCacheEntry(sectionId).setNextUpdate(nextDate.getTime());
        }
    }

    private void updateStatus(Context context, final IArticlesSectionManager articlesSectionManager, DPISection dpiSection, SectionStatus status) {

        SectionCacheEntry entry = getCacheEntry(dpiSection.getId());
        // The status is stored even when no listener can be told.
        entry.setStatus(status);

        // Listeners are notified on the UI thread, and only when the context is an Activity. With
        // any other Context the change is silent.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
                if (articlesSectionManager != null) {
                    articlesSectionManager.statusUpdated(dpiSection, status);
                }
            });
        }
    }

    private void getReadArticles(Context context) {
        // Replaces any previous list, then fills it from the JSON saved by addReadArticle. A null
        // value means nothing has been saved yet.
        mReadArticlesSection = new SizedLinkedList<String>(PREFS__READ_ARTICLES_LIST_SIZE);

        Gson gson = new Gson();
        String readArticlesJson = PreferencesManager.getPrefReadArticle(context);
        if (readArticlesJson != null) {
            mReadArticlesSection.addAll(gson.fromJson(readArticlesJson, ArrayList.class));
        }
    }

    public void addReadArticle(Activity callingActivity, DPIArticle dpiArticle) {
        Gson gson = new Gson();
        // The newest id goes first, and the whole list is written back to preferences on every
        // call.
        mReadArticlesSection.addFirst(dpiArticle.getArticleId());
        PreferencesManager.setPrefReadArticle(callingActivity, gson.toJson(mReadArticlesSection.toArrayList()));
    }

    public boolean isArticleRead(DPIArticle dpiArticle) {
        // Checks only the in-memory list, which init loads from preferences.
        return mReadArticlesSection.contains(dpiArticle.getArticleId());
    }

    /**
     * True means the caller should read the cache. Offline, the result is true in every branch.
     * When the section is in memory and online, it is true while its first page is fresh. When
     * only a page 0 file exists and the device is online, it is true when the connection is not
     * fast.
     */
    public synchronized boolean canGetFromCache(Context context, DPISection section) {

        boolean result;

        if (hasCacheL1(section)) {
            result = !AppHelper.isNetworkConnection(context) || !isCacheExpired(section);

        } else if (hasCacheL2(context, section, 0) && AppHelper.isNetworkConnection(context)) {
            // Prefer the disk cache when the connection is slow
            result = !ConnectivityHelper.isConnectedFast(context);
        } else {
            // Neither cache level holds the section. Online callers must fetch. Offline callers
            // get true, though a cached read may then return null.
            result = !AppHelper.isNetworkConnection(context);
        }

        return result;
    }

    public synchronized boolean isCacheExpired(DPISection section) {

        long now = (new Date()).getTime();
        // A section with no recorded update has next update 0, so it counts as expired.
        return now >= getCacheEntry(section.getId()).getNextUpdate();
    }

    private ArrayList<DPIArticle> getArticlesFromCache(Context context, String key, int page) {

        ArrayList<DPIArticle> articles;

        // A copy is returned, so callers can change the list without touching the cache.
        if (mArticlesSectionCacheL1.get(key) != null && mArticlesSectionCacheL1.get(key).containsKey(page) && mArticlesSectionCacheL1.get(key).get(page) != null) {
            articles = new ArrayList<>(mArticlesSectionCacheL1.get(key).get(page));
        } else {
            // A disk hit is promoted into memory. For page 0, setToCacheL1 first drops the
            // section's other pages held in memory.
            articles = getFromCacheL2(context, key, page);
            if (articles != null) {
                setToCacheL1(key, page, articles);
                articles = new ArrayList<>(articles);
            }
        }

        return articles;
    }

    /**
     * Retrieves {@code SectionCacheEntry} for a section.
     * If it does not exist, creates and returns it.
     *
     * @param key sectionID
     * @return entry which corresponds to the sectionID. Creates it if it does not exist.
     */
    private SectionCacheEntry getCacheEntry(String key) {
        // LruCache.get counts as a use, so a section that is looked up becomes the most recently
        // used entry.
        if (mNextUpdateSection.get(key) == null) {
            mNextUpdateSection.put(key, new SectionCacheEntry());
        }

        return mNextUpdateSection.get(key);
    }

    private boolean hasCacheL1(DPISection section) {
        boolean result = false;

        if (section != null && mArticlesSectionCacheL1.get(section.getId()) != null) {
            result = true;
        }

        return result;
    }

    private boolean hasCacheL2(Context context, DPISection section, int page) {
        boolean result = false;

        try {
            if(section != null) {
                // Only checks that the file exists. Its contents are not read.
                File articlesFeedFile = new File(getL2CacheDir(context), getArticlesFeedFilename(section.getId(), page));
                result = articlesFeedFile.exists();
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            ExceptionHelper.handleException(TAG, e, true);
        }

        return result;
    }

    /**
     * Sets the articles to the cache L1.
     * The articles are just set into a HashMap, static, instanced in memory.
     * If the object contained in mArticlesSectionCacheL1.get(key) is {@code null}, or for the first page,
     * the section entry is reset first.
     *
     * @param key      The section key for which the articles will be added.
     * @param page     The page for which the articles will be added.
     * @param articles The articles will be added into the cache.
     */
    private void setToCacheL1(String key, int page, ArrayList<DPIArticle> articles) {

        if (key == null) {
            return; //Not to set cache
        }

        // A new section, or page 0, starts from an empty page map, so after page 0 is set the
        // section holds that page alone.
        if ((mArticlesSectionCacheL1.get(key) == null) || (page == 0)) {
            clearCacheL1(key);  // Reset the list if it is the first page
        }

        try {
            if (mArticlesSectionCacheL1.get(key) != null) {
                mArticlesSectionCacheL1.get(key).put(page, articles);
            }
        } catch (Exception e) {
            try {
                StringBuilder builder = new StringBuilder();
                builder.append(String.format("key = %s", key)).append(String.format(Locale.getDefault(), "\npage = %d", page)).append(String.format("\nmArticlesSectionCacheL1 == null ? %b", mArticlesSectionCacheL1 == null));
                if (mArticlesSectionCacheL1 != null) {
                    builder.append(String.format("\nmArticlesSectionCacheL1.get(sectionId) == null ? %b", mArticlesSectionCacheL1.get(key) == null));
                }
                builder.append(String.format(Locale.getDefault(), "\nsize of articles = %d", articles.size()));
            } catch (Exception ignored) {
            }
        }

        LogsManager.log(LogsManager.LogEvent.ARTICLES_MANAGER, String.format(AppConfigurator.getLocale(), "==> setToCacheL1() [section: %s] [page: %d] [articles size: %d]", key, page, articles.size()));
    }

    private void setToCacheL2(Context context, String key, int page, ArrayList<DPIArticle> articles) {

        try {
            // Null or empty lists write no file. A page whose fetched articles were all already
            // cached therefore keeps any earlier file for that page.
            if (CollectionUtils.isNotEmpty(articles)) {
                final String filename = getArticlesFeedFilename(key, page);
                final File articlesFeedFile = new File(getL2CacheDir(context), filename);

                // createNewFile returns false when the file already exists, and the JSON is then
                // written to it anyway.
                articlesFeedFile.createNewFile();
                if (articlesFeedFile.exists() && articlesFeedFile.canWrite()) {
                    Gson gson = new Gson();
                    FileUtils.writeToFile(articlesFeedFile, gson.toJson(articles));
                }
            }
        } catch (OutOfMemoryError | IOException | NoSuchAlgorithmException | SecurityException e) { // Catch other throwable (than Exception)
            ExceptionHelper.handleException(TAG, e, true);
        }
    }

    /**
     * Retrieves articles from cache L1 for this key.
     *
     * @return The articles of all cached pages for this key
     */
    private ArrayList<DPIArticle> getFromCacheL1(Context context, String key) {
        ArrayList<DPIArticle> result = new ArrayList<>();

        // The page map is a TreeMap, so pages come in ascending order and page 0's articles come
        // first. The key must already be in memory, which getAll checks through hasCacheL1.
        for (int currentPage : mArticlesSectionCacheL1.get(key).keySet()) {
            ArrayList<DPIArticle> articlesFromCache = getArticlesFromCache(context, key, currentPage);
            if (articlesFromCache != null) {
                result.addAll(articlesFromCache);
            }
        }

        return result;
    }


    /**
     * Retrieves articles from cache L2 for this key and page.
     *
     * @return The value corresponding to the key, null otherwise
     */
    private ArrayList<DPIArticle> getFromCacheL2(Context context, String key, int page) {
        try {

            // Any exception, such as an unreadable file or JSON that fails to parse, is reported
            // and gives null.
            String serializedObject = FileUtils.readFile(new File(getL2CacheDir(context), getArticlesFeedFilename(key, page)));

            if (serializedObject != null) {
                Gson gson = new Gson();
                return gson.fromJson(serializedObject, new TypeToken<List<DPIArticle>>() {
                }.getType());
            }
        } catch (Exception e) {
            ExceptionHelper.handleException(TAG, e, true, "Could not retrieve articles from Gson.");
        }

        return null;
    }

    private File getL2CacheDir(Context context) {
        // Creates the articles folder inside the app cache directory the first time it is needed.
        File cacheDir = new File(String.format("%s/articles", context.getCacheDir()));
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        return cacheDir;
    }

    /**
     * Used to initialise the caches and the object
     */
    public synchronized void clearCache() {
        // Replaces the maps rather than emptying them. The read-articles list and the disk files
        // are kept.
        mArticlesSingle = new HashMap<>();
        mArticlesSectionCacheL1 = new HashMap<>();
        mNextUpdateSection = new LruCache<>(CACHE__NBR_ELEMENTS);
    }

    private void clearCacheL1(String key) {
        // A TreeMap keeps pages sorted for getFromCacheL1 and getLatestDownloadedPage.
        mArticlesSectionCacheL1.put(key, new TreeMap<Integer, ArrayList<DPIArticle>>());
    }

    /*
     * This method is helpful for debug only
     */
    private static void displayArticlesOrigin(int section, ArrayList<DPIArticle> articles) {
        for (int i = 0; i < articles.size(); i++) {
            DPIArticle dpiArticle = articles.get(i);
            dpiArticle.setTitle(String.format(Locale.getDefault(), "<b><font color=#FF0000>[%d.%d]</color></b> %s", section, i, dpiArticle.getTitle()));
        }
    }

    //endregion

    //region IVolleyCallback

    @Override
    public void onFinished(VolleyResult result) {

        // Runs on a new thread that holds this manager's lock, the same lock the synchronized
        // methods use, so cache updates do not interleave with them. Listeners are then called
        // through the main looper.
        new Thread(() -> {
            synchronized (ArticlesManager.this) {

            if (REQUEST__GET_ARTICLE == result.getRequestId()) {
                // The head of the callback queue is taken as the caller's listener.
                final IArticleSingleManager iArticleSingleManager = (IArticleSingleManager) result.getCallbacks().remove();

                if (VolleyResult.Status.SUCCESS == result.getStatus() && result.get() instanceof DPIArticle && (result.get() != null)) {
                    final DPIArticle article = (DPIArticle) result.get();

                    synchronized (mArticlesSingle) {
                        // Stored under the node id from the extras, which is the key getArticle
                        // checks.
                        mArticlesSingle.put(result.getExtras().getString(EXTRA__NODE_ID), article);
                    }

                    new Handler(result.getContext().getMainLooper()).post(() -> iArticleSingleManager.onGetArticle(article));
                } else {
                    // Failures still answer the listener, with null.
                    new Handler(result.getContext().getMainLooper()).post(() -> iArticleSingleManager.onGetArticle(null));
                }
            } else if (REQUEST__GET_ARTICLES == result.getRequestId()) {

                IArticlesSectionManager articlesSectionManager = (IArticlesSectionManager) result.getCallbacks().remove();
                if (VolleyResult.Status.SUCCESS == result.getStatus() && (result.get() instanceof ArticlesResult)) {
                    ArticlesResult articlesResult = (ArticlesResult) result.get();

                    if (articlesResult != null) {
                        ArrayList<DPIArticle> articles = articlesResult.getArticles();

                        if (articles != null) {
                            int sectionPosition = result.getExtras().getInt(EXTRA__SECTION_POSITION);
                            DPISection section = result.getExtras().getParcelable(EXTRA__SECTION);
                            int page = result.getExtras().getInt(EXTRA__PAGE);
                            String articlesKey = section.getId();

                            // After this reset the section is in memory with no pages, so getAll
                            // below returns an empty list and every article on page 0 is kept.
                            if (page == 0) { // For the first page of the section, init the section key
                                clearCacheL1(articlesKey);
                            }

                            // Keep only the articles not already cached
                            final ArrayList<DPIArticle> newArticles = new ArrayList<>(articles.size());
                            // For later pages, articles are compared with every cached page using
                            // DPIArticle equality. If page 1 returns five articles and two are
                            // already on page 0, only the other three are cached and passed on.
                            ArrayList<DPIArticle> allPreviousArticles = getAll(result.getContext(), section);
                            for (DPIArticle article : articles) {
                                if (allPreviousArticles == null || !allPreviousArticles.contains(article)) {
                                    newArticles.add(article);
                                }
                            }

                            // Disk is written before memory. putNextUpdate then marks freshness
                            // for page 0 only, and the status returns to IDLE before the listener
                            // gets the articles.
                            setToCacheL2(result.getContext(), articlesKey, page, newArticles);
                            setToCacheL1(articlesKey, page, newArticles);
                            putNextUpdate(articlesKey, page, newArticles);
                            updateStatus(result.getContext(), articlesSectionManager, section, SectionStatus.IDLE);

                            // The count passed on is the server's article count, not the size of
                            // newArticles.
                            new Handler(result.getContext().getMainLooper()).post(() -> articlesSectionManager.onGetArticles(sectionPosition, section, page, false, newArticles, articlesResult.getCountArticles()));
                        }
                    }
                } else {
                    // On failure the extras are still read, so the listener learns which section
                    // and page failed. It gets a null list and any article count the error payload
                    // carried.
                    int sectionPosition = result.getExtras().getInt(EXTRA__SECTION_POSITION);
                    DPISection section = result.getExtras().getParcelable(EXTRA__SECTION);
                    int page = result.getExtras().getInt(EXTRA__PAGE);
                    int countArticles = 0;

                    if (result.get() instanceof ArticlesResult) {
                        ArticlesResult articlesResult = (ArticlesResult) result.get();
                        if (articlesResult != null) {
                            countArticles = articlesResult.getCountArticles();
                        }
                    }

                    // When no section is in the extras, the status update is skipped because it
                    // needs the section id.
                    if(section != null) {
                        updateStatus(result.getContext(), articlesSectionManager, section, SectionStatus.IDLE);
                    }

                    int finalCountArticles = countArticles;

                    new Handler(result.getContext().getMainLooper()).post(() -> articlesSectionManager.onGetArticles(sectionPosition, section, page, false, null, finalCountArticles));
                }
            }
            }
        }).start();
    }

    /**
     * Mutable per-section state kept in mNextUpdateSection. A new entry starts IDLE with next
     * update 0, so its section reads as expired.
     */
    private static class SectionCacheEntry {

        private long mNextUpdate = 0;
        private SectionStatus mSectionStatus = SectionStatus.IDLE;

        SectionCacheEntry() {
        }

        long getNextUpdate() {
            return mNextUpdate;
        }

        void setNextUpdate(long nextUpdate) {
            mNextUpdate = nextUpdate;
        }

        public SectionStatus getStatus() {
            return mSectionStatus;
        }

        public void setStatus(SectionStatus status) {
            mSectionStatus = status;
        }
    }

}
