// Stand-in for Minecraft's PotionContents: only what the gnomes mod uses.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(List<MobEffectInstance> customEffects) {
    public Iterable<MobEffectInstance> getAllEffects() { return customEffects; }
}
