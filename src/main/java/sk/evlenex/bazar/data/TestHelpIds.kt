/*
 * Process-wide mutable ids, zero or empty until something assigns them.
 */
package sk.evlenex.bazar.data

object TestHelpIds {

    var conversationID: Long = 0L

    var reporterId: Long = 0L

    var detailId: String = ""

}
