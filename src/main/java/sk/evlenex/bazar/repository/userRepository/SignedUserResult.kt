/*
 * Callback that receives a logout outcome wrapped in a Resource.
 */
package sk.evlenex.bazar.repository.userRepository

import sk.evlenex.isbase.rest.general.Resource

interface SignedUserResult {
    fun onResponse(response: Resource<*>)
}
