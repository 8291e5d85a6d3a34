/*
 * Describes an answer option that can hold further options of the same type in its own option
 * list, which forms a tree.
 */
package net.teldato.mobile.ui.main.activities.newcp

import java.io.Serializable

/**
 * isSelected is the only mutable field, so toggling it changes equality and hashCode. Serializing
 * an option also writes its whole nested option tree.
 */
data class EvalutionOption constructor(var isSelected:Boolean = false,
                                       val id: Int,
                                       val pid: Int,
                                       val question_id: Int,
                                       val score: Float = 0F,
                                       val title: String,
                                       val option:List<EvalutionOption>
) : Serializable {
}
