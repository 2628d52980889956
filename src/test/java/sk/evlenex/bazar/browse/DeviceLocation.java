package sk.evlenex.bazar.browse;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's position: under Robolectric there are no Google Play services behind
 * the real FusedLocationProviderClient, so its last known location is this one (Žilina centre).
 */
@Implements(FusedLocationProviderClient.class)
public class DeviceLocation {
    public static final double LATITUDE = 49.2231, LONGITUDE = 18.7394;

    @Implementation
    protected Task<Location> getLastLocation() {
        Location here = new Location("fused");
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        return Tasks.forResult(here);
    }
}
