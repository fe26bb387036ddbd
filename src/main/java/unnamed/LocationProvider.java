/*
 * Location hooks: requestLocation reports coordinates and an address through LocationCallback, and
 * sendLocation sends a chosen position with its address.
 */
package unnamed;

import android.content.Context;

public interface LocationProvider {

    void requestLocation(Context context, LocationCallback callback);

    void sendLocation(Context context, double latitude, double longitude, String address);

    interface LocationCallback {
        void onLocation(double latitude, double longitude, String address);
    }
}
