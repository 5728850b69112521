/*
 * Shows a folder article as a section. The article arrives as a parcelable intent extra and its
 * title fills the toolbar. getSectionFragment turns the article's URL into a section with a feed,
 * title, description and optional image, and stores it in mSection. getAdapter hands that same
 * field to the look-and-feel factory for the folder-detail template. The activity navigates as a
 * pushed screen without a menu drawer.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.adapter.section.AbstractSectionAdapter;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPIPicture;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.factory.builder.LookAndFeelFactory;
import com.telritec.mobile.news.fragment.AbstractSectionFragment;
import com.telritec.mobile.news.fragment.SectionTemplateCustomAdapterFragment;
import com.telritec.mobile.news.helper.dpi.DPIHelper;
import com.telritec.mobile.news.helper.util.ExceptionHelper;
import com.telritec.mobile.news.interfaces.ITemplateCustomAdapter;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class OLDFoldersActivity extends OLDAbstractSectionActivity implements ITemplateCustomAdapter {

	// ********************************************************************************************************************
    // Keys
    // ********************************************************************************************************************

    public static final String EXTRA__ARTICLE = "extra.article";

	public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;
    
  	// ********************************************************************************************************************
    // Private attributes
    // ********************************************************************************************************************

    private DPIArticle mArticle;

	// ********************************************************************************************************************
    // Activity cycle
    // ********************************************************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The intent must carry a DPIArticle under EXTRA__ARTICLE, since its title and URL are
        // read directly.
        mArticle = (DPIArticle) extras.getParcelable(EXTRA__ARTICLE);

        this.drawToolbar(false, true, mArticle.getTitle());
    }

	// ********************************************************************************************************************
    // Callbacks
    // ********************************************************************************************************************

    @Override
    public AbstractSectionAdapter getAdapter() {
        // The factory receives mSection, the field that getSectionFragment fills from the article.
        return LookAndFeelFactory.getInstance().getSectionTemplateFolderDetailAdapter(this, mSection);
    }

    @Override
    public NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

	@Override
	protected MenuContext getMenuContext() {
		return MenuContext.NONE;
	}

    @Override
    protected AbstractSectionFragment getSectionFragment() {
        // Returns null when the article has no URL, when no section id can be extracted from it,
        // or when any step throws. In the last case the exception is passed to ExceptionHelper.
        if (!StringUtils.isEmpty(mArticle.getUrl())) {
            String sectionID;
            try {
                sectionID = DPIHelper.extractSectionId(mArticle.getUrl());
                if (!TextUtils.isEmpty(sectionID)) {
                    mSection = new DPISection();
                    mSection.setTitle(mArticle.getTitle());
                    mSection.setDescription(mArticle.getChapo());
                    // The feed path is built from the extracted id: for an id of 123 it becomes
                    // api/section/apps/123/cible_principale.json.
                    mSection.setFeed(String.format("api/section/apps/%s/cible_principale.json", sectionID));
                    // The image comes only from the first picture's MEDIUM preset, and only when
                    // that preset is non-null; otherwise setImageUrl is not called.
                    if (CollectionUtils.isNotEmpty(mArticle.getPictures()) && mArticle.getPictures().get(0).getPreset(DPIPicture.PicturePreset.MEDIUM) != null) {
                        mSection.setImageUrl(mArticle.getPictures().get(0).getPreset(DPIPicture.PicturePreset.MEDIUM));
                    }
                    // The activity passes itself as the ITemplateCustomAdapter, the interface
                    // through which getAdapter is exposed.
                    return SectionTemplateCustomAdapterFragment.newInstance(mSection, this);
                }
            } catch (Exception e) {
                ExceptionHelper.handleException(TAG, e, true);
            }
        }
        return null;
    }

	@Override
	protected boolean hasKioskMenuItem() {
		return true;
	}

	@Override
	protected boolean hasMenuDrawer() {
		return false;
	}

	@Override
	protected void onWillLoadMenuNews() {
		// NOP
	}

	@Override
	protected void onDidLoadMenuNews(int requestType, List<DPISection> sections) {
		// NOP
	}

	@Override
	protected void onCreateForNewsChild() {
		// NOP
	}

}
