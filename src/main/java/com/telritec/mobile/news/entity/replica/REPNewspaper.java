/*
 * Holds one issue's metadata in plain mutable fields and moves it between components through the
 * Parcel constructor and writeToParcel, which must handle the same fields in the same order.
 * Supplements are REPNewspaper objects too, so parcelling nests them recursively, while pages stay
 * in memory only. Equality and hashing rest on mId alone, so set it before placing an instance in
 * a hash-based collection, since changing it afterwards changes the hash.
 */
package com.telritec.mobile.news.entity.replica;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A replica issue (or one of its supplements) as the newspapers list describes it: edition,
 * date, thumbnails, archive URL and size, access right; the local paths of its files; the
 * download in progress; and, once the archive is read, its pages. Two issues are equal when their
 * ids are.
 * <p>
 * Parcelling leaves the pages out (they are read back from the stored issue when it is opened).
 */
public class REPNewspaper implements Parcelable {

    /**
     * The only key of equals and hashCode; every other field is ignored when issues are compared.
     */
    private String mId;
    private String mLExtRef;
    private String mEditionId;
    private String mEditionName;
    private String mPurchaseId;
    private String mSupplementId;
    private String mSupplementName;
    private boolean mIsSupplement;
    /**
     * Kept as epoch milliseconds so it parcels as one long; 0 stands for no date.
     */
    private long mDate;
    private String mThumbnailFullUrl;
    private String mThumbnailHalfUrl;
    private String mFullPdfUrl;
    private String mZipUrl;
    private String mZipSize;
    private boolean mHasAccess;
    private String mFullPdfAbsolutePath;
    private String mZipAbsolutePath;
    private String mUnzippedFilesFolderAbsolutePath;
    /**
     * Parcelled with the other fields, so the id stays with the issue when it is passed between
     * screens.
     */
    private long mDownloadReference;
    /**
     * Both lists start empty rather than null, so callers can iterate or add without a null check;
     * setSupplements keeps this by turning null into an empty list.
     */
    private ArrayList<REPNewspaper> mSupplements = new ArrayList<>();
    /**
     * Filled only through addPage; neither the copy constructor nor the Parcel constructor fills
     * it, so those copies start with no pages.
     */
    private ArrayList<REPPage> mPages = new ArrayList<>();

    /**
     * Leaves every string null, the date and download id at 0, both flags false and both lists
     * empty.
     */
    public REPNewspaper() {
    }

    /**
     * Light copy: every field and the supplements, without the pages.
     */
    public REPNewspaper(REPNewspaper newspaper) {
        mId = newspaper.mId;
        mLExtRef = newspaper.mLExtRef;
        mEditionId = newspaper.mEditionId;
        mEditionName = newspaper.mEditionName;
        mPurchaseId = newspaper.mPurchaseId;
        mSupplementId = newspaper.mSupplementId;
        mSupplementName = newspaper.mSupplementName;
        mIsSupplement = newspaper.mIsSupplement;
        mDate = newspaper.mDate;
        mThumbnailFullUrl = newspaper.mThumbnailFullUrl;
        mThumbnailHalfUrl = newspaper.mThumbnailHalfUrl;
        mFullPdfUrl = newspaper.mFullPdfUrl;
        mZipUrl = newspaper.mZipUrl;
        mZipSize = newspaper.mZipSize;
        mHasAccess = newspaper.mHasAccess;
        mFullPdfAbsolutePath = newspaper.mFullPdfAbsolutePath;
        mZipAbsolutePath = newspaper.mZipAbsolutePath;
        mUnzippedFilesFolderAbsolutePath = newspaper.mUnzippedFilesFolderAbsolutePath;
        mDownloadReference = newspaper.mDownloadReference;
        // A new list, so adding or removing supplements on the copy leaves the source's list
        // alone, but the supplement objects themselves are shared by both.
        mSupplements = new ArrayList<>(newspaper.mSupplements);
    }

    // ---------------------------------------------------------------- Identity

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getLExtRef() {
        return mLExtRef;
    }

    public void setLExtRef(String lExtRef) {
        mLExtRef = lExtRef;
    }

    public String getEditionId() {
        return mEditionId;
    }

    public void setEditionId(String editionId) {
        mEditionId = editionId;
    }

    public String getEditionName() {
        return mEditionName;
    }

    public void setEditionName(String editionName) {
        mEditionName = editionName;
    }

    /**
     * @return the sales zone the issue is bought in
     */
    public String getPurchaseId() {
        return mPurchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        mPurchaseId = purchaseId;
    }

    public String getSupplementId() {
        return mSupplementId;
    }

    public void setSupplementId(String supplementId) {
        mSupplementId = supplementId;
    }

    public String getSupplementName() {
        return mSupplementName;
    }

    public void setSupplementName(String supplementName) {
        mSupplementName = supplementName;
    }

    public boolean isSupplement() {
        return mIsSupplement;
    }

    public void setIsSupplement(boolean isSupplement) {
        mIsSupplement = isSupplement;
    }

    /**
     * @return the publication date
     */
    public Date getDate() {
        // Builds a new Date on each call from the stored millis, so changing the returned object
        // does not alter the issue; a stored 0 gives null.
        return mDate != 0 ? new Date(mDate) : null;
    }

    public void setDate(Date date) {
        // null is stored as 0, so setDate(null) followed by getDate() returns null.
        mDate = date != null ? date.getTime() : 0;
    }

    /**
     * @return the publication date (same as {@link #getDate()})
     */
    public Date getEditionDate() {
        return getDate();
    }

    // ---------------------------------------------------------------- Remote files

    public String getThumbnailFullUrl() {
        return mThumbnailFullUrl;
    }

    public void setThumbnaiFulllUrl(String thumbnailFullUrl) {
        mThumbnailFullUrl = thumbnailFullUrl;
    }

    public String getThumbnailHalfUrl() {
        return mThumbnailHalfUrl;
    }

    public void setThumbnailHalfUrl(String thumbnailHalfUrl) {
        mThumbnailHalfUrl = thumbnailHalfUrl;
    }

    public String getFullPdfUrl() {
        return mFullPdfUrl;
    }

    public void setFullPdfUrl(String fullPdfUrl) {
        mFullPdfUrl = fullPdfUrl;
    }

    public String getZipUrl() {
        return mZipUrl;
    }

    public void setZipUrl(String zipUrl) {
        mZipUrl = zipUrl;
    }

    /**
     * @return the archive size in bytes, as the list gives it (may be null)
     */
    public String getZipSize() {
        return mZipSize;
    }

    public void setZipSize(String zipSize) {
        mZipSize = zipSize;
    }

    /**
     * @return true when the user may download this issue
     */
    public boolean hasAccess() {
        return mHasAccess;
    }

    public void setHasAccess(boolean hasAccess) {
        mHasAccess = hasAccess;
    }

    // ---------------------------------------------------------------- Local files

    public String getFullPdfAbsolutePath() {
        return mFullPdfAbsolutePath;
    }

    public void setFullPdfAbsolutePath(String fullPdfAbsolutePath) {
        mFullPdfAbsolutePath = fullPdfAbsolutePath;
    }

    public String getZipAbsolutePath() {
        return mZipAbsolutePath;
    }

    public void setZipAbsolutePath(String zipAbsolutePath) {
        mZipAbsolutePath = zipAbsolutePath;
    }

    public String getUnzippedFilesFolderAbsolutePath() {
        return mUnzippedFilesFolderAbsolutePath;
    }

    public void setUnzippedFilesFolderAbsolutePath(String unzippedFilesFolderAbsolutePath) {
        mUnzippedFilesFolderAbsolutePath = unzippedFilesFolderAbsolutePath;
    }

    /**
     * @return the system download id of the archive download, 0 when none was started
     */
    public long getDownloadReference() {
        return mDownloadReference;
    }

    public void setDownloadReference(long downloadReference) {
        mDownloadReference = downloadReference;
    }

    // ---------------------------------------------------------------- Content

    public List<REPNewspaper> getSupplements() {
        // Returns the live list, not a copy: changes made through it alter this issue's
        // supplements.
        return mSupplements;
    }

    public void setSupplements(List<REPNewspaper> supplements) {
        // Copies the given list, so later changes to the caller's list don't reach this issue;
        // null leaves an empty list.
        mSupplements = supplements != null ? new ArrayList<>(supplements) : new ArrayList<>();
    }

    public void addSupplement(REPNewspaper supplement) {
        // null supplements are dropped, so this method never puts a null entry in the list.
        if (supplement != null) {
            mSupplements.add(supplement);
        }
    }

    public List<REPPage> getPages() {
        return mPages;
    }

    public void addPage(REPPage page) {
        // null pages are ignored, as in addSupplement.
        if (page != null) {
            mPages.add(page);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses of REPNewspaper and rejects null.
        if (!(o instanceof REPNewspaper)) {
            return false;
        }
        // Two distinct instances that both have a null id are unequal, even though their hash
        // codes match.
        return mId != null && mId.equals(((REPNewspaper) o).mId);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, which stays consistent with equals.
        return Objects.hashCode(mId);
    }

    // ---------------------------------------------------------------- Parcelable

    protected REPNewspaper(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
        // field on one side without the other shifts every later value.
        mId = in.readString();
        mLExtRef = in.readString();
        mEditionId = in.readString();
        mEditionName = in.readString();
        mPurchaseId = in.readString();
        mSupplementId = in.readString();
        mSupplementName = in.readString();
        // Booleans travel as a byte, 1 for true and 0 for false; any non-zero byte reads as true.
        mIsSupplement = in.readByte() != 0;
        mDate = in.readLong();
        mThumbnailFullUrl = in.readString();
        mThumbnailHalfUrl = in.readString();
        mFullPdfUrl = in.readString();
        mZipUrl = in.readString();
        mZipSize = in.readString();
        mHasAccess = in.readByte() != 0;
        mFullPdfAbsolutePath = in.readString();
        mZipAbsolutePath = in.readString();
        mUnzippedFilesFolderAbsolutePath = in.readString();
        mDownloadReference = in.readLong();
        // Rebuilds the supplements with the same CREATOR, so each one brings its own nested
        // supplements; mPages keeps its empty initial list because pages are not written.
        mSupplements = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mLExtRef);
        dest.writeString(mEditionId);
        dest.writeString(mEditionName);
        dest.writeString(mPurchaseId);
        dest.writeString(mSupplementId);
        dest.writeString(mSupplementName);
        dest.writeByte((byte) (mIsSupplement ? 1 : 0));
        dest.writeLong(mDate);
        dest.writeString(mThumbnailFullUrl);
        dest.writeString(mThumbnailHalfUrl);
        dest.writeString(mFullPdfUrl);
        dest.writeString(mZipUrl);
        dest.writeString(mZipSize);
        dest.writeByte((byte) (mHasAccess ? 1 : 0));
        dest.writeString(mFullPdfAbsolutePath);
        dest.writeString(mZipAbsolutePath);
        dest.writeString(mUnzippedFilesFolderAbsolutePath);
        dest.writeLong(mDownloadReference);
        // Writes each supplement through its own writeToParcel, recursively; pages are not
        // written.
        dest.writeTypedList(mSupplements);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Used by Android to rebuild instances, and also inside the Parcel constructor to read the
     * nested supplements.
     */
    public static final Creator<REPNewspaper> CREATOR = new Creator<REPNewspaper>() {
        @Override
        public REPNewspaper createFromParcel(Parcel in) {
            return new REPNewspaper(in);
        }

        @Override
        public REPNewspaper[] newArray(int size) {
            return new REPNewspaper[size];
        }
    };
}
