// Stand-in for Minecraft's SoundEvents: only what the gnomes mod uses.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent
        CHAIN_FALL = e("chain_fall"),
        CHICKEN_EGG = e("chicken_egg"),
        DECORATED_POT_HIT = e("decorated_pot_hit"),
        DECORATED_POT_SHATTER = e("decorated_pot_shatter"),
        DYE_USE = e("dye_use"),
        ENDERMAN_TELEPORT = e("enderman_teleport"),
        GENERIC_DRINK = e("generic_drink"),
        GENERIC_EAT = e("generic_eat"),
        ITEM_PICKUP = e("item_pickup"),
        LEVER_CLICK = e("lever_click"),
        LIGHTNING_BOLT_THUNDER = e("lightning_bolt_thunder"),
        PLAYER_ATTACK_SWEEP = e("player_attack_sweep"),
        PLAYER_BURP = e("player_burp"),
        PLAYER_HURT = e("player_hurt"),
        SNOWBALL_THROW = e("snowball_throw"),
        SNOW_BREAK = e("snow_break"),
        STONE_BUTTON_CLICK_ON = e("stone_button_click_on"),
        BELL_BLOCK = e("bell_block"),
        NOTE_BLOCK_HARP = e("note_block_harp"),
        GENERIC_HURT = e("generic_hurt");

    /**
     * Ids such as minecraft:chain_fall, never registered; Minecraft registers dotted ids such as
     * block.chain.fall.
     */
    private static SoundEvent e(String name) { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name)); }
}
