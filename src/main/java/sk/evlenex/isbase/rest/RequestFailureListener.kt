/*
 * Receives a failed request's error plus a RESULT-typed context value.
 */
package sk.evlenex.isbase.rest

interface RequestFailureListener<RESULT> : BaseRequestListener {
    fun onRequestFailure(exception: Throwable, context: RESULT)
}
