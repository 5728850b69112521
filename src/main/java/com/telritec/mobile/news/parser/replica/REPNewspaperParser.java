/*
 * Builds a replica newspaper model from its XML document by reacting to slash-separated element
 * paths in the start and end callbacks. A section ("cahier") element stores a folder name that
 * each following page inherits. Each page gathers its preview file names and its articles, and its
 * end tag adds it to the model only when its PDF file name is non-empty and that file exists in
 * the extraction folder. The current page, article and folder fields carry state between
 * callbacks, so the callbacks must arrive in document order.
 */
package com.telritec.mobile.news.parser.replica;

import android.content.Context;
import android.text.TextUtils;

import com.telritec.mobile.common.parser.AbstractXMLParser;
import com.telritec.mobile.common.util.StringUtils;
import com.telritec.mobile.news.entity.replica.REPArticle;
import com.telritec.mobile.news.entity.replica.REPCoordinate;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.entity.replica.REPPage;
import com.telritec.mobile.news.webservice.dataprovider.ReplicaDataProvider;

import java.io.File;
import java.util.Map;

/**
 * Parser for a replica Newspaper Xml entity file.
 * 
 */
public class REPNewspaperParser extends AbstractXMLParser<REPNewspaper> {

	private REPPage mCurrentPage = null;

	private REPArticle mCurrentArticle = null;

	private String mCurrentFolderName = null;

	private Context mContext;

	private File mZipDirectory;

	/**
	 * Constructor
	 * @param context app context
	 * @param originalModel model to populate
	 * @param zipDirectory the folder where zip contents are extracted
	 */
	public REPNewspaperParser(Context context, REPNewspaper originalModel, File zipDirectory) {
		super(originalModel, true);
		mContext = context;
		mZipDirectory = zipDirectory;
	}

	@Override
	protected void startElement(String currentTag, Map<String, String> attributes) {
		if ("/journal/cahier".equals(currentTag)) {
			// Folder node
			mCurrentFolderName = attributes.get("name");
		} else if ("/journal/cahier/page".equals(currentTag)) {
			// Page node
			mCurrentPage = new REPPage();
			mCurrentPage.setId(attributes.get("id"));
			mCurrentPage.setEditionName(attributes.get("edition_name"));
			mCurrentPage.setFolderName(mCurrentFolderName);
			mCurrentPage.setPageNumber(attributes.get("page"));
			// Integer.valueOf throws NumberFormatException when page_absolute_index is missing or
			// not an integer string.
			mCurrentPage.setAbsoluteIndex(Integer.valueOf(attributes.get("page_absolute_index")));
			// The newspaper's lExtRef and id are copied onto the page so the page can be linked
			// back to the newspaper being populated.
			mCurrentPage.setLExtRef(model.getLExtRef());
			mCurrentPage.setNewspaperId(model.getId());
		} else if ("/journal/cahier/page/app".equals(currentTag)) {
			// Image Preview file Node
			mCurrentPage.setJpgFileName(StringUtils.getLastBitFromUrl(attributes.get("url")));
		} else if ("/journal/cahier/page/pdf".equals(currentTag)) {
			// Vector Preview file Node
			mCurrentPage.setPdfFileName(StringUtils.getLastBitFromUrl(attributes.get("url")));
		}
		// Article node
		else if ("/journal/cahier/page/articles/article".equals(currentTag)) {
			// An article object is created only when urlDPIJson is present and not blank after
			// trimming; otherwise mCurrentArticle stays as it was, and coordinates inside that
			// element are ignored when it is null.
			if (attributes.containsKey("urlDPIJson") && !TextUtils.isEmpty(attributes.get(
				"urlDPIJson").trim())) {
				mCurrentArticle = new REPArticle();

				// Get article json file and zoom files from the zip
				mCurrentArticle.setArticle(ReplicaDataProvider.getArticle(mContext, mZipDirectory, StringUtils
					.getLastBitFromUrl(attributes.get("urlDPIJson"))));
			}
		}
		// Coordinates node
		else if ("/journal/cahier/page/articles/article/coords/coord".equals(currentTag)) {
			String x1 = attributes.get("x1");
			String x2 = attributes.get("x2");
			String y1 = attributes.get("y1");
			String y2 = attributes.get("y2");
			// A coordinate is stored only when all four corners are non-empty; Float.valueOf still
			// throws NumberFormatException on non-numeric text.
			if (mCurrentArticle != null && !TextUtils.isEmpty(x1) && !TextUtils.isEmpty(x2) && !TextUtils.isEmpty(y1)
					&& !TextUtils.isEmpty(y2)) {
				REPCoordinate coordinate = new REPCoordinate();
				coordinate.setX1(Float.valueOf(x1));
				coordinate.setY1(Float.valueOf(y1));
				coordinate.setX2(Float.valueOf(x2));
				coordinate.setY2(Float.valueOf(y2));
				mCurrentArticle.addCoordinate(coordinate);
			}
		}
	}

	@Override
	protected void endElement(String currentTag, String characters) {
		if ("/journal/cahier/page".equals(currentTag)) {
			// Pages whose PDF is not in the extraction folder are dropped from the model, along
			// with all of their articles.
			if (!TextUtils.isEmpty(mCurrentPage.getPdfFileName()) && new File(mZipDirectory, mCurrentPage
				.getPdfFileName()).exists()) {
				model.addPage(mCurrentPage);
			}
			// Cleared so that elements after this page cannot write into it.
			mCurrentPage = null;
		} else if ("/journal/cahier/page/articles/article".equals(currentTag)) {
			mCurrentPage.addArticle(mCurrentArticle);
			mCurrentArticle = null;
		}
	}
}
