/*
 * Adds a success callback carrying the result to failure handling.
 */
package sk.evlenex.isbase.rest

interface RequestListener<RESULT> : BaseRequestListener, RequestFailureListener<RESULT> {
    fun onRequestSuccess(result: RESULT)
}
