/*
 * Builds a Kotlin Pair from two values by calling its constructor directly.
 */
package support;

import kotlin.Pair;

public final class PairsKt {
    public static final <A, B> Pair<A, B> pairOf(A first, B second) {
        return new Pair<>(first, second);
    }
}
