/*
 * Static helpers, each taking a ReversiblePeekingIterable and forwarding to that object's own
 * instance method, returning its result unchanged; they keep no state.
 */
package com.vladsch.flexmark.util.collection.iteration;

import java.util.Iterator;

public final class ReversiblePeekingIterable$_CC {
    public static ReversibleIterator $default$iterator(ReversiblePeekingIterable thisIterable) {
        return thisIterable.iterator();
    }

    /**
     * Same call as $default$iterator, but the result is typed as a plain java.util.Iterator, so
     * reverse-specific methods need a cast.
     */
    public static Iterator $default$iterator_2(ReversiblePeekingIterable thisIterable) {
        return thisIterable.iterator();
    }

    public static ReversibleIterable $default$reversed(ReversiblePeekingIterable thisIterable) {
        return thisIterable.reversed();
    }

    public static ReversibleIterator $default$reversedIterator(ReversiblePeekingIterable thisIterable) {
        return thisIterable.reversedIterator();
    }
}
