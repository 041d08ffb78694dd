// Stand-in for the API of another mod (mod id garnovel_seasonology) that LegacyLocalFileManager calls: the live season, set by the launcher.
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
