/*
 * Points GeckoLib's defaulted entity model at the "gnome" name, from which it derives geometry,
 * texture and animation paths.
 */
package com.belbeno.gnomes.client;

import com.belbeno.gnomes.entity.GnomeEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class GnomeModel extends DefaultedEntityGeoModel<GnomeEntity> {
    public GnomeModel() {
        super(ResourceLocation.fromNamespaceAndPath("gnomes", "gnome"));
    }
}
