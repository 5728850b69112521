package com.telritec.mobile.news.entity.replica;

import com.telritec.mobile.news.entity.dpi.DPIArticle;

import java.util.ArrayList;
import java.util.List;

/**
 * An article of a replica page: its text (read from the JSON file) and the zones it
 * covers on the page.
 */
public class REPArticle {

    private DPIArticle mArticle;
    private ArrayList<REPCoordinate> mCoordinates = new ArrayList<>();

    public DPIArticle getArticle() {
        return mArticle;
    }

    public void setArticle(DPIArticle article) {
        mArticle = article;
    }

    public List<REPCoordinate> getCoordinates() {
        return mCoordinates;
    }

    public void addCoordinate(REPCoordinate coordinate) {
        if (coordinate != null) {
            mCoordinates.add(coordinate);
        }
    }
}
