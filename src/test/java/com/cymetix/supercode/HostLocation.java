package com.cymetix.supercode;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's location under Robolectric (a device): the user has allowed the app to use it, and the GPS and network
 * providers (on, as Robolectric's are) have a fix, near the stand-in's inspected stores.
 */
final class HostLocation {

    static final double LATITUDE = 30.5928;
    static final double LONGITUDE = 114.3055;

    private HostLocation() {
    }

    /**
     * Both location permissions are granted before any fix is posted. One identical fix then goes
     * to each provider, so a screen that reads either GPS or network sees the same point.
     */
    static void install() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(LATITUDE);
            fix.setLongitude(LONGITUDE);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            // Both the wall-clock and elapsed-realtime stamps are taken at install time, so the
            // fix is as fresh as this call on either clock.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
        }
    }
}
