/*
 * Models one node of the menu tree: its feed and content type, display settings, WallyTags
 * context, options, child sections, widgets and an embedded section, plus a parent reference
 * marked transient. Parcelling is recursive: writeToParcel writes the section's own fields through
 * writeFields, then each child and each widget as a Parcelable, then the embedded section, then a
 * flag and the parent's own fields. The Parcel constructor reads the same sequence, links each
 * child back to the rebuilt section and makes the parent a detached copy. Equality uses mId, which
 * starts as a random UUID, so two new sections differ until setId makes their ids equal.
 */
package com.telritec.mobile.news.entity.dpi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A section of the DPI menu: where its articles come from (feed and content type), how it is shown
 * (template, colour, image), its place in the menu tree (level, parent, children, the embedded
 * "live" section) and the widgets placed in its list. Two sections are equal when their ids are.
 * <p>
 * Parcelling keeps the children and a shallow copy of the parent (the parent's own fields,
 * without its children or parent).
 */
public class DPISection implements Parcelable {

    public enum ContentType {
        DPI,
        RSS
    }

    public enum Template {
        MENU_DIRECT,
        WEBVIEW,
        COMMUNE,
        COMMUNES,
        SPORT_RESULT,
        LOCALE,
        FOLDERS,
        LIVE,
        SPORT,
        WIDGET
    }

    /**
     * The article limit in use until setNbMaxArticles changes it.
     */
    private static final int DEFAULT_NB_MAX_ARTICLES = 20;

    /**
     * Each new section gets a random UUID, so sections built separately are never equal by
     * default; the copy constructor and the Parcel constructor replace it with the source's id.
     */
    private String mId = java.util.UUID.randomUUID().toString();
    private String mSectionId;
    private String mTitle;
    private String mSubtitle;
    private String mDescription;
    private String mFeed;
    private String mImageUrl;
    private String mColor;
    private String mEditionId;
    private String mWallyTagsContext = "/";
    private boolean mFree;
    private int mLevel;
    private int mNbMaxArticles = DEFAULT_NB_MAX_ARTICLES;
    private ContentType mContentType = ContentType.DPI;
    private Template mTemplate;
    private HashMap<String, String> mOptions = new HashMap<>();
    private ArrayList<DPISection> mChildren = new ArrayList<>();
    private ArrayList<DPIWidget> mWidgets = new ArrayList<>();
    private DPISection mEmbedSection;
    /**
     * Marked transient, so serializers that honour the modifier leave out this upward link and
     * avoid the child-to-parent cycle; parcelling handles the parent on its own as a flat copy.
     */
    private transient DPISection mParent;

    public DPISection() {
    }

    /**
     * Copy of the section's own fields (children, widgets and embedded section are shared).
     */
    protected DPISection(DPISection section) {
        // A null source leaves every field at its default value, including a fresh random id.
        if (section == null) {
            return;
        }
        mId = section.mId;
        mSectionId = section.mSectionId;
        mTitle = section.mTitle;
        mSubtitle = section.mSubtitle;
        mDescription = section.mDescription;
        mFeed = section.mFeed;
        mImageUrl = section.mImageUrl;
        mColor = section.mColor;
        mEditionId = section.mEditionId;
        mWallyTagsContext = section.mWallyTagsContext;
        mFree = section.mFree;
        mLevel = section.mLevel;
        mNbMaxArticles = section.mNbMaxArticles;
        mContentType = section.mContentType;
        mTemplate = section.mTemplate;
        // Options get a map of their own, but the children list, the widgets list, the embedded
        // section and the parent are the same objects as the source's, so changes to those lists
        // show up in both sections.
        mOptions = new HashMap<>(section.mOptions);
        mChildren = section.mChildren;
        mWidgets = section.mWidgets;
        mEmbedSection = section.mEmbedSection;
        mParent = section.mParent;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * @return the section's own URL in the DPI back end
     */
    public String getSectionId() {
        return mSectionId;
    }

    public void setSectionId(String sectionId) {
        mSectionId = sectionId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * @return the feed path (or URL) of the section's articles
     */
    public String getFeed() {
        return mFeed;
    }

    public void setFeed(String feed) {
        mFeed = feed;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    /**
     * @return the section colour as "#RRGGBB"
     */
    public String getColor() {
        return mColor;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public String getEditionId() {
        return mEditionId;
    }

    public void setEditionId(String editionId) {
        mEditionId = editionId;
    }

    public String getWallyTagsContext() {
        return mWallyTagsContext;
    }

    public void setWallyTagsContext(String wallyTagsContext) {
        mWallyTagsContext = wallyTagsContext;
    }

    public boolean isFree() {
        return mFree;
    }

    public void setFree(boolean free) {
        mFree = free;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getNbMaxArticles() {
        return mNbMaxArticles;
    }

    public void setNbMaxArticles(int nbMaxArticles) {
        mNbMaxArticles = nbMaxArticles;
    }

    public ContentType getContentType() {
        return mContentType;
    }

    public void setContentType(ContentType contentType) {
        mContentType = contentType;
    }

    public Template getTemplate() {
        return mTemplate;
    }

    public void setTemplate(Template template) {
        mTemplate = template;
    }

    /**
     * @return the raw menu options of the section
     */
    public Map<String, String> getOptions() {
        return mOptions;
    }

    public void setOptions(Map<String, String> options) {
        // Copies the given map, so later changes to the caller's map do not reach the section;
        // null gives an empty map, which keeps mOptions non-null for writeFields.
        mOptions = options != null ? new HashMap<>(options) : new HashMap<>();
    }

    public List<DPISection> getChildren() {
        return mChildren;
    }

    public void setChildren(List<DPISection> children) {
        // Copies the list and never stores null; the children are not given this section as their
        // parent here, unlike children read from a Parcel.
        mChildren = children != null ? new ArrayList<>(children) : new ArrayList<>();
    }

    public List<DPIWidget> getWidgets() {
        return mWidgets;
    }

    public void addWidget(DPIWidget widget) {
        // Null widgets are dropped.
        if (widget != null) {
            mWidgets.add(widget);
        }
    }

    /**
     * @return the section shown inside this one (its live feed, or its alert page)
     */
    public DPISection getEmbedSection() {
        return mEmbedSection;
    }

    public void setEmbedSection(DPISection embedSection) {
        mEmbedSection = embedSection;
    }

    public DPISection getParent() {
        return mParent;
    }

    public void setParent(DPISection parent) {
        mParent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DPISection)) {
            return false;
        }
        DPISection other = (DPISection) o;
        // A null id equals nothing but the same instance; because a DPIWidget is a DPISection and
        // copies its source's id, a widget and the section it was built from compare equal.
        return mId != null && mId.equals(other.mId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mId);
    }

    // ---------------------------------------------------------------- Parcelable

    protected DPISection(Parcel in) {
        // The field initializers have already run, so readFields overwrites the random id and the
        // defaults with the parcelled values.
        readFields(in);
        int childCount = in.readInt();
        for (int i = 0; i < childCount; i++) {
            // writeParcelable stores the class name, so each entry comes back as a DPISection or
            // as a subclass such as DPIWidget, through that class's CREATOR.
            DPISection child = in.readParcelable(DPISection.class.getClassLoader());
            if (child != null) {
                // The child's own parcel carried a flat copy of its parent; replacing that copy
                // with this rebuilt section restores a real link, so
                // child.getParent().getChildren() contains the child again.
                child.mParent = this;
                mChildren.add(child);
            }
        }
        int widgetCount = in.readInt();
        for (int i = 0; i < widgetCount; i++) {
            DPIWidget widget = in.readParcelable(DPIWidget.class.getClassLoader());
            if (widget != null) {
                mWidgets.add(widget);
            }
        }
        // The embedded section is a full parcel of its own, with its children, widgets and its own
        // parent copy; null is written and read back as null.
        mEmbedSection = in.readParcelable(DPISection.class.getClassLoader());
        // The flag byte tells whether a parent copy follows; the copy gets only readFields, so its
        // children and widgets stay empty and its own parent stays null.
        if (in.readByte() != 0) {
            DPISection parent = new DPISection();
            parent.readFields(in);
            mParent = parent;
        }
    }

    private void readFields(Parcel in) {
        mId = in.readString();
        mSectionId = in.readString();
        mTitle = in.readString();
        mSubtitle = in.readString();
        mDescription = in.readString();
        mFeed = in.readString();
        mImageUrl = in.readString();
        mColor = in.readString();
        mEditionId = in.readString();
        mWallyTagsContext = in.readString();
        mFree = in.readByte() != 0;
        mLevel = in.readInt();
        mNbMaxArticles = in.readInt();
        String contentType = in.readString();
        // A null enum was written as a null name and maps back to null, so an unparcelled section
        // keeps a null content type or template rather than the defaults.
        mContentType = contentType != null ? ContentType.valueOf(contentType) : null;
        String template = in.readString();
        mTemplate = template != null ? Template.valueOf(template) : null;
        int optionCount = in.readInt();
        // A new map replaces the one from the initializer before the pairs written by writeFields
        // are read back in.
        mOptions = new HashMap<>();
        for (int i = 0; i < optionCount; i++) {
            mOptions.put(in.readString(), in.readString());
        }
    }

    private void writeFields(Parcel dest) {
        dest.writeString(mId);
        dest.writeString(mSectionId);
        dest.writeString(mTitle);
        dest.writeString(mSubtitle);
        dest.writeString(mDescription);
        dest.writeString(mFeed);
        dest.writeString(mImageUrl);
        dest.writeString(mColor);
        dest.writeString(mEditionId);
        dest.writeString(mWallyTagsContext);
        dest.writeByte((byte) (mFree ? 1 : 0));
        dest.writeInt(mLevel);
        dest.writeInt(mNbMaxArticles);
        dest.writeString(mContentType != null ? mContentType.name() : null);
        dest.writeString(mTemplate != null ? mTemplate.name() : null);
        // The HashMap gives no fixed order, which is fine here because the reader only puts the
        // pairs back by key.
        dest.writeInt(mOptions.size());
        for (Map.Entry<String, String> entry : mOptions.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeFields(dest);
        // Each list is written as a count followed by its items; a null item is written as a null
        // parcelable and skipped when read back.
        dest.writeInt(mChildren.size());
        for (DPISection child : mChildren) {
            dest.writeParcelable(child, flags);
        }
        dest.writeInt(mWidgets.size());
        for (DPIWidget widget : mWidgets) {
            dest.writeParcelable(widget, flags);
        }
        dest.writeParcelable(mEmbedSection, flags);
        // Only the parent's own fields are written, not its children or its parent, so the tree is
        // not written again from every child and writing never climbs further up.
        dest.writeByte((byte) (mParent != null ? 1 : 0));
        if (mParent != null) {
            mParent.writeFields(dest);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DPISection> CREATOR = new Creator<DPISection>() {
        @Override
        public DPISection createFromParcel(Parcel in) {
            return new DPISection(in);
        }

        @Override
        public DPISection[] newArray(int size) {
            return new DPISection[size];
        }
    };
}
