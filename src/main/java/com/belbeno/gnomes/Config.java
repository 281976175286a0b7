/*
 * Declares the mod's common configuration as one ModConfigSpec, built once in a static initializer
 * when the class is first loaded. A shared builder is walked through three sections (Gnome
 * Behavior, Loot Categories and Spawn Egg Drops), each opened with push and closed with pop. Every
 * define call returns a typed handle that is kept in a public static field. The finished spec is
 * stored in SPEC, which the mod entry point registers as the common config file gnomes.toml, and
 * game code then reads the settings through those handles.
 */
package com.belbeno.gnomes;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config
{
    /**
     * Used only inside the static initializer. Each value belongs to the section most recently
     * pushed, so the order of the push, define and pop calls decides where each key lands in the
     * file.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // Gnome Behavior
    public static final ModConfigSpec.BooleanValue TELEPORT_ON_HIT_ENABLED;
    /**
     * Integer handles for the rolls described below as 1 in X. The spec accepts only 1 through
     * 100, so the lowest setting reads as 1 in 1 and the highest as a 1 percent chance.
     */
    public static final ModConfigSpec.IntValue TELEPORT_CHANCE;
    public static final ModConfigSpec.IntValue TELEPORT_DISGUISE_CHANCE;
    public static final ModConfigSpec.BooleanValue SUPERCHARGE_ENABLED;

    // Loot Categories
    public static final ModConfigSpec.BooleanValue LOOT_COMMON_ITEMS;
    public static final ModConfigSpec.BooleanValue LOOT_UNCOMMON_ITEMS;
    public static final ModConfigSpec.BooleanValue LOOT_RARE_ITEMS;
    public static final ModConfigSpec.BooleanValue LOOT_VERY_RARE_ITEMS;
    public static final ModConfigSpec.BooleanValue LOOT_JOKE_ITEMS;
    public static final ModConfigSpec.BooleanValue LOOT_COMMON_BLOCKS;
    public static final ModConfigSpec.BooleanValue LOOT_UNCOMMON_BLOCKS;
    public static final ModConfigSpec.BooleanValue LOOT_RARE_BLOCKS;
    public static final ModConfigSpec.BooleanValue LOOT_VERY_RARE_BLOCKS;
    public static final ModConfigSpec.BooleanValue LOOT_CREATE_ITEMS;
    public static final ModConfigSpec.BooleanValue LOOT_SUPPLEMENTARIES_ITEMS;
    public static final ModConfigSpec.BooleanValue LOOT_ARTIFACTS_ITEMS;

    // Spawn Egg Drops
    public static final ModConfigSpec.BooleanValue SPAWN_EGGS_ENABLED;
    public static final ModConfigSpec.BooleanValue SPAWN_EGGS_PASSIVE;
    public static final ModConfigSpec.BooleanValue SPAWN_EGGS_NEUTRAL;
    public static final ModConfigSpec.BooleanValue SPAWN_EGGS_HOSTILE;
    public static final ModConfigSpec.BooleanValue SPAWN_EGGS_BOSS;

    /**
     * Package-private, so code in this package, such as the entry point, registers it. It is
     * assigned last because only the values defined before the build call become part of the spec.
     */
    static final ModConfigSpec SPEC;

    static
    {
        // Keys are nested under the section name in the TOML file. Renaming a section or a key
        // means it no longer matches what players already have saved, and that setting starts
        // again from its default.
        BUILDER.push("Gnome Behavior");

        // Each value chains comment, translation and define. The comment text is written above the
        // key in the file, the translation key labels it on the in-game config screen, and define
        // fixes the key name and its default.
        TELEPORT_ON_HIT_ENABLED = BUILDER
                .comment("Enable gnomes teleporting away when hit (like endermen)")
                .translation("gnomes.configuration.teleportOnHitEnabled")
                .define("teleportOnHitEnabled", true);

        // With the default of 8, a 1 in 8 roll works out to 12.5 percent. Setting it to 2 gives 50
        // percent.
        TELEPORT_CHANCE = BUILDER
                .comment("Chance for gnome to teleport when hit (1 in X chance, default 8 = 12.5% chance)")
                .translation("gnomes.configuration.teleportChance")
                .defineInRange("teleportChance", 8, 1, 100);

        // The default of 5 gives 1 in 5, or 20 percent. Per its own description, this roll applies
        // only after a teleport has already happened.
        TELEPORT_DISGUISE_CHANCE = BUILDER
                .comment("Chance for gnome to disguise as a passive mob after teleporting (1 in X chance, default 5 = 20% chance)",
                        "Set to 1 to always disguise, or a high number like 100 to rarely disguise")
                .translation("gnomes.configuration.teleportDisguiseChance")
                .defineInRange("teleportDisguiseChance", 5, 1, 100);

        SUPERCHARGE_ENABLED = BUILDER
                .comment("Enable gnomes becoming supercharged when struck by lightning")
                .translation("gnomes.configuration.superchargeEnabled")
                .define("superchargeEnabled", true);

        // Closes Gnome Behavior. Every push must be matched by a pop before the next section
        // starts, or the later keys would nest inside the earlier section.
        BUILDER.pop();

        // The twelve loot booleans below are independent switches, and each one defaults to true.
        BUILDER.push("Loot Categories");
        BUILDER.comment("Toggle different categories of loot drops from gnomes");

        LOOT_COMMON_ITEMS = BUILDER
                .comment("Enable common item drops (sticks, coal, wheat, etc.)")
                .translation("gnomes.configuration.lootCommonItems")
                .define("lootCommonItems", true);

        LOOT_UNCOMMON_ITEMS = BUILDER
                .comment("Enable uncommon item drops (ingots, gems, cooked food, dyes)")
                .translation("gnomes.configuration.lootUncommonItems")
                .define("lootUncommonItems", true);

        LOOT_RARE_ITEMS = BUILDER
                .comment("Enable rare item drops (diamonds, nether stars, special food, tools)")
                .translation("gnomes.configuration.lootRareItems")
                .define("lootRareItems", true);

        LOOT_VERY_RARE_ITEMS = BUILDER
                .comment("Enable very rare/legendary drops (netherite, elytra, totems, music discs, armor trims, pottery sherds)")
                .translation("gnomes.configuration.lootVeryRareItems")
                .define("lootVeryRareItems", true);

        LOOT_JOKE_ITEMS = BUILDER
                .comment("Enable joke/useless item drops (poisonous potato, rotten flesh, etc.)")
                .translation("gnomes.configuration.lootJokeItems")
                .define("lootJokeItems", true);

        LOOT_COMMON_BLOCKS = BUILDER
                .comment("Enable common block drops (dirt, cobblestone, planks, logs)")
                .translation("gnomes.configuration.lootCommonBlocks")
                .define("lootCommonBlocks", true);

        LOOT_UNCOMMON_BLOCKS = BUILDER
                .comment("Enable uncommon block drops (stone variants, bricks, wool, terracotta, concrete)")
                .translation("gnomes.configuration.lootUncommonBlocks")
                .define("lootUncommonBlocks", true);

        LOOT_RARE_BLOCKS = BUILDER
                .comment("Enable rare block drops (ore blocks, obsidian, nether/ocean blocks)")
                .translation("gnomes.configuration.lootRareBlocks")
                .define("lootRareBlocks", true);

        LOOT_VERY_RARE_BLOCKS = BUILDER
                .comment("Enable very rare block drops (beacon, enchanting table, etc.)")
                .translation("gnomes.configuration.lootVeryRareBlocks")
                .define("lootVeryRareBlocks", true);

        // The three mod-specific toggles are defined whether or not those mods are installed, so
        // the keys always appear in the file. Per their descriptions, the drops also need the
        // named mod present.
        LOOT_CREATE_ITEMS = BUILDER
                .comment("Enable Create mod item drops (requires Create mod to be installed)")
                .translation("gnomes.configuration.lootCreateItems")
                .define("lootCreateItems", true);

        LOOT_SUPPLEMENTARIES_ITEMS = BUILDER
                .comment("Enable Supplementaries mod item drops (requires Supplementaries mod to be installed)")
                .translation("gnomes.configuration.lootSupplementariesItems")
                .define("lootSupplementariesItems", true);

        LOOT_ARTIFACTS_ITEMS = BUILDER
                .comment("Enable Artifacts mod item drops (requires Artifacts mod to be installed)")
                .translation("gnomes.configuration.lootArtifactsItems")
                .define("lootArtifactsItems", true);

        BUILDER.pop();

        // This section holds one master switch, spawnEggsEnabled, followed by four per-category
        // flags for passive, neutral, hostile and boss eggs.
        BUILDER.push("Spawn Egg Drops");
        BUILDER.comment("Configure spawn egg drops when gnomes are killed by players");

        SPAWN_EGGS_ENABLED = BUILDER
                .comment("Enable spawn egg drops from gnomes (master toggle)")
                .translation("gnomes.configuration.spawnEggsEnabled")
                .define("spawnEggsEnabled", true);

        SPAWN_EGGS_PASSIVE = BUILDER
                .comment("Allow passive mob spawn eggs (cows, pigs, chickens, villagers, etc.)")
                .translation("gnomes.configuration.spawnEggsPassive")
                .define("spawnEggsPassive", true);

        SPAWN_EGGS_NEUTRAL = BUILDER
                .comment("Allow neutral mob spawn eggs (endermen, spiders, wolves, iron golems, etc.)")
                .translation("gnomes.configuration.spawnEggsNeutral")
                .define("spawnEggsNeutral", true);

        SPAWN_EGGS_HOSTILE = BUILDER
                .comment("Allow hostile mob spawn eggs (zombies, skeletons, creepers, etc.)")
                .translation("gnomes.configuration.spawnEggsHostile")
                .define("spawnEggsHostile", true);

        // This is the only setting in the spec that defaults to false, so boss eggs stay off until
        // a player turns them on.
        SPAWN_EGGS_BOSS = BUILDER
                .comment("Allow boss spawn eggs (Warden, Wither)",
                        "WARNING: These can be very dangerous! Enable at your own risk!")
                .translation("gnomes.configuration.spawnEggsBoss")
                .define("spawnEggsBoss", false);

        BUILDER.pop();

        // Runs after the last pop, so the builder is back at the top level when the spec is
        // produced.
        SPEC = BUILDER.build();
    }
}
