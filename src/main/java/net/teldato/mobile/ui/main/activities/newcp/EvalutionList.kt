/*
 * Wraps a replaceable list of EvalutionItem in a data field. The wrapper itself is not
 * Serializable.
 */
package net.teldato.mobile.ui.main.activities.newcp

data class EvalutionList(
    var data:List<EvalutionItem>
) {
}
