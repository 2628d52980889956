/*
 * Wraps a plain string so it can act as a NamedObject.
 */
package sk.evlenex.bazar.data

class LabelObject(val label: String) : NamedObject {
    override fun getObjectName(): String {
        return label
    }
}
