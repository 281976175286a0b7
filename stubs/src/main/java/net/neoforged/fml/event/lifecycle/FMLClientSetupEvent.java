// Stand-in for FML's FMLClientSetupEvent: only what the gnomes mod uses.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {}
