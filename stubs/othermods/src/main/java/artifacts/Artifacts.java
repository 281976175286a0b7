// Stand-in for the Artifacts mod: registers a few of the items the gnomes mod names.
package artifacts;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("artifacts")
public class Artifacts {
    public Artifacts(IEventBus modBus) {
        DeferredRegister.Items items = DeferredRegister.createItems("artifacts");
        for (String id : new String[] {"night_vision_goggles", "snorkel", "whoopee_cushion"}) items.registerSimpleItem(id, new Item.Properties());
        items.register(modBus);
    }
}
