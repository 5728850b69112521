/*
 * Default store settings. The header and list use the _si layouts, the title is always the app
 * name and the edition is the raw edition name. inflateHeaderView keeps the header in mHeaderView
 * for getHeaderViewHolder, so inflation must happen first. Dates show a two-digit day and the
 * month name in the app locale. Each layout flag is the opposite of the BE store's.
 */
package com.telritec.mobile.news.factory.impl.store;

import android.content.Context;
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

import java.text.SimpleDateFormat;
import java.util.Date;

public class DefaultStoreFactoryImpl implements IStoreFactory {

	// View
	private View mHeaderView;

	@Override
	public View inflateHeaderView(LayoutInflater inflater) {
		// The header is stored so getHeaderViewHolder binds this view, and calling that method
		// earlier dereferences a null field.
		mHeaderView = APIUpgradeHelper.inflate(inflater, R.layout.item_store_header_si);
		return mHeaderView;
	}

	@Override
	public HeaderViewHolder getHeaderViewHolder(Context context) {
		HeaderViewHolder headerViewHolder = new HeaderViewHolder(context);

		// Binds views
		headerViewHolder.textViewDate = (TextView) mHeaderView.findViewById(R.id.textView_date);
		headerViewHolder.textViewNewspaperEdition = (TextView) mHeaderView.findViewById(R.id.textView_newspaper_edition);
		headerViewHolder.viewItemMask = mHeaderView.findViewById(R.id.view_mask);
		headerViewHolder.viewItemPending = mHeaderView.findViewById(R.id.view_pending);
		headerViewHolder.viewItemDownloading = mHeaderView.findViewById(R.id.view_downloading);
		headerViewHolder.viewSeparatorHeader = mHeaderView.findViewById(R.id.view_separator_header);
		headerViewHolder.textViewItemNbrSupplements = (TextView) mHeaderView.findViewById(R.id.textView_nbr_supplements);
		headerViewHolder.imageViewItemThumbnail = (ImageView) mHeaderView.findViewById(R.id.imageView_thumbnail);
		headerViewHolder.buttonItemCancel = (Button) mHeaderView.findViewById(R.id.button_cancel);
		headerViewHolder.buttonItemDelete = (Button) mHeaderView.findViewById(R.id.button_delete);

		return headerViewHolder;
	}

	@Override
	public String getNewspaperTitle(Context context, REPNewspaper newspaper) {
		return context.getString(R.string.app_name);
	}

	@Override
	public String getNewspaperEdition(Context context, REPNewspaper newspaper) {
		// The edition name is not parsed, so this returns whatever the newspaper holds, null or
		// empty included.
		return newspaper.getEditionName();
	}

	@Override
	public int getHeaderItemThumbnailWidth(Context context) {
		return context.getResources().getInteger(R.integer.store_header__integer__width_itemThumbnail);
	}

	@Override
	public boolean isHeaderItemThumbnailFull() {
		// Header thumbnails are not full width here.
		return false;
	}

	@Override
	public boolean hasListItemLineBackground() {
		// List rows get a line background.
		return true;
	}

	@Override
	public int getListItemResId() {
		return R.layout.item_store_list_si;
	}

	@Override
	public boolean isListItemThumbnailFull() {
		return false;
	}

	@Override
	public int getListItemThumbnailWidth(Context context) {
		return context.getResources().getInteger(R.integer.store_itemList__integer__width_thumbnail);
	}

	@Override
	public boolean hideEditionIfOnlyOne() {
		// The edition stays visible even when only one exists.
		return false;
	}

	@Override
	public String getHeaderViewDateFormatted(Date date) {
		// "dd" pads the day, so day 3 prints as "03" before the month name, and the result goes
		// through StringUtils.capitalize.
		return StringUtils.capitalize(new SimpleDateFormat("dd MMMM", AppConfigurator.getLocale()).format(date));
	}

	@Override
	public String getListItemDateFormatted(Date date) {
		// This uses the same format as the header date.
		return StringUtils.capitalize(new SimpleDateFormat("dd MMMM", AppConfigurator.getLocale()).format(date));
	}
}
