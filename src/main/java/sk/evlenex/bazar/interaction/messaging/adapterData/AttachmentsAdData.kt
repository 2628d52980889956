/*
 * Holds one message-list entry made of attachments, send-state flags and an optional pending send
 * request. uniqueId joins the file names, and identifier adds the three flags, so compareContentTo
 * notices any flag change even when the files stay the same. Serializable lets the entry travel in
 * bundles or intents.
 */
package sk.evlenex.bazar.interaction.messaging.adapterData

import java.io.Serializable

import sk.evlenex.isbase.model.Attachment
import sk.evlenex.isbase.model.LoadableItem
import sk.evlenex.isbase.rest.request.SendInternalMessageRequest

class AttachmentsAdData(attachments: List<Attachment>, isMessageOwner: Boolean?, idMessage: String) : MessageType, Serializable {
    /** Represents content of adding attachment */
    private val attachmentList = mutableListOf<Attachment>()
    /**
     * These three flags are written into getIdentifier, so changing any of them makes the entry
     * count as changed content.
     */
    private var succeeding = true
    private var addedSuccessfully = true
    private var messageFailureStatus = false

    /**
     * The pending send request, kept until clearSearch.
     */
    private var search: SendInternalMessageRequest.Request? = null
    private var messageOwner: Boolean? = null
    var messageId: String = ""
        private set

    init {
        // Copies into a private list, so later changes to the caller's list do not affect this
        // entry.
        attachmentList.addAll(attachments)
        messageOwner = isMessageOwner
        messageId = idMessage
    }

    override fun compareIdTo(otherLoadableItem: LoadableItem): Boolean {
        return uniqueId == otherLoadableItem.uniqueId
    }

    override fun compareContentTo(otherLoadableItem: LoadableItem): Boolean {
        return identifier == otherLoadableItem.identifier
    }

    override fun getUniqueId(): String {
        return attachmentList.map { it.fileName }.joinToString("")
    }

    override fun getIdentifier(): String {
        // Example: files "a.jpg" and "b.png" with default flags give "a.jpgb.pngtruetruefalse",
        // while uniqueId is "a.jpgb.png".
        return "${attachmentList.map { it.fileName }.joinToString("")}" +
                "$succeeding$addedSuccessfully$messageFailureStatus"
    }

    override fun setSucceeding(succeeding: Boolean) {
        this.succeeding = succeeding
    }

    override fun isSucceeding(): Boolean {
        return succeeding
    }

    override fun setAddedSuccessfully(addedSuccessfully: Boolean) {
        this.addedSuccessfully = addedSuccessfully
    }

    override fun isAddedSuccessfully(): Boolean {
        return addedSuccessfully
    }

    override fun setFailureStatus(messageFailureStatus: Boolean) {
        this.messageFailureStatus = messageFailureStatus
    }

    override fun isFailureStatus(): Boolean {
        return messageFailureStatus
    }

    override fun setSearch(search: SendInternalMessageRequest.Request) {
        this.search = search
    }

    override fun getSearch(): SendInternalMessageRequest.Request? {
        // Null if setSearch was never called or clearSearch ran since.
        return search
    }

    override fun isMessageOwner(): Boolean {
        // Throws NullPointerException when the constructor received null for isMessageOwner.
        return messageOwner!!
    }

    override fun clearSearch() {
        search = null
    }

    /**
     * The getter returns the internal mutable list typed as List, and the setter refills that same
     * list object rather than replacing it.
     */
    var attachments: List<Attachment>
        get() = attachmentList
        set(attachments) {
            attachmentList.clear()
            attachmentList.addAll(attachments)
        }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        // Object.clone copies fields shallowly, so the clone shares attachmentList and search with
        // the original.
        return super.clone()
    }
}
