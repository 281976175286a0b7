/*
 * Links gnomes to the Supplementaries mod through event handlers. At server start, when that mod
 * is loaded, the gnome's entity id is registered as a catchable command mob by calling
 * Supplementaries' handler through reflection. On interaction or attack, a gnome targeted with any
 * item from the supplementaries namespace is frozen and calmed, and a cage or jar also plays a
 * capture sound.
 */
package com.belbeno.gnomes.compat;

import com.belbeno.gnomes.Gnomes;
import com.belbeno.gnomes.entity.GnomeEntity;
import com.belbeno.gnomes.entity.ModEntities;
import com.belbeno.gnomes.sounds.ModSounds;

import java.lang.reflect.Method;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public class SupplementariesCompat {
    public static void onServerStarting(ServerStartingEvent event) {
        // Returning early when the mod is absent means no reflective lookup is tried at all.
        if (!ModList.get().isLoaded("supplementaries")) return;
        
        try {
            // Use reflection to avoid NoClassDefFoundError if class is missing
            Class<?> handlerClass = Class.forName("net.mehvahdjukaar.supplementaries.common.misc.mob_container.CapturedMobHandler");
            Method getInstanceMethod = handlerClass.getMethod("getInstance", net.minecraft.core.HolderLookup.Provider.class);
            // The null receiver works because getInstance is looked up as a static method, and it
            // takes the server's registry access as its HolderLookup.Provider.
            Object handlerInstance = getInstanceMethod.invoke(null, event.getServer().registryAccess());
            
            Method addCommandMobMethod = handlerClass.getMethod("addCommandMob", String.class);
            
            ResourceLocation gnomeId = BuiltInRegistries.ENTITY_TYPE.getKey(ModEntities.GNOME.get());
            // The id is passed as a namespaced string such as "gnomes:gnome".
            addCommandMobMethod.invoke(handlerInstance, gnomeId.toString());
            
            Gnomes.LOGGER.info("Successfully registered gnome '{}' as catchable in Supplementaries", gnomeId);
            
        } catch (Exception e) {
            // Any lookup or invocation failure is logged here and swallowed, so server startup
            // continues without the registration.
            Gnomes.LOGGER.error("Failed to register gnome with Supplementaries via reflection", e);
        }
    }

    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Entity target = event.getTarget();
        net.minecraft.world.entity.player.Player player = event.getEntity();
        // This reads the hand named by the event, while onEntityAttack always reads the main hand.
        ItemStack held = player.getItemInHand(event.getHand());

        if (target.getType() != ModEntities.GNOME.get()) return;

        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(held.getItem());
        // Only the namespace is checked, so any supplementaries item, not just a cage or jar,
        // reaches prepareGnomeForCapture.
        if (!itemId.getNamespace().equals("supplementaries")) return;

        prepareGnomeForCapture(target);

        if (itemId.getPath().equals("cage")) {
            // Passing null as the player means the sound is not excluded for anyone, including the
            // player. A pitch of 0.7 lowers the chain sound.
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.CHAIN_FALL, SoundSource.PLAYERS, 1.0f, 0.7f);
        } else if (itemId.getPath().equals("jar")) {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    ModSounds.JAR_CAPTURE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }

    public static void onEntityAttack(AttackEntityEvent event) {
        Entity target = event.getTarget();
        net.minecraft.world.entity.player.Player player = event.getEntity();
        ItemStack held = player.getMainHandItem();

        if (target.getType() != ModEntities.GNOME.get()) return;

        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(held.getItem());
        if (!itemId.getNamespace().equals("supplementaries")) return;

        // The same freezing as on interaction is applied, so a gnome hit with a supplementaries
        // item also stops fleeing.
        prepareGnomeForCapture(target);

        if (itemId.getPath().equals("cage")) {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.CHAIN_FALL, SoundSource.PLAYERS, 1.0f, 0.7f);
        } else if (itemId.getPath().equals("jar")) {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    ModSounds.JAR_CAPTURE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }

    /**
     * The instanceof check guards the cast, so a non-gnome entity is left untouched. Zeroing the
     * velocity, clearing the flee flag and timers, and stopping navigation leave the gnome
     * standing still.
     */
    private static void prepareGnomeForCapture(Entity target) {
        if (target instanceof GnomeEntity gnome) {
            gnome.setDeltaMovement(0, 0, 0);
            gnome.setFleeing(false);
            gnome.setPanicTimer(0);
            gnome.setSpeedBoostTimer(0);
            gnome.getNavigation().stop();
        }
    }
}
