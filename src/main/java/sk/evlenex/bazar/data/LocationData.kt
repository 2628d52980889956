/*
 * Carries a location's id value, name and radius, plus a key constant.
 */
package sk.evlenex.bazar.data

data class LocationData(val idVal: Long, val name: String, val radius: Long) {
    companion object {
        const val DISTANCE_KEY = "distance"
    }
}
