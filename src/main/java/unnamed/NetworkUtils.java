/*
 * Answers two separate questions about the device's network. isWifi reads the active connection
 * from the system ConnectivityManager. getIpAddress walks the Java network interfaces for this
 * device's own address. The two parts share no state.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {


    /**
     * 当前网络是否是WiFi
     *
     * @param context 上下文实例
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network gives null and so false; an active network that reports itself
        // unavailable is also not counted as Wi-Fi.
        return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, which isWifi checks for.
        return connectivity.getActiveNetworkInfo();
    }

    /**
     * This device's own address on the first active, non-loopback interface: an IPv4 address when
     * useIPv4 is true, else an IPv6 one without its zone suffix. "" when there is none.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            // Interfaces that are down or loopback are skipped, and the first address of the
            // wanted family found in enumeration order is returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return host;
                    }
                    if (!useIPv4 && !isIPv4) {
                        int zone = host.indexOf('%');
                        // An IPv6 address such as fe80::1%wlan0 loses its zone and becomes
                        // FE80::1, with hex letters uppercased.
                        return zone < 0 ? host.toUpperCase() : host.substring(0, zone).toUpperCase();
                    }
                }
            }
        } catch (Exception e) {
            // Any socket error ends the search, and the method falls through to the empty string.
            e.printStackTrace();
        }
        return "";
    }
}
