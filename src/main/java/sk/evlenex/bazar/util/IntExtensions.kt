/*
 * Converts whole days to milliseconds, for example 2 gives 172800000.
 */
package sk.evlenex.bazar.util

import java.util.concurrent.TimeUnit

fun Int.daysToMillis() = TimeUnit.DAYS.toMillis(this.toLong())
