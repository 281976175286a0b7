// Stand-in for FML's ModList: the ids of the mods the launcher loaded.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return loaded.contains(modId); }
    public void add(String modId) { loaded.add(modId); }
    @Override public String toString() { return loaded.toString(); }
}
