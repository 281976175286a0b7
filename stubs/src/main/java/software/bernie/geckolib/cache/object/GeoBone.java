// Stand-in for GeckoLib's GeoBone: only what the gnomes mod uses.
package software.bernie.geckolib.cache.object;

public record GeoBone(String getName) {}
