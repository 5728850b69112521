package com.telritec.mobile.news.entity.replica;

import java.util.Locale;

/**
 * The zone of an article on a page, in page fractions (0 to 1) from the top-left corner.
 */
public class REPCoordinate {

    private float mX1;
    private float mY1;
    private float mX2;
    private float mY2;

    public float getX1() {
        return mX1;
    }

    public void setX1(float x1) {
        mX1 = x1;
    }

    public float getY1() {
        return mY1;
    }

    public void setY1(float y1) {
        mY1 = y1;
    }

    public float getX2() {
        return mX2;
    }

    public void setX2(float x2) {
        mX2 = x2;
    }

    public float getY2() {
        return mY2;
    }

    public void setY2(float y2) {
        mY2 = y2;
    }

    /**
     * @return "x1,y1,x2,y2", the zone key the replica reader uses
     */
    public String toNormalisedString() {
        return String.format(Locale.US, "%s,%s,%s,%s", mX1, mY1, mX2, mY2);
    }
}
