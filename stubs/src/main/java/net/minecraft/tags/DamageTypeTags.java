// Stand-in for Minecraft's DamageTypeTags: only what the gnomes mod uses.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> IS_FIRE = new TagKey<>("is_fire", Set.of(DamageSources.ON_FIRE, DamageSources.IN_FIRE));
}
