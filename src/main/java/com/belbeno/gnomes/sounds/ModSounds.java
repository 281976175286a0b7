/*
 * Declares the mod's sound events and queues them for registration under the "gnomes" namespace.
 * Each constant is a DeferredHolder returned by the shared SOUND_EVENTS register, given a registry
 * path and a supplier that builds a variable-range SoundEvent whose location repeats that
 * namespace and path. No SoundEvent is built when the class loads. Each supplier runs only once
 * SOUND_EVENTS has been attached to the mod event bus and the sound registry is filled. A holder's
 * value is therefore not bound, and must not be read, before then.
 */
package com.belbeno.gnomes.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static constants, so loading the class runs every register call in field order, and
 * all of them happen before the register itself fires.
 */
public class ModSounds {
    /**
     * The namespace given here becomes the namespace of every registry key. Each supplier types it
     * again when building the event's own location, so changing it means changing both places to
     * keep the key and the location equal.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "gnomes");

    
    // ======================
    // Music
    // ======================

    public static final DeferredHolder<SoundEvent, SoundEvent> MUSIC_DISC_GNOME =
    SOUND_EVENTS.register(
        "music_disc.gnome",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "music_disc.gnome"))
    );

    // ======================
    // Gnome ambience and death
    // ======================
    public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_AMBIENT =
    SOUND_EVENTS.register(
        "gnome_ambient",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_ambient"))
    );

    // sound of gnomes when they are hurt
    public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_HURT =
    SOUND_EVENTS.register(
        "gnome_hurt",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_hurt"))
    );

    // sound of gnomes when they die
    public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_DEATH =
    SOUND_EVENTS.register(
        "gnome_death",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_death"))
    );

    // ======================
    // Gnome chime sounds
    // ======================
    public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_CHIME_0 =
    SOUND_EVENTS.register(
        "gnome_chime_0",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_chime_0"))
    );

    /**
     * Every chime variant is a separate event rather than one event with several sounds, so the
     * caller picks which suffix to play.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_CHIME_1 =
    SOUND_EVENTS.register(
        "gnome_chime_1",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_chime_1"))
    );

    /**
     * The path and the location share the same suffix, here 2. Keeping them identical keeps the
     * registry key and the sound's location the same.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_CHIME_2 =
    SOUND_EVENTS.register(
        "gnome_chime_2",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_chime_2"))
    );

    /**
     * Chime suffixes run 0 to 3, giving four events in this group.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_CHIME_3 =
    SOUND_EVENTS.register(
        "gnome_chime_3",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_chime_3"))
    );

    // ======================
    // Gnome snore sounds
    // ======================

    // Inhale variants (0-2)
    public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_SNORE_INHALE_0 =
    SOUND_EVENTS.register(
        "gnome_snore_inhale_0",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_snore_inhale_0"))
    );

    /**
     * Inhale variants are independent events, just like the chimes, and none of them is chosen
     * here.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_SNORE_INHALE_1 =
    SOUND_EVENTS.register(
        "gnome_snore_inhale_1",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_snore_inhale_1"))
    );

    /**
     * Registered like the others, so the holder's value is absent until the sound registry has
     * been filled.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_SNORE_INHALE_2 =
    SOUND_EVENTS.register(
        "gnome_snore_inhale_2",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_snore_inhale_2"))
    );

    // Exhale variants (0-2)
    public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_SNORE_EXHALE_0 =
    SOUND_EVENTS.register(
        "gnome_snore_exhale_0",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_snore_exhale_0"))
    );

    /**
     * Exhale suffixes mirror the inhale ones, 0 to 2, three events each.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_SNORE_EXHALE_1 =
    SOUND_EVENTS.register(
        "gnome_snore_exhale_1",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_snore_exhale_1"))
    );

    /**
     * Last snore event; the exhale and inhale groups together give six snore entries.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_SNORE_EXHALE_2 =
    SOUND_EVENTS.register(
        "gnome_snore_exhale_2",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_snore_exhale_2"))
    );

    // ======================
    // Gnome farts
    // ======================
        public static final DeferredHolder<SoundEvent, SoundEvent> GNOME_FART =
    SOUND_EVENTS.register(
        "gnome_fart",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome_fart"))
    );

    /**
     * Like every entry here, it is a variable-range event, so how far it carries follows the
     * volume passed when it is played, not a fixed distance. Its path lacks the gnome prefix but
     * still sits in the gnomes namespace.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> JAR_CAPTURE =
    SOUND_EVENTS.register(
        "jar_capture",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("gnomes", "jar_capture"))
    );
}
