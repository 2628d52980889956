/*
 * Sorts a URI into detail, search or no deep link, runs the caller's action for the chosen case
 * and returns a matching code. Helpers forward an incoming intent's data to the detail or search
 * screen. The ad id is tested first, then the first path segment, then the first host label. Only
 * one branch runs, so a URI with an unknown path segment returns NO_DEEP_LINK without the host
 * being checked.
 */
package sk.evlenex.bazar.interaction.adsList.main

import android.app.Activity
import android.content.Intent
import android.net.Uri

import sk.evlenex.bazar.interaction.adDetail.AdDetailActivity
import sk.evlenex.bazar.interaction.adsList.search.SearchActivity
import sk.evlenex.bazar.util.DeepLinksUtil

/**
 * Resolves deep links to an ad detail (by ad id), or to a category search
 * (by the first path segment or by the first part of the host).
 */
object DeepLinkRouter {

        // returns true if the intent's data is a recognized deep link
        fun isRedirectFromDeepLink(intent: Intent?,
                                   searchActivityAction: (categoryId: Long) -> Unit = {},
                                   detailActivityAction: () -> Unit = {}): Boolean =

                (intent?.data?.let { isRedirectFromDeepLink(it, searchActivityAction, detailActivityAction) }
                    ?: NO_DEEP_LINK) != NO_DEEP_LINK

        fun redirectToDetail(activity: Activity, intent: Intent) {
            val detailIntent = Intent(activity, AdDetailActivity::class.java)
            // Only the URI is carried over; extras and flags of the incoming intent are not
            // copied.
            detailIntent.data = intent.data
            activity.startActivity(detailIntent)
        }

        fun redirectToSearchActivity(activity: Activity, intent: Intent) {
            val searchIntent = Intent(activity, SearchActivity::class.java)
            searchIntent.data = intent.data
            activity.startActivity(searchIntent)
        }

        fun isRedirectFromDeepLink(uri: Uri,
                                   searchActivityAction: (categoryId: Long) -> Unit = {},
                                   detailActivityAction: () -> Unit = {}): Int =
                if (deepLinkHasUniqueId(getUniqueId(uri))) {
                    detailActivityAction.invoke()
                    DETAIL_ACTIVITY
                } else if (uri.pathSegments?.isEmpty() == false) {
                    val categoryName = uri.pathSegments[0]

                    val categoryId = CategoryMap.categories[categoryName] ?: NO_CATEGORY

                    if (NO_CATEGORY != categoryId) {
                        searchActivityAction.invoke(categoryId)
                        SEARCH_ACTIVITY
                    } else {
                        NO_DEEP_LINK
                    }
                } else {
                    // A null host makes the lookup key null, which matches no entry and ends as
                    // NO_DEEP_LINK; a host whose first dot-separated label is "sport" gives 5.
                    val subdomainSplit = uri.host?.split(".")

                    val categoryId = CategoryMap.categories.get(subdomainSplit?.get(0)) ?: NO_CATEGORY

                    if (NO_CATEGORY != categoryId) {
                        searchActivityAction.invoke(categoryId)
                        SEARCH_ACTIVITY
                    } else {
                        NO_DEEP_LINK
                    }
                }

        private fun deepLinkHasUniqueId(uniqueId: String): Boolean = "" != uniqueId

        /**
         * An id of -1 from DeepLinksUtil means no ad id and is mapped to the empty value that
         * deepLinkHasUniqueId rejects.
         */
        private fun getUniqueId(uri: Uri): String {
                val adId = DeepLinksUtil.getAdIdFromUri(uri)
                return try {
                    if (-1L != adId) adId.toString() else ""
                } catch (e: NumberFormatException) {
                    ""
                }
        }

        /**
         * Codes returned by the Uri overload; the Intent overload turns either of the first two
         * into true.
         */
        const val DETAIL_ACTIVITY = 0
        const val SEARCH_ACTIVITY = 1
        const val NO_DEEP_LINK = -1

        /**
         * Marks a keyword missing from CategoryMap; no entry there uses -1.
         */
        private const val NO_CATEGORY = -1L
    }
