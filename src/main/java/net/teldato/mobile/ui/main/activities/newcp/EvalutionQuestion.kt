/*
 * Carries one question together with its EvalutionOption choices. Because it is Serializable,
 * serializing it also writes the full option tree.
 */
package net.teldato.mobile.ui.main.activities.newcp

import java.io.Serializable

/**
 * Only title and parent_title can be reassigned, and only title has a default (empty). Data-class
 * equality compares every field, including the option list element by element.
 */
data class EvalutionQuestion constructor(val content: String,
                                         val evaluation_id: Int,
                                         val id: Int,
                                         val is_active: Int,
                                         val num: Int,
                                         val option: List<EvalutionOption>,
                                         var parent_title:String,
                                         val pid: Int,
                                         val question_num: String,
                                         val serial_num: Int,
                                         val sort: String,
                                         var title: String = "",
                                         val type: Int) : Serializable {

}
