// Stand-in for the Supplementaries mod: registers its cage and jar and a few of the items the gnomes mod names.
package net.mehvahdjukaar.supplementaries;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("supplementaries")
public class Supplementaries {
    public Supplementaries(IEventBus modBus) {
        DeferredRegister.Items items = DeferredRegister.createItems("supplementaries");
        for (String id : new String[] {"cage", "jar", "flax", "candy"}) items.registerSimpleItem(id, new Item.Properties());
        items.register(modBus);
    }
}
