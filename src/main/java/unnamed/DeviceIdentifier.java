package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dream.wedding.base.BaseApplication;

/**
 * The phone's hardware ids sent in the request header: IMEI (GSM) and MEID (CDMA). The caller
 * checks READ_PHONE_STATE first. Returns "" when there is no telephony service or no such id.
 */
public class DeviceIdentifier {

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        String imei;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            imei = tm.getImei();
        } else {
            imei = tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM ? tm.getDeviceId() : null;
        }
        return imei == null ? "" : imei;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMeid() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        String meid;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            meid = tm.getMeid();
        } else {
            meid = tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ? tm.getDeviceId() : null;
        }
        return meid == null ? "" : meid;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
