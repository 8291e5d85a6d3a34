/*
 * Holds one evaluation entry as a serializable data class. Equality, hashing and copy cover all
 * ten constructor properties.
 */
package net.teldato.mobile.ui.main.activities.newcp

import java.io.Serializable

/**
 * Only cover, evaluation_count, id and privilege have no default. Changing the mutable content or
 * cover changes hashCode.
 */
data class EvalutionItem constructor(
        var content: String = "",
        var cover: String,
        val evaluation_count: Int,
        val id: Int,
        val is_free: Int = 0,
        val is_limit_number: Int = 0,
        val leading_words: String = "",
        val privilege: Int,
        val right_number: Int = 0,
        val title: String = "") : Serializable {
}
