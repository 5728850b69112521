/*
 * Builds the store screen by splitting a newspaper's edition name into a title and an edition with
 * regular expressions. When a split fails, it falls back to the app name and the raw edition name.
 * inflateHeaderView keeps the header in mHeaderView and getHeaderViewHolder binds views from it,
 * so inflation must come first. Dates show weekday, day and month in the app locale.
 */
package com.telritec.mobile.news.factory.impl.store;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telritec.mobile.common.helper.android.APIUpgradeHelper;
import com.telritec.mobile.common.util.StringUtils;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.HeaderViewHolder;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.factory.interfaces.IStoreFactory;
import com.telritec.mobile.news.helper.util.ExceptionHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BEStoreFactoryImpl implements IStoreFactory {

	// Tag
	private static String TAG = BEStoreFactoryImpl.class.getSimpleName();

	// View
	private View mHeaderView;

	@Override
	public View inflateHeaderView(LayoutInflater inflater) {
		// The header is kept so getHeaderViewHolder can bind it, and calling that method before
		// this one dereferences a null field.
		mHeaderView = APIUpgradeHelper.inflate(inflater, R.layout.item_store_header);
		return mHeaderView;
	}

	@Override
	public HeaderViewHolder getHeaderViewHolder(Context context) {
		HeaderViewHolder headerViewHolder = new HeaderViewHolder(context);

		// Binds views
		headerViewHolder.textViewNewspaperTitle = (TextView) mHeaderView.findViewById(R.id.textView_newspaper_title);
		headerViewHolder.textViewNewspaperEdition = (TextView) mHeaderView.findViewById(R.id.textView_newspaper_edition);
		headerViewHolder.textViewDate = (TextView) mHeaderView.findViewById(R.id.textView_date);
		headerViewHolder.textViewListTitle = (TextView) mHeaderView.findViewById(R.id.textView_list_title);
		headerViewHolder.buttonHeader = (Button) mHeaderView.findViewById(R.id.button_download);
		headerViewHolder.imageViewItemThumbnail = (ImageView) mHeaderView.findViewById(R.id.imageView_thumbnail);
		headerViewHolder.viewItemMask = mHeaderView.findViewById(R.id.view_mask);
		headerViewHolder.viewItemPending = mHeaderView.findViewById(R.id.view_pending);
		headerViewHolder.viewItemDownloading = mHeaderView.findViewById(R.id.view_downloading);
		headerViewHolder.viewSeparatorHeader = mHeaderView.findViewById(R.id.view_separator_header);
		headerViewHolder.textViewItemNbrSupplements = (TextView) mHeaderView.findViewById(R.id.textView_nbr_supplements);
		headerViewHolder.buttonItemCancel = (Button) mHeaderView.findViewById(R.id.button_cancel);
		headerViewHolder.buttonItemDelete = (Button) mHeaderView.findViewById(R.id.button_delete);

		return headerViewHolder;
	}

	@Override
	public String getNewspaperTitle(Context context, REPNewspaper newspaper) {
		// Group 1 is the greedy text before the last blank that is followed by "(", so "City News
		// (North)" gives "City News". A name with no blank before the parenthesis does not match.
		String newspaperTitle = matchRegex(newspaper, "^(.*)\\p{Blank}\\(");
		if (!TextUtils.isEmpty(newspaperTitle)) {
			return newspaperTitle;
		}
		// No match, an empty capture or an empty edition name falls back to the app name.
		return context.getString(R.string.app_name);
	}

	@Override
	public String getNewspaperEdition(Context context, REPNewspaper newspaper) {
		// Group 1 runs greedily from the first "(" to the last ")", so "City News (North)" gives
		// "North".
		String newspaperEdition = matchRegex(newspaper, "\\((.*)\\)");
		if (!TextUtils.isEmpty(newspaperEdition)) {
			return newspaperEdition;
		}
		// Without parentheses the whole edition name is shown, which may itself be null or empty.
		return newspaper.getEditionName();
	}

	@Override
	public int getHeaderItemThumbnailWidth(Context context) {
		return context.getResources().getInteger(R.integer.store_header__integer__width_itemThumbnail);
	}

	@Override
	public int getListItemResId() {
		return R.layout.item_store_list;
	}

	@Override
	public boolean hideEditionIfOnlyOne() {
		// This layout hides the edition when there is only one, uses full-width thumbnails and has
		// no line background, unlike the default store.
		return true;
	}

	@Override
	public boolean isHeaderItemThumbnailFull() {
		return true;
	}

	@Override
	public boolean isListItemThumbnailFull() {
		return true;
	}

	@Override
	public boolean hasListItemLineBackground() {
		return false;
	}

	@Override
	public int getListItemThumbnailWidth(Context context) {
		return context.getResources().getInteger(R.integer.store_itemList__integer__width_thumbnail);
	}

	@Override
	public String getHeaderViewDateFormatted(Date date) {
		// The pattern gives full weekday, unpadded day and full month in the app locale, so day 3
		// prints as "3", and the result goes through StringUtils.capitalize.
		return StringUtils.capitalize(new SimpleDateFormat("EEEE d MMMM", AppConfigurator.getLocale()).format(date));
	}

	@Override
	public String getListItemDateFormatted(Date date) {
		// This uses the same format as the header date, with a new formatter made on each call.
		return StringUtils.capitalize(new SimpleDateFormat("EEEE d MMMM", AppConfigurator.getLocale()).format(date));
	}

	private String matchRegex(REPNewspaper newspaper, String pattern) {
		// A null or empty edition name skips matching and yields null.
		if (!TextUtils.isEmpty(newspaper.getEditionName())) {
			try {
				Pattern p = Pattern.compile(pattern);
				Matcher matcher = p.matcher(newspaper.getEditionName());
				// find takes the first match anywhere in the name, and only group 1 is returned.
				if (matcher.find()) {
					return matcher.group(1);
				}
			} catch (Exception e) {
				// Any failure is reported through ExceptionHelper and ends in null, so callers use
				// their fallback.
				ExceptionHelper.handleException(TAG, e, true);
			}
		}
		return null;
	}
}
