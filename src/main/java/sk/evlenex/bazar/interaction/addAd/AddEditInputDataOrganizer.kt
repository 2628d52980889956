/*
 * Collects the input items of the ad add/edit form in three ordered lists (main, specific and
 * personal) plus an optional confirm button. Every add method first passes the current
 * submit-clicked flag to the item's setControlValidity. Items added after
 * onSubmitButtonAlreadyClicked therefore carry the flag, while items already in the lists are not
 * updated by it.
 */
package sk.evlenex.bazar.interaction.addAd

import java.util.LinkedList

import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.ButtonTextInputData
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.InputData

class AddEditInputDataOrganizer {

    val mainAdapterItems: LinkedList<InputData<*>>
    val specificAdapterItems: LinkedList<InputData<*>>
    val personalItems: LinkedList<InputData<*>>
    private var confirmButton: ButtonTextInputData? = null
    /**
     * Only onSubmitButtonAlreadyClicked changes it, and only to true.
     */
    var isSubmitButtonClicked = false
        private set

    init {
        this.mainAdapterItems = LinkedList()
        this.specificAdapterItems = LinkedList()
        this.personalItems = LinkedList()
    }

    fun onSubmitButtonAlreadyClicked() {
        this.isSubmitButtonClicked = true
    }

    fun getConfirmButton(): ButtonTextInputData? {
        // Hands out the button's copy property instead of the stored instance; null when no button
        // has been set.
        return if (confirmButton != null) confirmButton!!.copy else null
    }

    fun setConfirmButton(confirmButton: ButtonTextInputData) {
        confirmButton.setControlValidity(isSubmitButtonClicked)
        this.confirmButton = confirmButton
    }

    fun addToSpecificPart(inputData: InputData<*>) {
        inputData.setControlValidity(isSubmitButtonClicked)
        this.specificAdapterItems.add(inputData)
    }

    fun addFirstToSpecificPart(inputData: InputData<*>) {
        inputData.setControlValidity(isSubmitButtonClicked)
        // Puts the item at the head of the specific list instead of appending it.
        this.specificAdapterItems.addFirst(inputData)
    }

    fun addToMainPart(inputData: InputData<*>) {
        inputData.setControlValidity(isSubmitButtonClicked)
        this.mainAdapterItems.add(inputData)
    }

    fun addToMainPersonalPart(dataItem: InputData<*>) {
        dataItem.setControlValidity(isSubmitButtonClicked)
        personalItems.add(dataItem)
    }

    fun clearSpecificPart() {
        this.specificAdapterItems.clear()
    }

    fun clearMainPart() {
        this.mainAdapterItems.clear()
    }

    fun clearMainPersonalPart() {
        personalItems.clear()
    }
}
