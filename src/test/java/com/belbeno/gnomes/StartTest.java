/*
 * Checks what the mod sets up at start: its registry entries under the "gnomes" namespace, the
 * config file, the event subscribers, both renderers, the gnome's attributes and spawn placement,
 * the creative tab contents and the spawn egg. One test starts a separate JVM as a dedicated
 * server and reads its class-loading log to confirm no client class loads there. The other tests
 * run in the client host that TestHost boots once.
 */
package com.belbeno.gnomes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbeno.gnomes.block.entity.ModBlockEntities;
import com.belbeno.gnomes.client.ClientSetup;
import com.belbeno.gnomes.client.GnomeHeadBlockRenderer;
import com.belbeno.gnomes.client.GnomeRenderer;
import com.belbeno.gnomes.entity.GnomeEntity;
import com.belbeno.gnomes.entity.ModEntities;
import com.belbeno.gnomes.events.CreativeTabEvents;
import com.belbeno.gnomes.events.GnomeBlockSpawnHandler;
import com.belbeno.gnomes.events.GnomeEntitySpawnHandler;
import com.belbeno.gnomes.events.NoteBlockSoundHandler;
import com.belbeno.gnomes.item.ModItems;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import org.junit.jupiter.api.Test;

class StartTest {
    private static final StandInLauncher HOST = TestHost.HOST;

    /**
     * For example, id("gnome") gives gnomes:gnome.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("gnomes", path);
    }

    @Test
    void clientStartFillsRegistriesAndSubscribesEveryHandler() {
        // assertSame requires the registry to hold the very object the holder returns, not just an
        // equal one.
        assertSame(ModEntities.GNOME.get(), BuiltInRegistries.ENTITY_TYPE.get(id("gnome")));
        // The block is reached through the head item, so this also checks that the item is tied to
        // the registered block.
        assertSame(ModItems.GNOME_HEAD.get().getBlock(), BuiltInRegistries.BLOCK.get(id("gnome_head")));
        assertSame(ModBlockEntities.GNOME_HEAD.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("gnome_head")));
        for (String item : List.of("gnome_head", "gnome_spawn_egg", "gnome_disc")) {
            // Looking up the id and then asking for its key must return the same id; an unknown id
            // would come back as the registry's default entry under a different key.
            assertEquals(id(item), BuiltInRegistries.ITEM.getKey(BuiltInRegistries.ITEM.get(id(item))));
        }
        // Counts every sound event in the gnomes namespace; the 16 must match the events
        // ResourcesTest lists, so an extra or missing registration fails.
        int sounds = 0;
        for (var sound : BuiltInRegistries.SOUND_EVENT.values()) {
            sounds += sound.getLocation().getNamespace().equals("gnomes") ? 1 : 0;
        }
        assertEquals(16, sounds);
        assertTrue(HOST.containers.get("gnomes").getConfigs().containsKey("gnomes.toml"));
        // containsAll ignores any other subscribers; the client classes are present because
        // TestHost boots the client dist.
        assertTrue(HOST.subscribers.containsAll(List.of(ClientSetup.class, GnomesClient.class,
                CreativeTabEvents.class, ModEntities.ModEventHandler.class, GnomeBlockSpawnHandler.class,
                GnomeEntitySpawnHandler.class, NoteBlockSoundHandler.class)));
    }

    @Test
    void dedicatedServerStartLoadsNoClientClass() throws IOException, InterruptedException {
        // The child JVM runs StandInLauncher with the arguments server and 20 on this test's
        // classpath; -verbose:class makes it print the name of every class it loads.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-verbose:class", "-cp", System.getProperty("java.class.path"),
                "net.neoforged.fml.loading.StandInLauncher", "server", "20")
                .redirectErrorStream(true).start();
        // Output and errors share one stream, which is read to its end before waitFor, so the
        // child cannot stall on a full pipe.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The child must exit with 0; on failure the whole log becomes the message.
        assertEquals(0, process.waitFor(), output);
        // These positive matches show the log really lists mod classes, so the absence checks
        // below carry weight.
        assertTrue(output.contains("com.belbeno.gnomes.Gnomes"), output);
        assertTrue(output.contains("HatColor"), output);
        // Nothing from the client package, and not GnomesClient, may load on a dedicated server.
        assertFalse(output.contains("com.belbeno.gnomes.client."));
        assertFalse(output.contains("com.belbeno.gnomes.GnomesClient"));
    }

    @Test
    void clientSetupRegistersBothRenderers() {
        // The renderer providers are read from what EntityRenderersEvent recorded; create builds
        // each renderer from an empty context.
        var entityRenderer = EntityRenderersEvent.ENTITY_RENDERERS.get(ModEntities.GNOME.get());
        var blockRenderer = EntityRenderersEvent.BLOCK_ENTITY_RENDERERS.get(ModBlockEntities.GNOME_HEAD.get());
        assertInstanceOf(GnomeRenderer.class, entityRenderer.create(new EntityRendererProvider.Context()));
        assertInstanceOf(GnomeHeadBlockRenderer.class, blockRenderer.create(new BlockEntityRendererProvider.Context()));
    }

    @Test
    void attributesAndSpawnPlacementAreRegistered() {
        AttributeSupplier attributes = DefaultAttributes.getSupplier(ModEntities.GNOME.get());
        assertEquals(6.0, attributes.getBaseValue(Attributes.MAX_HEALTH));
        // Movement speed is compared with a tolerance, while health and follow range must match
        // exactly.
        assertEquals(0.25, attributes.getBaseValue(Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(16.0, attributes.getBaseValue(Attributes.FOLLOW_RANGE));
        var placement = RegisterSpawnPlacementsEvent.PLACEMENTS.get(ModEntities.GNOME.get());
        assertSame(SpawnPlacementTypes.ON_GROUND, placement.type());
        assertEquals(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, placement.heightmap());
        // REPLACE makes this placement override any placement already registered for the type.
        assertEquals(RegisterSpawnPlacementsEvent.Operation.REPLACE, placement.operation());
        // The predicate runs at y 64, just above TestHost's stone floor at y 63, with the spawn
        // type and random source passed as null.
        assertTrue(((RegisterSpawnPlacementsEvent.Placement<GnomeEntity>) placement).predicate()
                .test(ModEntities.GNOME.get(), TestHost.level(), null, BlockPos.containing(0, 64, 0), null));
    }

    @Test
    void eachItemGoesToItsOwnCreativeTabOnly() {
        HOST.tabContents.forEach((tab, event) -> {
            // A tab not named here must stay empty, so an item showing up in an extra tab also
            // fails.
            List<?> expected = tab == CreativeModeTabs.FUNCTIONAL_BLOCKS ? List.of(ModItems.GNOME_HEAD.get())
                    : tab == CreativeModeTabs.SPAWN_EGGS ? List.of(ModItems.GNOME_SPAWN_EGG.get())
                    : tab == CreativeModeTabs.TOOLS_AND_UTILITIES ? List.of(ModItems.GNOME_DISC.get()) : List.of();
            assertEquals(expected, event.getEntries(), tab.toString());
        });
    }

    @Test
    void spawnEggMakesAGnome() {
        var egg = ModItems.GNOME_SPAWN_EGG.get();
        assertSame(ModEntities.GNOME.get(), egg.getType(new ItemStack(egg)));
        // getType reads the entity type from the stack; creating an entity from that type must
        // give a GnomeEntity.
        assertInstanceOf(GnomeEntity.class, egg.getType(new ItemStack(egg)).create(TestHost.level()));
    }
}
