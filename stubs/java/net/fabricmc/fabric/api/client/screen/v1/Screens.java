// Stand-in for Fabric API's screen helper: the screen's live widget list.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.*;

import net.minecraft.*;

public final class Screens {
    public static List<class_339> getButtons(class_437 screen) {
        return screen.children();
    }
}
