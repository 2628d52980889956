/*
 * Exposes a name string; LabelObject implements it by returning its label.
 */
package sk.evlenex.bazar.data

interface NamedObject {
    fun getObjectName():String
}
