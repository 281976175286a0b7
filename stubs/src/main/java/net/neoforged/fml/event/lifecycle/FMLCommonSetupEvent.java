// Stand-in for FML's FMLCommonSetupEvent, posted by the stand-in launcher.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {}
