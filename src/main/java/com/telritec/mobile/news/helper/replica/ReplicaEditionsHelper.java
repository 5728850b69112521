/*
 * Answers edition and newspaper lookups from the map returned by ReplicaManager.getNewspapers(),
 * keyed by edition ID with a list of newspapers per edition. Most methods take the first newspaper
 * of each list as the source of the edition's ID and name. The name and ID lookups rebuild and
 * sort the edition list on every call.
 */
package com.telritec.mobile.news.helper.replica;

import android.content.Context;

import com.telritec.mobile.news.entity.EditionType;
import com.telritec.mobile.news.entity.NewspaperIdLabel;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.replica.ReplicaManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

/**
 * Static helper to manage editions.
 */
public class ReplicaEditionsHelper {

    /**
     * Returns a new empty list instead of null when the edition ID is not a key of the map.
     */
    public static List<REPNewspaper> getNewspapersForEditionId(final String id) {
        final Map<String, List<REPNewspaper>> editions = ReplicaManager.getNewspapers();
        if (editions.containsKey(id)) {
            return editions.get(id);
        }
        return new ArrayList<>();
    }

    /**
     * Scans every edition and each newspaper in it, checking the newspaper itself before its
     * supplements. Only one level of supplements is searched. The first match in map iteration
     * order is returned, or null if nothing matches.
     */
    public static REPNewspaper getNewspapersOrSupplementForId(final String id) {
        final Map<String, List<REPNewspaper>> editions = ReplicaManager.getNewspapers();

        for (String wId : editions.keySet()) {
            for (REPNewspaper newspaper : editions.get(wId)) {
                if (newspaper.getId().equals(id)) {
                    return newspaper;
                } else if(newspaper.getSupplements().size() > 0) {
                    for (REPNewspaper supplement : newspaper.getSupplements()) {
                        if (supplement.getId().equals(id)) {
                            return supplement;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static REPNewspaper getNewspaper(final String id, final Date publicationDate) {
        final Map<String, List<REPNewspaper>> editions = ReplicaManager.getNewspapers();
        if (editions.containsKey(id)) {
            for (REPNewspaper replicaNewspaper : editions.get(id)) {
                // Date.equals compares exact millisecond instants, so the same day at a different
                // time does not match.
                if (replicaNewspaper.getDate().equals(publicationDate)) {
                    return replicaNewspaper;
                }
            }
        }
        return null;
    }

    /**
     * Counts map keys, so an edition with an empty list still counts. A null or empty map gives 0.
     */
    public static int getCountEditions() {
        int countEditions = 0;
        final Map<String, List<REPNewspaper>> editions = ReplicaManager.getNewspapers();

        if (MapUtils.isNotEmpty(editions)) {
            countEditions = editions.size();
        }

        return countEditions;
    }

    /**
     * Returns the sorted list of editions.
     */
    public static List<NewspaperIdLabel> getEditions() {
        final Map<String, List<REPNewspaper>> editions = ReplicaManager.getNewspapers();

        final List<NewspaperIdLabel> replicaEditions = new ArrayList<>();
        for (Map.Entry<String, List<REPNewspaper>> pair : editions.entrySet()) {
            // Editions with an empty list are skipped, and a null first entry drops the whole
            // edition even if later entries exist.
            if (pair.getValue().size() >= 1) {
                REPNewspaper newspaper = pair.getValue().get(0);
                if (newspaper != null) {
                    replicaEditions.add(new NewspaperIdLabel(newspaper.getEditionId(), newspaper.getEditionName()));
                }
            }
        }

        // Sort editions
        Collections.sort(replicaEditions);

        return replicaEditions;
    }

    /**
     * Returns a list of {@link Date} for an edition ID.
     *
     * @param editions the complete list of newspapers with editions.
     * @param edition  the edition ID filter
     * @return The list of Date.
     */
    public static List<Date> getDates(final Map<String, List<REPNewspaper>> editions, final String edition) {
        // Dates follow the list order, null newspapers are skipped, and an unknown edition gives
        // an empty list.
        final List<Date> dates = new ArrayList<Date>();
        if (editions.containsKey(edition)) {
            for (REPNewspaper newspaper : editions.get(edition)) {
                if (newspaper != null) {
                    dates.add(newspaper.getDate());
                }
            }
        }
        return dates;
    }

    /**
     * Returns the list of editions label.
     */
    public static List<String> getEditionNames(final Map<String, List<REPNewspaper>> newspapers) {
        // Editions that share a name appear once per edition. Strings sort case-sensitively, so
        // "Zurich" comes before "aube".
        final List<String> replicaEditions = new ArrayList<>();
        for (Map.Entry<String, List<REPNewspaper>> pair : newspapers.entrySet()) {
            if (pair.getValue().size() >= 1) {
                REPNewspaper newspaper = pair.getValue().get(0);
                if (newspaper != null) {
                    replicaEditions.add(newspaper.getEditionName());
                }
            }
        }

        // Sort editions by name
        Collections.sort(replicaEditions);

        return replicaEditions;
    }

    /**
     * Builds one EditionType per non-empty edition from its first newspaper and orders the result
     * by EditionType's own ordering. The name and ID lookups search the list in that order.
     */
    private static List<EditionType> getEditionTypes(final Map<String, List<REPNewspaper>> newspapers) {
        final List<EditionType> replicaEditions = new ArrayList<>();
        for (Map.Entry<String, List<REPNewspaper>> pair : newspapers.entrySet()) {
            if (pair.getValue().size() >= 1) {
                REPNewspaper newspaper = pair.getValue().get(0);
                if (newspaper != null) {
                    final EditionType editionType = new EditionType();
                    editionType.setId(newspaper.getEditionId());
                    editionType.setLabel(newspaper.getEditionName());
                    replicaEditions.add(editionType);
                }
            }
        }

        // Sort editions
        Collections.sort(replicaEditions);

        return replicaEditions;
    }

    /**
     * Search for an edition name by ID from a list of Editions.
     *
     * @param newspapers the complete list of newspapers with editions.
     * @param id         the ID of the edition to find.
     * @return The edition name, or null if not found.
     */
    public static String findEditionName(final Map<String, List<REPNewspaper>> newspapers, final String id) {
        // Returns the label of the first sorted edition whose ID matches, or null.
        for (EditionType edition : getEditionTypes(newspapers)) {
            if (edition.getId().equals(id)) {
                return edition.getLabel();
            }
        }
        return null;
    }

    public static String findEditionId(Map<String, List<REPNewspaper>> newspapers, String editionLabel) {
        for (EditionType edition : getEditionTypes(newspapers)) {
            // If two editions share a label, the one that sorts first gives its ID.
            if ((edition != null) && (edition.getLabel().equals(editionLabel))) {
                return edition.getId();
            }
        }
        return null;
    }

    /**
     * Uses the edition ID saved in the SSO preferences and returns the first newspaper in that
     * edition's list, so the list order decides which one counts as most recent. Returns null when
     * the edition has no newspapers.
     */
    public static REPNewspaper getMostRecentNewspaper(final Context context) {
        final List<REPNewspaper> newspapers = ReplicaEditionsHelper.getNewspapersForEditionId(PreferencesManager.getPrefSSOEditionId(context));
        if (CollectionUtils.isNotEmpty(newspapers)) {
            return newspapers.get(0);
        }
        return null;
    }
}
