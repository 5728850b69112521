package be.misafen.library.editorial;

import java.util.List;

import be.misafen.library.editorial.entity.Region;
import be.misafen.library.editorial.entity.RegionGrouped;
import be.misafen.library.editorial.entity.Section;

/**
 * The regions (editions) of the editorial set-up and the user's choices among them, kept on the
 * device. Tabs name what they show by an extRef (e.g. "home_front", "regions_front", "town",
 * "sport_clubs", "regions_live").
 *
 * Declared in Java on purpose: its callers read {@link #getRegion} both as a region that may be
 * missing and as a plain region, which only a platform type allows.
 */
public interface RegionsManager {

    /** The regions the user chooses the preferred one from. */
    List<Region> getRegions();

    /** {@link #getRegions()} grouped by edition, in the back end's order. */
    List<RegionGrouped> getRegionsGrouped();

    /**
     * The regions a tab's user picks from, grouped like {@link #getRegionsGrouped()}: the tab's own
     * list when its extRef has one (e.g. "sport_regional"), else {@link #getRegions()}.
     */
    List<RegionGrouped> getRegionsGrouped(String extRef);

    /** The region used while the user has chosen none. */
    Region getDefaultRegion();

    /**
     * The region a tab shows: the fixed region of the extRef (e.g. "home_front", "town",
     * "sport_clubs"), or the user's preferred region for a front the user picks the region of
     * (e.g. "regions_front", "sport_regional"); null when none is set or the extRef is unknown.
     * A null extRef means the preferred region.
     */
    Region getRegion(String extRef);

    /** The preferred region for the extRef (null: the main choice), or null when none is set. */
    Region getPreferredRegion(String extRef);

    /** Keeps the preferred region for the extRef (null: the main choice). */
    void setPreferredRegion(Region region, String extRef);

    /**
     * The section of a tab: the fixed section of the extRef (e.g. "home_live"), the one that
     * follows the preferred region (e.g. "regions_live"), else a section whose id is the extRef.
     */
    Section getSection(String extRef);

    /** The section (town, club ...) the user picked for the extRef, or null. */
    Section getPreferredSection(String extRef);

    /** Keeps the section the user picked for the extRef. */
    void setPreferredSection(Section section, String extRef);

    /** Forgets every choice (regions and sections). */
    void clearAllPreferences();
}
