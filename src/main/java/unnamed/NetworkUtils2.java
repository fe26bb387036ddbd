package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {


    /**
     * 当前网络是否是WiFi
     *
     * @param context 上下文实例
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // not WiFi.
        return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo();
    }
}
