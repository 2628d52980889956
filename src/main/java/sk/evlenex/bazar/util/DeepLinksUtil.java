package sk.evlenex.bazar.util;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads ids from web links opened in the app. An id is the leading number of a path segment, as in
 * "/auto/123456-skoda-octavia" or "/myadverts/detail/123456", or else the "id" query parameter.
 */
public class DeepLinksUtil {

    private static final long NO_ID = -1L;
    private static final Pattern ID_SEGMENT = Pattern.compile("^(\\d+)(\\D.*)?$");
    private static final String ID_PARAMETER = "id";

    /**
     * @return id of the advertisement in the link, -1 when it holds none
     */
    public static long getAdIdFromUri(Uri uri) {
        String id = getIdFromUri(uri);
        try {
            return id != null ? Long.parseLong(id) : NO_ID;
        } catch (NumberFormatException e) {
            // more digits than a long holds
            return NO_ID;
        }
    }

    /**
     * @return id of the conversation in the link, null when it holds none
     */
    public static String getConversationIdFromUri(Uri uri) {
        return getIdFromUri(uri);
    }

    private static String getIdFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        for (String segment : uri.getPathSegments()) {
            Matcher matcher = ID_SEGMENT.matcher(segment);
            if (matcher.matches()) {
                return matcher.group(1);
            }
        }
        String id = uri.isHierarchical() ? uri.getQueryParameter(ID_PARAMETER) : null;
        return id != null && id.matches("\\d+") ? id : null;
    }
}
