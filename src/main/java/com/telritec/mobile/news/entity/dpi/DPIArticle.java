/*
 * Holds one editorial article as a mutable bean filled through setters, and passes it between
 * Android components as a Parcelable whose constructor reads the fields in exactly the order
 * writeToParcel writes them. Beyond plain accessors it derives three values: a formatted
 * publication date, an absolute URL built from the editorial base URL, and a Bundle of analytics
 * parameters that reuses that URL. Identity rests on the article id alone, so collections and
 * equality checks match articles by id, whatever their other fields hold.
 */
package com.telritec.mobile.news.entity.dpi;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telritec.mobile.news.R;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.webservice.urlbuilder.AbstractUrlBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * An article of the DPI editorial back end (or of a replica issue). Two articles are equal when
 * their ids are. The publication date is kept as epoch milliseconds (0: none), so that the stored
 * JSON copies do not depend on a date format.
 */
public class DPIArticle implements Parcelable {

    /**
     * How the article is shown in a list.
     */
    public enum CellType {
        STANDARD,
        LARGE
    }

    /**
     * Which detail screen shows the article.
     */
    public enum DetailType {
        NEWS,
        GALLERY
    }

    private String mArticleId;
    private String mTitle;
    private String mChapo;
    private String mBody;
    private String mAuthors;
    private String mUrl;
    /**
     * Epoch milliseconds, with 0 meaning no date; getPublicationDate treats any value not above 0
     * the same way.
     */
    private long mPublicationDate;
    /**
     * Starts empty rather than null; addPicture drops null entries instead of adding them.
     */
    private ArrayList<DPIPicture> mPictures = new ArrayList<>();
    private DPIVideo mVideo;
    private boolean mIsFreeAccess;
    private String mSectionContext;
    private String mArticleContext;
    /**
     * These defaults hold until the back end sets other values, and writeToParcel falls back to
     * them when the fields are null, so an unparcelled article always has a non-null cell type and
     * detail type.
     */
    private CellType mCellType = CellType.STANDARD;
    private DetailType mDetailType = DetailType.NEWS;
    private String mMainDestinationName;
    private float mRating;

    public DPIArticle() {
    }

    // ---------------------------------------------------------------- Identity

    /**
     * @return the article id (the DPI node id)
     */
    public String getArticleId() {
        return mArticleId;
    }

    /**
     * Sets the id that getArticleId returns and that equals and hashCode rely on; changing it
     * while the article sits in a hash-based collection leaves the article filed under its old
     * hash.
     */
    public void setIdDPI(String id) {
        mArticleId = id;
    }

    // ---------------------------------------------------------------- Content

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getChapo() {
        return mChapo;
    }

    public void setChapo(String chapo) {
        mChapo = chapo;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public String getAuthors() {
        return mAuthors;
    }

    public void setAuthors(String authors) {
        mAuthors = authors;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public Date getPublicationDate() {
        // Builds a fresh Date on each call, so changing the returned object does not touch the
        // stored milliseconds; 0 and negative values both give null.
        return mPublicationDate > 0 ? new Date(mPublicationDate) : null;
    }

    public void setPublicationDate(Date publicationDate) {
        // A null date is stored as 0, which getPublicationDate turns back into null.
        mPublicationDate = publicationDate != null ? publicationDate.getTime() : 0;
    }

    /**
     * @return the publication date as "dd/MM/yyyy HH:mm", or an empty text when unknown
     */
    public String getPublicationDateFormatted() {
        Date date = getPublicationDate();
        // A new SimpleDateFormat is made on each call with the app locale; the pattern gives a
        // two-digit day and month, a four-digit year and 24-hour time, and a missing date gives ""
        // rather than null.
        return date != null ? new SimpleDateFormat("dd/MM/yyyy HH:mm", AppConfigurator.getLocale()).format(date) : "";
    }

    public List<DPIPicture> getPictures() {
        return mPictures;
    }

    public void addPicture(DPIPicture picture) {
        // Null pictures are ignored, so the order of the list is the order of the non-null
        // additions.
        if (picture != null) {
            mPictures.add(picture);
        }
    }

    public DPIVideo getVideo() {
        return mVideo;
    }

    public void setVideo(DPIVideo video) {
        mVideo = video;
    }

    public boolean isFreeAccess() {
        return mIsFreeAccess;
    }

    public void setIsFreeAccess(boolean isFreeAccess) {
        mIsFreeAccess = isFreeAccess;
    }

    /**
     * @return the name of the article's main section ("Sport", "Bruxelles" ...)
     */
    public String getMainDestinationName() {
        return mMainDestinationName;
    }

    public void setMainDestinationName(String mainDestinationName) {
        mMainDestinationName = mainDestinationName;
    }

    /**
     * @return the article's rating out of 5 (reviews), 0 when it has none
     */
    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        mRating = rating;
    }

    // ---------------------------------------------------------------- Display

    public CellType getCellType() {
        return mCellType;
    }

    public void setCellType(CellType cellType) {
        mCellType = cellType;
    }

    public DetailType getDetailType() {
        return mDetailType;
    }

    public void setDetailType(DetailType detailType) {
        mDetailType = detailType;
    }

    // ---------------------------------------------------------------- Ads and analytics

    public String getSectionContext() {
        return mSectionContext;
    }

    public void setSectionContext(String sectionContext) {
        mSectionContext = sectionContext;
    }

    public String getArticleContext() {
        return mArticleContext;
    }

    public void setArticleContext(String articleContext) {
        mArticleContext = articleContext;
    }

    /**
     * @return the article URL made absolute with the editorial base URL when it is a path
     */
    public String getFormattedFullUrl(Context context) {
        // Null or empty URLs, and ones already starting with "http" (which also covers "https"),
        // are returned unchanged.
        if (TextUtils.isEmpty(mUrl) || mUrl.startsWith("http")) {
            return mUrl;
        }
        // The base URL is looked up from the context on every call; when none is configured, the
        // relative path comes back as it is.
        String base = AbstractUrlBuilder.getBaseUrl(context);
        if (TextUtils.isEmpty(base)) {
            return mUrl;
        }
        // Joins base and path with exactly one slash: a base ending in "/" with the path "/news/1"
        // drops the path's slash and gives base + "news/1"; a base without the slash and the path
        // "news/1" gets one inserted; when exactly one side has the slash, plain concatenation
        // follows.
        if (base.endsWith("/") && mUrl.startsWith("/")) {
            return base + mUrl.substring(1);
        }
        if (!base.endsWith("/") && !mUrl.startsWith("/")) {
            return base + "/" + mUrl;
        }
        return base + mUrl;
    }

    /**
     * @return the analytics parameters of the article: title, URL, section context and host name
     */
    public Bundle getAnalyticsProperties(Context context) {
        Bundle bundle = new Bundle();
        // Keys come from string resources, so the Bundle keys follow those resources; a null title
        // is stored as null.
        bundle.putString(context.getString(R.string.analytics__section__param__title), mTitle);
        bundle.putString(context.getString(R.string.analytics__section__param__url), getFormattedFullUrl(context));
        bundle.putString(context.getString(R.string.analytics__section__param__sectionContext),
                mSectionContext != null ? mSectionContext : "/");
        bundle.putString(context.getString(R.string.analytics__section__param__hostname),
                PreferencesManager.getAnalyticsHostname(context));
        // The content-grouping entry is added only when there is an id; otherwise that key is
        // absent from the Bundle.
        if (mArticleId != null) {
            bundle.putString(context.getString(R.string.analytics__section__param__content_grouping_level_1), mArticleId);
        }
        return bundle;
    }

    // ---------------------------------------------------------------- Equality

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DPIArticle)) {
            return false;
        }
        DPIArticle other = (DPIArticle) o;
        // An article without an id equals only itself, through the identity check above, while
        // hashCode gives all such articles 0.
        if (mArticleId == null || other.mArticleId == null) {
            return false;
        }
        return mArticleId.equals(other.mArticleId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, because it hashes only the id.
        return Objects.hashCode(mArticleId);
    }

    // ---------------------------------------------------------------- Parcelable

    protected DPIArticle(Parcel in) {
        // Reads the fields in writeToParcel's exact order; adding, removing or reordering a field
        // has to happen on both sides, or every later field is read from the wrong place.
        mArticleId = in.readString();
        mTitle = in.readString();
        mChapo = in.readString();
        mBody = in.readString();
        mAuthors = in.readString();
        mUrl = in.readString();
        mPublicationDate = in.readLong();
        // Pictures are rebuilt with DPIPicture's CREATOR and the video through DPIVideo's class
        // loader, matching writeTypedList and writeParcelable on the writing side; a null video is
        // written and read back as null.
        mPictures = in.createTypedArrayList(DPIPicture.CREATOR);
        mVideo = in.readParcelable(DPIVideo.class.getClassLoader());
        mIsFreeAccess = in.readByte() != 0;
        mSectionContext = in.readString();
        mArticleContext = in.readString();
        // valueOf needs a non-null constant name, and writeToParcel guarantees one by writing the
        // defaults in place of null types.
        mCellType = CellType.valueOf(in.readString());
        mDetailType = DetailType.valueOf(in.readString());
        mMainDestinationName = in.readString();
        mRating = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mArticleId);
        dest.writeString(mTitle);
        dest.writeString(mChapo);
        dest.writeString(mBody);
        dest.writeString(mAuthors);
        dest.writeString(mUrl);
        dest.writeLong(mPublicationDate);
        dest.writeTypedList(mPictures);
        dest.writeParcelable(mVideo, flags);
        dest.writeByte((byte) (mIsFreeAccess ? 1 : 0));
        dest.writeString(mSectionContext);
        dest.writeString(mArticleContext);
        dest.writeString((mCellType != null ? mCellType : CellType.STANDARD).name());
        dest.writeString((mDetailType != null ? mDetailType : DetailType.NEWS).name());
        dest.writeString(mMainDestinationName);
        dest.writeFloat(mRating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract requires this static CREATOR field, which Android uses to rebuild
     * articles and arrays of articles from a Parcel.
     */
    public static final Creator<DPIArticle> CREATOR = new Creator<DPIArticle>() {
        @Override
        public DPIArticle createFromParcel(Parcel in) {
            return new DPIArticle(in);
        }

        @Override
        public DPIArticle[] newArray(int size) {
            return new DPIArticle[size];
        }
    };
}
