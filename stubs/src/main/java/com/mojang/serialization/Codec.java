// Stand-in for DataFixerUpper's Codec: plain, features only keep it.
package com.mojang.serialization;

public interface Codec<A> {
}
