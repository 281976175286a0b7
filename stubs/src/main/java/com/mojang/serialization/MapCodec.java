// Stand-in for DataFixerUpper's MapCodec: only what the gnomes mod uses.
package com.mojang.serialization;

public record MapCodec<A>(java.util.function.Function<?, A> factory) {}
