// Stand-in for NeoForge's Dist: only what the gnomes mod uses.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
