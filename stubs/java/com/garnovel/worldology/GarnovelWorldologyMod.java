// Stand-in for the garnovel_worldology mod's API, for WorldologyCompatAdapter: a refresh call that does nothing here.
package com.garnovel.worldology;

import net.minecraft.*;

public final class GarnovelWorldologyMod {
    public static void requestProgressRefresh(class_3222 player) {
    }
}
