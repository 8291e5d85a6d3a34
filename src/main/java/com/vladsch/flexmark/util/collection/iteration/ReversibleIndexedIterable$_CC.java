/*
 * Static helpers, each taking a ReversibleIndexedIterable and forwarding to that object's own
 * instance method, returning its result unchanged; they keep no state.
 */
package com.vladsch.flexmark.util.collection.iteration;

import java.util.Iterator;

public final class ReversibleIndexedIterable$_CC {
    public static ReversibleIterator $default$iterator(ReversibleIndexedIterable thisIterable) {
        return thisIterable.iterator();
    }

    /**
     * Same call as $default$iterator, but the result is typed as a plain java.util.Iterator, so
     * reverse-specific methods need a cast.
     */
    public static Iterator $default$iterator_2(ReversibleIndexedIterable thisIterable) {
        return thisIterable.iterator();
    }

    public static ReversibleIterable $default$reversed(ReversibleIndexedIterable thisIterable) {
        return thisIterable.reversed();
    }

    public static ReversibleIterator $default$reversedIterator(ReversibleIndexedIterable thisIterable) {
        return thisIterable.reversedIterator();
    }
}
