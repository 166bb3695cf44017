// Stand-in for SimpleLocation (im.delight.android.location, not served by the registry): only the members this app calls.
package im.delight.android.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/** The device's position from the LocationManager: the last known fix, kept current while updates run. */
public class SimpleLocation {

    private static final long INTERVAL_MILLIS = 10 * 60 * 1000;
    private static final float DISTANCE_METERS = 0f;

    private final LocationManager locationManager;
    private Location position;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            position = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public SimpleLocation(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        position = lastKnownPosition();
    }

    /** Whether a location provider (network or GPS) is switched on. */
    public boolean hasLocationEnabled() {
        return locationManager != null
                && (isEnabled(LocationManager.NETWORK_PROVIDER) || isEnabled(LocationManager.GPS_PROVIDER));
    }

    /** Opens the system's location settings so the user can switch location on. */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts listening for new fixes from the best enabled provider. */
    public void beginUpdates() {
        String provider = provider();
        if (provider == null) {
            return;
        }
        try {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                position = last;
            }
            locationManager.requestLocationUpdates(provider, INTERVAL_MILLIS, DISTANCE_METERS, listener);
        } catch (SecurityException noPermission) {
            // Without the location permission the position stays as it is.
        }
    }

    /** Stops listening for new fixes. */
    public void endUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    /** Latitude of the latest fix, or 0 when there is none. */
    public double getLatitude() {
        return position == null ? 0.0 : position.getLatitude();
    }

    /** Longitude of the latest fix, or 0 when there is none. */
    public double getLongitude() {
        return position == null ? 0.0 : position.getLongitude();
    }

    private boolean isEnabled(String provider) {
        try {
            return locationManager.isProviderEnabled(provider);
        } catch (IllegalArgumentException unknownProvider) {
            return false;
        }
    }

    private String provider() {
        if (locationManager == null) {
            return null;
        }
        if (isEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (isEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    private Location lastKnownPosition() {
        String provider = provider();
        if (provider == null) {
            return null;
        }
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException noPermission) {
            return null;
        }
    }
}
