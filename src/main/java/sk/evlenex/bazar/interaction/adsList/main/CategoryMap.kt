/*
 * Maps lowercase category keywords to numeric category ids and is built once, when the object is
 * first used.
 */
package sk.evlenex.bazar.interaction.adsList.main

object CategoryMap {

    /**
     * Built by calling a lambda at once; DeepLinkRouter looks keys up exactly, so "auto" gives 1
     * but "Auto" gives null.
     */
    val categories: HashMap<String, Long> ={
        val categories = hashMapOf<String, Long>()
        categories.put("auto", 1L)
        categories.put("reality", 2L)
        categories.put("oblecenie", 3L)
        categories.put("deti", 14L)
        categories.put("motorky", 492L)
        categories.put("nabytok", 13L)
        categories.put("zvierata", 8L)
        categories.put("stroje", 15L)
        categories.put("dom", 16L)
        categories.put("sport", 5L)
        categories.put("mobily", 11L)
        categories.put("hudba", 7L)
        categories.put("praca", 4L)
        categories.put("pocitace", 18L)
        categories.put("knihy", 6L)
        categories.put("sluzby", 12L)
        categories.put("elektro", 10L)
        categories.put("starozitnosti", 639L)
        categories.put("zdravie", 638L)
        categories.put("ostatne", 9L)
        categories
    }()
}
