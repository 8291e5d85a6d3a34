/*
 * Only id, url and year must be given; the other fields default to null or zero.
 */
package net.teldato.mobile.ui.main.activities.newcp

data class SimpleInfo(val content: String? = null, val check: Int = 0, var remain: Int = 0,
                      var id: Int, var template_id: Int = 0, var is_limit_number: Int = 0,
                      var right_number: Int = 0, var is_free: Int = 0, var url: String, var year: Int)
