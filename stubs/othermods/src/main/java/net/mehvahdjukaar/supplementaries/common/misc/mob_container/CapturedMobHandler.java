// Stand-in for Supplementaries' CapturedMobHandler: records the ids of the mobs made catchable.
package net.mehvahdjukaar.supplementaries.common.misc.mob_container;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderLookup;

public class CapturedMobHandler {
    private static final CapturedMobHandler INSTANCE = new CapturedMobHandler();
    public final List<String> commandMobs = new ArrayList<>();

    public static CapturedMobHandler getInstance(HolderLookup.Provider registries) { return INSTANCE; }
    public void addCommandMob(String id) { commandMobs.add(id); }
}
