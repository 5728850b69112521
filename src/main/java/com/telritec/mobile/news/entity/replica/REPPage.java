package com.telritec.mobile.news.entity.replica;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a replica issue: its place in the issue (section folder, printed page number,
 * absolute index), its files in the extracted archive (PDF and preview picture) and its articles.
 */
public class REPPage {

    private String mId;
    private String mNewspaperId;
    private String mLExtRef;
    private String mEditionName;
    private String mFolderName;
    private String mPageNumber;
    private int mAbsoluteIndex;
    private String mPdfFileName;
    private String mJpgFileName;
    private ArrayList<REPArticle> mArticles = new ArrayList<>();

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getNewspaperId() {
        return mNewspaperId;
    }

    public void setNewspaperId(String newspaperId) {
        mNewspaperId = newspaperId;
    }

    public String getLExtRef() {
        return mLExtRef;
    }

    public void setLExtRef(String lExtRef) {
        mLExtRef = lExtRef;
    }

    public String getEditionName() {
        return mEditionName;
    }

    public void setEditionName(String editionName) {
        mEditionName = editionName;
    }

    /**
     * @return the name of the section folder ("cahier") of the page
     */
    public String getFolderName() {
        return mFolderName;
    }

    public void setFolderName(String folderName) {
        mFolderName = folderName;
    }

    /**
     * @return the printed page number
     */
    public String getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(String pageNumber) {
        mPageNumber = pageNumber;
    }

    /**
     * @return the position of the page in the whole issue
     */
    public int getAbsoluteIndex() {
        return mAbsoluteIndex;
    }

    public void setAbsoluteIndex(int absoluteIndex) {
        mAbsoluteIndex = absoluteIndex;
    }

    public String getPdfFileName() {
        return mPdfFileName;
    }

    public void setPdfFileName(String pdfFileName) {
        mPdfFileName = pdfFileName;
    }

    public String getJpgFileName() {
        return mJpgFileName;
    }

    public void setJpgFileName(String jpgFileName) {
        mJpgFileName = jpgFileName;
    }

    public List<REPArticle> getArticles() {
        return mArticles;
    }

    public void addArticle(REPArticle article) {
        if (article != null) {
            mArticles.add(article);
        }
    }
}
