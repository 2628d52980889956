/*
 * Static helpers for views, colors, network checks and search text. removeDiacritic feeds
 * stringToReqex, which turns a query into a lowercase alternation of word stems. isConnectedFast
 * reads the active network through getNetworkInfo, then passes its type and subtype to
 * isConnectionFast. The two blur paths both hand a bitmap to the fragment's behaviour, which must
 * be a BaseBlurryBehaviour or the cast throws.
 */
package sk.evlenex.bazar.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.behaviour.BaseBlurryBehaviour;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.isbase.util.Utils;

/**
 * Universal class for utilities.
 */
public class BazarUtil extends Utils {

  // replacement characters for U+00C0..U+017F
  private static final String DIACRITIC_MAP = "AAAAAAACEEEEIIIIDNOOOOO\u00d7\u00d8UUUUYI\u00dfaaaaaaaceeeeiiii\u00f0nooooo\u00f7\u00f8uuuuy\u00feyAaAaAaCcCcCcCcDdDdEeEeEeEeEeGgGgGgGgHhHhIiIiIiIiIiJjJjKkkLlLlLlLlLlNnNnNnnNnOoOoOoOoRrRrRrSsSsSsSsTtTtTtUuUuUuUuUuUuWwYyYZzZzZzF";

  public static void createBlurredImageAndSet(Context appContext, final CoreFragment fragment, ViewGroup rootLayout) {
    if (Build.VERSION.SDK_INT >= 17) {
      // On API 17 and up, the blur is delivered through the callback, so the image is set later,
      // not before this method returns.
      BlurBuilder.blur(appContext.getApplicationContext(), rootLayout, new onBlurryFinishCallback() {
        @Override public void onBlurryFinish(Bitmap bitmap) {
          //noinspection unchecked
          ((BaseBlurryBehaviour) fragment.getBehaviour()).setImage(bitmap);
        }
      });

    } else if (rootLayout.getWidth() != 0) {

      // The screenshot is used only for its size and config. The bitmap that is set is a fresh one
      // filled with a single color.
      Bitmap screenBitmap = BlurBuilder.getScreenshot(rootLayout);
      Bitmap blurredBitmap = Bitmap.createBitmap(screenBitmap.getWidth(), screenBitmap.getHeight(),
          screenBitmap.getConfig());
      Canvas canvas = new Canvas(blurredBitmap);
      canvas.drawColor(appContext.getResources().getColor(R.color.advanced_search_selected_button_background));
      //noinspection unchecked
      ((BaseBlurryBehaviour) fragment.getBehaviour()).setImage(blurredBitmap);
    }
  }

  public static int getColor(Context appContext, int color) {
    Resources resources = appContext.getResources();
    // From Android M the theme-aware overload is used, with a null theme. Older versions only have
    // the one-argument call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return resources.getColor(color, null);
    } else {
      return resources.getColor(color);
    }
  }

  private static NetworkInfo getNetworkInfo(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Returns null when the service is unavailable or no network is active. isConnectedFast treats
    // either case as not fast.
    return cm != null ? cm.getActiveNetworkInfo() : null;
  }

  public static boolean isConnectedFast(Context context) {
    NetworkInfo info = getNetworkInfo(context);
    return (info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype()));
  }

  public static String removeDiacritic(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Only chars from 0xC0 to 0x17F are replaced. They are replaced by offset into
      // DIACRITIC_MAP, so char 0xC1 reads index 1. Chars outside that range are copied unchanged.
      if (c >= 0xC0 && c <= 0x17F) {
        c -= 0xC0;
        c = DIACRITIC_MAP.charAt(c);
      }

      sb.append(c);
    }

    return sb.toString();
  }

  /**
   * Sets number of stars to viewgroup of ImageViews
   *
   * @param ratings number of stars
   * @param group   viewgroup to set this stars
   */
  public static void setRatings(int ratings, ViewGroup group) {
    // Always touches exactly five children, so the group needs at least five ImageView children.
    // For example, ratings 3 fills children 0 to 2 and leaves 3 and 4 empty.
    for (int i = 0; i < 5; i++) {
      if (ratings > i) {
        ((ImageView) group.getChildAt(i)).setImageResource(R.drawable.ic_star_yellow);
      } else {
        ((ImageView) group.getChildAt(i)).setImageResource(R.drawable.ic_ad_detail_star_yellow_empty);
      }
    }
  }

  /**
   * Converts search text to regular expression.
   */
  public static String stringToReqex(String advertListRequested) {

    String search = BazarUtil.removeDiacritic(advertListRequested).toLowerCase();
    // Diacritics are removed before lowercasing and splitting on non-word characters, so accented
    // letters inside the map's range do not break a word apart.
    String[] splittedRequest = search.split("\\W");
    Set<String> tmpSet = new HashSet<>();
    for (String s : splittedRequest) {
      s.trim();
      // if length of splitted word > 2, remove the last letter
      if (s.length() >= 3) {
        // Words of three or more chars keep all but their last letter, and shorter ones are
        // dropped. The set also removes duplicates, so "auto auto kolo" gives the stems "aut" and
        // "kol".
        tmpSet.add(s.substring(0, s.length() - 1));
      }
    }

    String searchReq = "";
    Iterator<String> it = tmpSet.iterator();
    // if there is at least one member of set
    if (tmpSet.size() >= 1) {
      // The first stem has no leading separator and the rest are joined with "|". The order
      // follows HashSet iteration. If no word qualifies, the result is an empty string.
      searchReq = searchReq + it.next();
    }
    // iterate rest of set
    while (it.hasNext()) {
      searchReq = searchReq + "|" + it.next();
    }
    return searchReq;
  }

  public static boolean isConnectionFast(int type, int subType) {
    // Wi-Fi always counts as fast. Mobile depends on the subtype, and any other network type is
    // slow.
    if (type == ConnectivityManager.TYPE_WIFI) {
      return true;
    } else if (type == ConnectivityManager.TYPE_MOBILE) {
      switch (subType) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
          return false;
        case TelephonyManager.NETWORK_TYPE_CDMA:
          return false;
        case TelephonyManager.NETWORK_TYPE_EDGE:
          return false;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
          return true;
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
          return true;
        case TelephonyManager.NETWORK_TYPE_GPRS:
          return false;
        case TelephonyManager.NETWORK_TYPE_HSDPA:
          return true;
        case TelephonyManager.NETWORK_TYPE_HSPA:
          return true;
        case TelephonyManager.NETWORK_TYPE_HSUPA:
          return true;
        case TelephonyManager.NETWORK_TYPE_UMTS:
          return true;
        case TelephonyManager.NETWORK_TYPE_EHRPD:
          return true;
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
          return true;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
          return true;
        case TelephonyManager.NETWORK_TYPE_IDEN:
          return false;
        case TelephonyManager.NETWORK_TYPE_LTE:
          return true;
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
        // Unknown or unlisted mobile subtypes count as slow.
        default:
          return false;
      }
    } else {
      return false;
    }
  }
}
