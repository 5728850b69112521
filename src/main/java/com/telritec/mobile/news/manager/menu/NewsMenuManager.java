package com.telritec.mobile.news.manager.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.helper.AppHelper;
import com.telritec.mobile.common.interfaces.IVolleyCallback;
import com.telritec.mobile.news.adapter.menu.AbstractMenuNewsAdapter;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.interfaces.INewsMenuManager;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.webservice.dataprovider.DPIDataProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

/**
 * Manager which handle caching of Menu news (Menu/Grid).
 *
 *
 */
public class NewsMenuManager implements IVolleyCallback {

	/**
	 * Singleton. The sections and expiry times are both keyed by feed URL.
	 */
	private static NewsMenuManager sInstance = new NewsMenuManager();

	public static String		EXTRA__FEED				= "extra.feed";
	/**
	 * Cache lifetime in milliseconds: 5 * 60 * 1000 = 300000, that is five minutes.
	 */
	private final AtomicLong	CACHE					= new AtomicLong(5 * 60 * 1000);

	/**
	 * Per feed, the epoch time in milliseconds after which the cached sections count as stale.
	 */
	private Map<String, Long>	mNextUpdate				= new HashMap<String, Long>();
	private Map<String, List<DPISection>>						mSections				= new HashMap<String, List<DPISection>>();

	protected AbstractMenuNewsAdapter							mAdapter;

	/**
	 * Return the instance of the Menu Manager.
	 *
	 * @return {@link com.telritec.mobile.news.manager.menu.NewsMenuManager}
	 */
	public static NewsMenuManager getInstance() {
		return sInstance;
	}

	/**
	 * Return the Menu (and Grid) for main article news from web service (load it if no cache is available)
	 *
	 * @param pContext
	 * @param pRequestId
	 * @param pCallback
	 * @param pRefresh : indicates if this method is used to refresh menu data.
	 */
	public void getMenuMain(final Activity pContext, final int pRequestId, final INewsMenuManager pCallback, boolean pRefresh) {
		String lFeedUrl = PreferencesManager.getPrefConfigMenuPrimaryFeedProd(pContext);
		getMenu(pContext, pRequestId, pCallback, lFeedUrl, pRefresh);
	}

	/**
	 * Return the Menu (and Grid) for the given feedUr (including refresh functionality) from web service (load it if no cache is available)
	 *
	 * @param pContext
	 * @param pRequestId
	 * @param pCallback
	 * @param pFeedUrl : feed url
	 * @param pRefresh : indicates if this method is used to refresh menu data.
	 */
	public void getMenuAlternative(final Activity pContext, final int pRequestId, final INewsMenuManager pCallback, final String pFeedUrl,
			boolean pRefresh) {
		getMenu(pContext, pRequestId, pCallback, pFeedUrl, pRefresh);
	}

	/**
	 * Return the Menu (and Grid) for the given feedUrl, from Level 1 cache or from Web Service.
	 *
	 */
	private void getMenu(final Activity pActivity, final int pRequestId, final INewsMenuManager pCallback, final String pFeedUrl, final boolean pRefresh) {
		boolean lGetDataFromWS = AppHelper.isNetworkConnection(pActivity);
		// The web service is hit only when online and either a refresh is asked for or the entry
		// has expired. Offline, the cache is used even if stale.
		if (lGetDataFromWS && (pRefresh || isCacheExpired(pFeedUrl))) {
			getMenuFromWebService(pActivity, pRequestId, pCallback, pFeedUrl, false);
		} else {
			// An empty cached list counts as missing, so the request goes to the web service with
			// the feed cache check enabled.
			if (mSections.containsKey(pFeedUrl) && CollectionUtils.isNotEmpty(mSections.get(pFeedUrl))) {
				pCallback.onGetMenu(pRequestId, getMenuFromCacheL1(pFeedUrl), true);
			} else {
				getMenuFromWebService(pActivity, pRequestId, pCallback, pFeedUrl, true);
			}
		}
	}

	/**
	 * Return the Menu (and Grid) from Web Service (this manager and the given callback are queued as request callbacks)
	 */
	private void getMenuFromWebService(Activity pActivity, int pRequestId, INewsMenuManager pCallback, String pFeedUrl, boolean pCheckFeedCache) {
		// Order matters: onFinished casts the head of the queue to INewsMenuManager, so the
		// caller's callback must sit right behind this manager.
		Queue<Object> lCallbacks = new LinkedList<Object>() {
		};
		lCallbacks.add(this);
		lCallbacks.add(pCallback);

		DPIDataProvider.getMenu(pActivity, pRequestId, lCallbacks, pFeedUrl, pCallback.getMenuParser(pRequestId), pCheckFeedCache);
	}

	/**
	 * Return main Menu (and Grid) from Level 1 cache (without request to web service)
	 */
	public List<DPISection> getMainMenuFromCacheL1(Context pContext) {
		return this.mSections.get(PreferencesManager.getPrefConfigMenuPrimaryFeedProd(pContext));
	}

	/**
	 * Return Menu (and Grid) from Level 1 cache (without request to web service)
	 */
	public List<DPISection> getMenuFromCacheL1(String pFeedUrl) {
		return this.mSections.get(pFeedUrl);
	}

	/**
	 * Return true if Level 1 cache has time expired.
	 */
	private boolean isCacheExpired(String pFeedUrl) {
		// A feed with no recorded expiry counts as expired.
		boolean lExpired = true;

		if (mNextUpdate.containsKey(pFeedUrl)) {
			Date lNow = new Date();
			if (lNow.getTime() < mNextUpdate.get(pFeedUrl).longValue()) {
				lExpired = false;
			}
		}
		return lExpired;
	}

	/**
	 * Clear Menu cache (Level 1 cache)
	 */
	public void clearCache() {
		// Expiry times are kept, so within the window an online getMenu finds no sections and
		// reloads through the web service with the feed cache check.
		mSections.clear();
	}

	/**
	 * Return section menu level containing the given section
	 * 
	 * @param pFeedUrl
	 * @param pSectionParent
	 * @return
	 */
	public List<DPISection> getSectionsFromLevel(String pFeedUrl, DPISection pSectionParent) {
		return getSectionsFromLevel(mSections.get(pFeedUrl), pSectionParent);
	}

	/**
	 * Return section menu level containing the given section using recursivity call
	 */
	private List<DPISection> getSectionsFromLevel(List<DPISection> pSections, DPISection pSectionParent) {
		if (pSectionParent != null && pSections != null) {
			if (pSections.contains(pSectionParent)) {
				return pSections;
			} else {
				for (DPISection lSection : pSections) {
					List<DPISection> lResult = getSectionsFromLevel(lSection.getChildren(), pSectionParent);
					if (lResult != null) {
						return lResult;
					}
				}
			}
		}
		return null;
	}

	/**
	 * A null list falls back to the cached main feed. The search is depth-first and returns the
	 * first id match. pSectionId must not be null.
	 */
	DPISection getSectionFromId(Context pContext, String pSectionId, List<DPISection> pSections) {
		if (pSections == null && MapUtils.isNotEmpty(mSections)) {
			pSections = mSections.get(PreferencesManager.getPrefConfigMenuPrimaryFeedProd(pContext));
		}

		if (CollectionUtils.isNotEmpty(pSections)) {
			for (DPISection lSection : pSections) {
				if (pSectionId.equals(lSection.getSectionId())) {
					return lSection;
				} else {
					DPISection lResult = getSectionFromId(pContext, pSectionId, lSection.getChildren());
					if (lResult != null) {
						return lResult;
					}
				}
			}
		}
		return null;
	}

	private DPISection getSectionFromTemplate(DPISection.Template pTemplate, List<DPISection> pSections) {
		if (CollectionUtils.isNotEmpty(pSections)) {
			for (DPISection lSection : pSections) {
				if (pTemplate == lSection.getTemplate()) {
					return lSection;
				} else {
					DPISection lResult = getSectionFromTemplate(pTemplate, lSection.getChildren());
					if (lResult != null) {
						return lResult;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Return map with the position of the section containing the sub-section with the given id, for the given feed.
	 * 
	 * @param pFeedUrl
	 * @param pId
	 * @return
	 */
	public Map<String, Integer> getBundleNewsActivityForId(String pFeedUrl, String pId) {
		// Only second-level sections are searched. If several top sections contain the id, the
		// index of the last one wins.
		Map<String, Integer> lResult = new HashMap<String, Integer>(2);

		if (!TextUtils.isEmpty(pId)) {
			List<DPISection> lSections = mSections.get(pFeedUrl);
			if (lSections != null) {
				for (DPISection lSection : lSections) {
					for (DPISection lSubSection : lSection.getChildren()) {
						if (lSubSection.getId().equals(pId)) {
							lResult.put("extra.section", lSections.indexOf(lSection));
						}
					}
				}
			}
		}
		return lResult;
	}

	public DPISection getMainSection(Context pContext, AbstractMenuNewsAdapter pAdapter) {
		List<DPISection> lSections = getMainMenuFromCacheL1(pContext);
		DPISection lMainSection = null;

		if (CollectionUtils.isNotEmpty(lSections)) {
			// When the first level is not clickable, the first child of the first section is used,
			// which throws if that section has no children.
			if (pAdapter.isFirstLevelClickable()) {
				lMainSection = lSections.get(0);
			} else {
				lMainSection = lSections.get(0).getChildren().get(0);
			}
		}
		return lMainSection;
	}

	public DPISection getHomeSection(Context pContext) {
		List<DPISection> lSections = getMainMenuFromCacheL1(pContext);
		DPISection lHomeSection = null;
		if (CollectionUtils.isNotEmpty(lSections) && AppConfigurator.isNewsSectionSelectiveHomePageEnabled(pContext)) {
			// The stored user position is used directly as an index, so a value outside the list
			// throws.
			lHomeSection = lSections.get(PreferencesManager.getPrefUserSelectiveHomePagePosition(pContext));
		}

		return lHomeSection;
	}

	public DPISection getLaUne(Context pContext) {
		DPISection lHomeSection = null;

		List<DPISection> lSections = getMainMenuFromCacheL1(pContext);
		if (CollectionUtils.isNotEmpty(lSections)) {
			lHomeSection = lSections.get(0);
		}

		return lHomeSection;
	}

	public boolean isLaUne(Context pContext, DPISection pSection) {
		boolean lResult = false;
		List<DPISection> lSections = getMainMenuFromCacheL1(pContext);
		if (CollectionUtils.isNotEmpty(lSections)) {
			// A section is "la une" when its id equals that of the first top-level section.
			// pSection must not be null.
			lResult = lSections.get(0).getId().equals(pSection.getId());
		}
		return lResult;
	}

	@Override
	public void onFinished(VolleyResult pResult) {
		ArrayList<DPISection> lMenu = null;
		if (VolleyResult.Status.SUCCESS == pResult.getStatus()) {
			lMenu = pResult.getList();
			// The cache and expiry are updated only on success with a non-empty list. For example,
			// a fetch at time T is fresh until T + 300000.
			if (CollectionUtils.isNotEmpty(lMenu)) {
				Bundle lExtra = pResult.getExtras();
				String lUrl = lExtra.getString(EXTRA__FEED);

				Date lExpires = new Date();
				lExpires.setTime(lExpires.getTime() + CACHE.get());
				mNextUpdate.put(lUrl, lExpires.getTime());
				mSections.put(lUrl, lMenu);
			}
		}

		// The callback is always notified, with a null or empty menu on failure, and the false
		// flag marks data that did not come from the cache.
		INewsMenuManager lCallback = (INewsMenuManager)pResult.getCallbacks().remove();
		lCallback.onGetMenu(pResult.getRequestId(), lMenu, false);
	}
}
