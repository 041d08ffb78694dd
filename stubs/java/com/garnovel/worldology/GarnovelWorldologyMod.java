// Stand-in for the API of another mod (mod id garnovel_worldology) that WorldologyCompatAdapter calls: a refresh call that does nothing here.
package com.garnovel.worldology;

import net.minecraft.class_3222;

public final class GarnovelWorldologyMod {
    public static void requestProgressRefresh(class_3222 player) {
    }
}
