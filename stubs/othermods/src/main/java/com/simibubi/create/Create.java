// Stand-in for the Create mod: registers a few of the items the gnomes mod names.
package com.simibubi.create;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("create")
public class Create {
    public Create(IEventBus modBus) {
        DeferredRegister.Items items = DeferredRegister.createItems("create");
        for (String id : new String[] {"andesite_alloy", "zinc_nugget", "iron_sheet"}) items.registerSimpleItem(id, new Item.Properties());
        items.register(modBus);
    }
}
