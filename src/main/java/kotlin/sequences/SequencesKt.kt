/*
 * Wrappers over lazy sequence operations; mapNotNull, onEach and take only build new sequences, so
 * the transform or action runs when the result is iterated.
 */
@file:JvmMultifileClass
@file:JvmName("SequencesKt")

package kotlin.sequences

import mapping.Mappers.MapTransform
import nz.co.ixletro.clickcollect.common.views.ChipView

public fun a(sequence: Sequence<Any?>, separator: String): String {
    // Iterates the whole sequence.
    return sequence.joinToString(separator)
}

public fun b(sequence: Sequence<Any?>, transform: MapTransform): Sequence<Any> {
    return sequence.mapNotNull(transform)
}

@SinceKotlin("1.1")
public fun c(sequence: Sequence<Any?>, action: ChipView.ChipUncheckAction): Sequence<Any?> {
    return sequence.onEach(action)
}

public fun d(sequence: Sequence<Any?>): Sequence<Any?> {
    return sequence.take(20)
}
