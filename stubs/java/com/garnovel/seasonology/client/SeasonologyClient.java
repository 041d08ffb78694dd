// Stand-in for the garnovel_seasonology mod's API, for LegacyLocalFileManager: the live season, set by the launcher.
package com.garnovel.seasonology.client;

public final class SeasonologyClient {
    /** The live season; 0 means none. */
    public static int live;

    public static int currentSeason() {
        return live;
    }

    public static int displaySeason(int season) {
        return season;
    }
}
