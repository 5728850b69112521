package com.telritec.mobile.news.entity.dpi;

import android.os.Parcel;

/**
 * A widget placed in a section's list (a playlist, a newspaper, an election block ...): it is
 * built from the menu entry that declares it, and adds the widget type and its list position.
 */
public class DPIWidget extends DPISection {

    public enum WidgetType {
        ARTICLE,
        CLUBS,
        COMMUNES,
        ELECTIONS,
        EVENT,
        FAVORITES,
        GENERAL_ELECTIONS,
        IMAGE,
        LINKED_IMAGE,
        NEWSPAPER,
        PLAYLIST_BIG,
        PLAYLIST_LOCALE,
        PLAYLIST_SMALL
    }

    private WidgetType mWidgetType;
    private int mPosition;

    public DPIWidget(DPISection section) {
        super(section);
    }

    public WidgetType getWidgetType() {
        return mWidgetType;
    }

    public void setWidgetType(WidgetType widgetType) {
        mWidgetType = widgetType;
    }

    /**
     * @return the position of the widget in the section's list (1 for the first row)
     */
    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    protected DPIWidget(Parcel in) {
        super(in);
        String type = in.readString();
        mWidgetType = type != null ? WidgetType.valueOf(type) : null;
        mPosition = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mWidgetType != null ? mWidgetType.name() : null);
        dest.writeInt(mPosition);
    }

    public static final Creator<DPIWidget> CREATOR = new Creator<DPIWidget>() {
        @Override
        public DPIWidget createFromParcel(Parcel in) {
            return new DPIWidget(in);
        }

        @Override
        public DPIWidget[] newArray(int size) {
            return new DPIWidget[size];
        }
    };
}
