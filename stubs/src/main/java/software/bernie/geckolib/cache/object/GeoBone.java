// Stand-in for GeckoLib's GeoBone: only what the gnomes mod uses.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

public class GeoBone {
    private final GeoBone parent;
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();

    public GeoBone(GeoBone parent, String name) { this.parent = parent; this.name = name; if (parent != null) parent.children.add(this); }
    public GeoBone getParent() { return parent; }
    public String getName() { return name; }
    public List<GeoBone> getChildBones() { return children; }
    @Override public String toString() { return name; }
}
