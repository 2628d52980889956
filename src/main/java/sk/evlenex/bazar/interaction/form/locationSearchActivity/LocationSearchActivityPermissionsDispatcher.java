/*
 * Guards registerAccessFineLocation behind the fine and coarse location permissions. The check
 * method calls it at once when both are held and otherwise requests them with request code 0.
 * onRequestPermissionsResult, fed by the activity, calls it for that code only if PermissionUtils
 * verifies the grant results; other codes are ignored.
 */
package sk.evlenex.bazar.interaction.form.locationSearchActivity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LocationSearchActivityPermissionsDispatcher {
  private static final int REQUEST_REGISTERACCESSFINELOCATION = 0;

  private static final String[] PERMISSION_REGISTERACCESSFINELOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private LocationSearchActivityPermissionsDispatcher() {
  }

  static void onRequestPermissionsResult(LocationSearchActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REGISTERACCESSFINELOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.registerAccessFineLocation();
      }
      break;
      default:
        break;
    }
  }

  static void registerAccessFineLocationWithPermissionCheck(LocationSearchActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REGISTERACCESSFINELOCATION)) {
      target.registerAccessFineLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REGISTERACCESSFINELOCATION, REQUEST_REGISTERACCESSFINELOCATION);
    }
  }
}
