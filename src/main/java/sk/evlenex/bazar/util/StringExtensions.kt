/*
 * Holds standalone String helpers with no shared state. They format numbers, turn HTML into styled
 * text, colour a character range, pull a YouTube id from a link, test for a number, hash with MD5
 * and strip accents.
 */
package sk.evlenex.bazar.util

import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import java.security.MessageDigest
import java.text.Normalizer

fun String.formatThousands(): String = when {
  // Integers are tried first, so "1234" becomes "1,234" and "1234.5" falls through to two decimals
  // as "1,234.50". The grouping and decimal marks follow the default locale, and text that is not
  // numeric is returned unchanged.
  this.toIntOrNull() != null -> String.format("%,d", this.toInt())
  this.toDoubleOrNull() != null -> String.format("%1\$,.2f", this.toDouble())
  else -> this
}

// Html -----------------------------------------------------------------------------------------------------------------------------

@Suppress("DEPRECATION")
fun String.fromHtml(): Spanned {
  // Newlines are turned into <br> first because HTML parsing would fold them into spaces. API 24
  // and above take the variant with a mode flag.
  return when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    true -> Html.fromHtml(
        replace("\n", "<br>"),
        Html.FROM_HTML_MODE_LEGACY
    )
    else -> Html.fromHtml(replace("\n", "<br>"))
  }
}

fun fromHtmlSanitize(data: String): Spanned {
  return when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(
        data.replace("\n", "<br>"),
        Html.FROM_HTML_MODE_LEGACY
    )
    else -> @Suppress("DEPRECATION")
    Html.fromHtml(data.replace("\n", "<br>"))
  }
}

// Html -----------------------------------------------------------------------------------------------------------------------------
// SpannableString -----------------------------------------------------------------------------------------------------------------------------
fun String.getSpannableString(start: Int, end: Int, color: Int): SpannableString {
  val spannableString = SpannableString(this)
  spannableString.setSpan(ForegroundColorSpan(color), start, end, 33)
  return spannableString
}
// SpannableString -----------------------------------------------------------------------------------------------------------------------------
// Youtube -----------------------------------------------------------------------------------------------------------------------------
fun String.getYouTubeId(): String? {
  val uri = Uri.parse(this)
  // For "watch?v=abc" the v parameter gives "abc". For a short link like "youtu.be/abc" there is
  // no v, so the last path segment is used.
  return uri.getQueryParameter("v") ?: uri.lastPathSegment
}
// Youtube -----------------------------------------------------------------------------------------------------------------------------

fun String.isNumber(): Boolean = Regex("-?\\d+(\\.\\d+)?").matches(this)

/**
 * Returns the raw 16-byte digest, not a hex string, and hashes the bytes of the platform default
 * charset.
 */
fun String.md5() = MessageDigest.getInstance("MD5").digest(this.toByteArray())

fun String.removeAccents(): String {
  // NFD splits a letter such as "č" into "c" plus a combining mark. The non-ASCII filter below
  // then drops the mark, and it also drops any other non-ASCII character entirely.
  val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
  return normalized.replace("[^\\p{ASCII}]"
      .toRegex(), "")
}
