package com.belbeno.gnomes;

import com.belbeno.gnomes.entity.GnomeEntity;
import com.belbeno.gnomes.entity.ModEntities;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Boots the stand-in host once per JVM (client dist, so the renderers register too) with its
 * config in target/test-config, and hands each test a fresh level with a stone floor at y 63.
 */
public final class TestHost {
    public static final Path CONFIG = Path.of("target", "test-config", "gnomes.toml");
    public static final StandInLauncher HOST;

    static {
        try {
            Files.deleteIfExists(CONFIG);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ModContainer.configDir = CONFIG.getParent();
        HOST = StandInLauncher.boot(Dist.CLIENT);
    }

    private TestHost() {
    }

    public static ServerLevel level() {
        ServerLevel level = HOST.newLevel();
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-16, 63, -16), new BlockPos(16, 63, 16))) {
            level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        }
        return level;
    }

    /** A gnome that joined the level, facing +Z. */
    public static GnomeEntity gnome(Level level, double x, double z) {
        return add(level, ModEntities.GNOME.get().create(level), x, z);
    }

    /** A survival player that joined the level. */
    public static Player player(Level level, double x, double z) {
        return add(level, new Player(level), x, z);
    }

    public static <T extends Entity> T add(Level level, T entity, double x, double z) {
        entity.moveTo(x, 64, z, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    /** Puts every setting back to its default. */
    @SuppressWarnings("unchecked")
    public static void resetConfig() {
        HOST.containers.get("gnomes").getConfigs().get("gnomes.toml").getValues()
                .forEach(value -> ((ModConfigSpec.ConfigValue<Object>) value).set(value.getDefault()));
    }

    /** Ticks the level until the condition holds and returns how many ticks that took. */
    public static int tickUntil(Level level, String what, BooleanSupplier done, int limit) {
        for (int i = 1; i <= limit; i++) {
            level.tick();
            if (done.getAsBoolean()) {
                return i;
            }
        }
        throw new AssertionError(what + " not reached in " + limit + " ticks");
    }

    /** How often the level played the sound. */
    public static long sounds(Level level, SoundEvent sound) {
        return level.sounds.stream().filter(s -> s.sound().equals(sound)).count();
    }

    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
