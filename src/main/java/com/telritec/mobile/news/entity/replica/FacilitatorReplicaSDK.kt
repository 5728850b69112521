/*
 * Holds three string-keyed tables for articles, coordinates and positions. Each add method keeps
 * the first value stored for a key and ignores later values.
 */
package com.telritec.mobile.news.entity.replica

import com.telritec.mobile.news.entity.dpi.DPIArticle

class FacilitatorReplicaSDK {

    var mapArticles: MutableMap<String, DPIArticle> = HashMap()
    var mapCoordinates: MutableMap<String, String> = HashMap()
    var mapPositions: MutableMap<String, Int> = HashMap()

    fun addArticle(key: String, dpiArticle: DPIArticle) {
        // Adding key "a" twice leaves the first article in place.
        if (!mapArticles.containsKey(key)) {
            mapArticles[key] = dpiArticle
        }
    }

    fun addCoordinate(key: String, articleTitle: String) {
        if (!mapCoordinates.containsKey(key)) {
            mapCoordinates[key] = articleTitle
        }
    }

    fun addPosition(key: String, pos: Int) {
        if (!mapPositions.containsKey(key)) {
            mapPositions[key] = pos
        }
    }
}
