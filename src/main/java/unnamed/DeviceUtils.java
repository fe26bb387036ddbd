/*
 * Supplies device and app facts: a persistent device id, the app version name, model, OS version,
 * channel, manifest meta-data, and per-user flags in preferences. getUniqueId resolves the id in
 * three tiers: the preference copy, then an id file on external storage (or internal storage when
 * external is not mounted), then a fresh MD5 of the telephony device id plus a MAC address,
 * falling back to a random UUID. writeIdFile stores a new id in both places. Per-user flags use a
 * constant plus the user id while UserSession reports a valid certificate. getInstance lazily
 * creates one shared instance, which caches the version name.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dream.wedding.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {
    /**
     * 设备ID文件名
     */
    private static final String DEVICE_FILE_NAME = ".DEVICES";
    /**
     * The dir
     */
    private static final String DEVICE_DIR = "aray/cache/devices";

    private static DeviceUtils instance;
    /**
     * null means not yet read. After the first getVersionName it holds the version, or "" on
     * lookup failure, so PackageManager is queried only once.
     */
    private String cachedVersionName;

    public static DeviceUtils getInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
        }
        return instance;
    }

    public String getUniqueId() {
        // The preference copy wins over the file, so an id stays stable even if the file is later
        // deleted.
        String androidUniqueId = PreferenceHelper.getStringOrEmpty("androidUniqueId");
        if (!ToolBox.isStringEmpty(androidUniqueId)) {
            return androidUniqueId;
        }

        // readIdFile returns null when the file cannot be read, e.g. on first run before any file
        // exists.
        String id = readIdFile(BaseApplication.getInstance());
        StringBuilder info = new StringBuilder();
        if (!ToolBox.isStringEmpty(id)) {
            // Copies the file's id into preferences so later calls take the fast path; the file
            // itself is not rewritten.
            PreferenceHelper.putString("androidUniqueId", id);
            PreferenceHelper.commit();
            return id;
        } else {
            try {
                // Each source sits in its own try block, so a failure in one, such as a
                // SecurityException from telephony, still lets the other contribute.
                String tmDevice = readDeviceId(BaseApplication.getInstance());
                if (!ToolBox.isStringEmpty(tmDevice)) {
                    info.append(tmDevice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // getMacAddress returns "" when neither interface exists. A null hardware address
                // throws inside it, and the exception is caught here. Stripping colons turns
                // "0A:FF" into "0AFF".
                String metaAddress = DeviceUtils.getMacAddress();
                metaAddress = metaAddress.replace(":", "");
                if (!ToolBox.isStringEmpty(metaAddress)) {
                    info.append(metaAddress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When neither source gave anything, a dash-free random UUID is used. The id is then
            // not reproducible on this device and survives only through the file and the
            // preference copy.
            if(info.length()<=0){
                info.append(UUID.randomUUID().toString().replace("-",""));
            }
            // The stored id is the lowercase hex MD5 (32 characters) of the collected text,
            // whichever source fed it.
            id = md5(info.toString(), false);
            // The UUID fallback guarantees content here, so this branch runs whenever a new id is
            // generated.
            if (info.length() > 0) {
                writeIdFile(id, BaseApplication.getInstance());
            }
            return id;
        }
    }


    private static String readIdFile(Context context) {
        File file = getDeviceFile(context);
        StringBuilder buffer = new StringBuilder();
        // Reads the whole file as UTF-8, one character at a time. Any IOException, including a
        // missing file, yields null.
        try {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            Reader in = new BufferedReader(isr);

            int i;
            while((i = in.read()) > -1) {
                buffer.append((char)i);
            }

            ((BufferedReader)in).close();
            return buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    private static String readDeviceId(Context context) {
        // Without READ_PHONE_STATE it returns null before touching the TelephonyManager; a null
        // manager yields "".
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=PackageManager.PERMISSION_GRANTED)
        {
            return null;
        }

        return tm == null?"":tm.getDeviceId();

    }

    private static String getMacAddress() {
        StringBuffer buf = new StringBuffer();

        try {
            // eth1 is tried first, then wlan0.
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if(networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }

            if(networkInterface == null) {
                return "";
            }

            byte[] addr = networkInterface.getHardwareAddress();
            int length = addr.length;

            for(int i = 0; i < length; ++i) {
                Byte b = Byte.valueOf(addr[i]);
                // Formatter adds 256 to a negative Byte for %X, so every byte gives two uppercase
                // hex digits plus ':', e.g. 0x0A and 0xFF give "0A:FF" once the trailing colon is
                // removed.
                buf.append(String.format("%02X:", new Object[]{b}));
            }

            if(buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }

            return buf.toString();
        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeIdFile(String id, Context context) {
        // Preferences are written and committed first, so the id survives even if the file write
        // below fails. FileOutputStream truncates, so any old file content is replaced.
        PreferenceHelper.putString("androidUniqueId", id);
        PreferenceHelper.commit();
        File file = getDeviceFile(context);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");
            out.write(id);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String md5(String string, boolean upperCase) {
        byte[] hash = (byte[])null;

        try {
            // Hashes string.getBytes() in the platform default charset (UTF-8 on Android); any
            // exception gives "".
            MessageDigest digest = MessageDigest.getInstance("MD5");
            hash = digest.digest(string.getBytes());
            return bytesToHex(hash, upperCase);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String bytesToHex(byte[] bytes, boolean upperCase) {
        StringBuilder hexString = new StringBuilder();
        int length = bytes.length;

        for(int i = 0; i < length; ++i) {
            byte b = bytes[i];
            // Maps the signed byte to 0..255, e.g. -1 becomes 255 ("ff"). Values below 16 get a
            // leading "0" so each byte adds exactly two digits, e.g. 10 becomes "0a".
            int unsignedInt = b;
            if(b < 0) {
                unsignedInt = b + 256;
            }

            if(unsignedInt < 16) {
                hexString.append("0");
            }

            hexString.append(Integer.toHexString(unsignedInt));
        }

        return upperCase?hexString.toString().toUpperCase():hexString.toString().toLowerCase();
    }

    private static File getDeviceFile(Context context) {
        // "mounted" is Environment.MEDIA_MOUNTED. The choice follows the current mount state, so
        // an id written to one location is not visible from the other; the preference copy still
        // returns it. The path literals match DEVICE_DIR and DEVICE_FILE_NAME, so changing those
        // constants alone does not move the file.
        if(Environment.getExternalStorageState().equals("mounted")) {
            File dir = new File(Environment.getExternalStorageDirectory(), "aray/cache/devices");
            if(!dir.exists()) {
                dir.mkdirs();
            }

            return new File(dir, ".DEVICES");
        } else {
            File dir = new File(context.getFilesDir(), "aray/cache/devices");
            if(!dir.exists()) {
                dir.mkdirs();
            }

            return new File(dir, ".DEVICES");
        }
    }

    public String getVersionName() {
        if (cachedVersionName == null) {
            PackageManager packageManager = BaseApplication.getInstance()
                    .getPackageManager();
            PackageInfo packageInfo;

            try {
                packageInfo = packageManager.getPackageInfo(
                        BaseApplication.getInstance().getPackageName(), 0);
                // String.valueOf turns a null versionName into the text "null", which is then
                // cached like any other value.
                cachedVersionName = String.valueOf(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                cachedVersionName = "";
            }
        }
        return cachedVersionName;
    }


    public String getModel() {
        return Build.MODEL;
    }

    /**
     * ZTE phones mount their storage under /sdcard-ext, which the video cache path has to follow.
     */
    public static boolean isZte() {
        // Case-insensitive substring match on either field, so a model such as "ZTE Blade" matches
        // whatever the manufacturer string says.
        return Build.MANUFACTURER.toLowerCase().contains("zte") || Build.MODEL.toLowerCase().contains("zte");
    }
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
    public String getAppChannel() {
        return BaseApplication.getInstance().getChannelId();
    }

    /**
     * @param context     上下文
     * @param metaDataKey 清单文件中的key
     * @return 清单文件中的元数据值，未获取到时返回null
     */
    public static String getMetaData(Context context, String metaDataKey) {
        // Returns null for a null context, an empty key, a missing package, absent meta-data, or a
        // value that is not a String, since Bundle.getString yields null for other types.
        if (context == null || TextUtils.isEmpty(metaDataKey)) {
            return null;
        }

        String channel = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (null != pm) {
                ApplicationInfo meta = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != meta) {
                    if (null != meta.metaData) {
                        channel = meta.metaData.getString(metaDataKey);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    public static void saveLastLoginDate() {
        // Stores today's date as yyyy-MM-dd under the user-suffixed key while the certificate is
        // valid, otherwise under the plain shared key.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        PreferenceHelper.putString(AppConstants.APP_LAST_LOGIN_TIME+(UserSession.isCertificateValid()?UserSession.getUserId():""),
                sdf.format(new Date()));
        PreferenceHelper.commit();
    }

    public static boolean isLoginDateChanged() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String newDate = sdf.format(new Date());
        // Compares calendar dates as text; an absent entry falls back to the fixed default
        // literal, so it counts as changed on any other day. The result is false only after
        // saveLastLoginDate has run the same day under the same key.
        String localDate = PreferenceHelper.getString(AppConstants.APP_LAST_LOGIN_TIME+(UserSession.isCertificateValid()?UserSession.getUserId():""), "2017-01-01");//init value for first login.
        if (!localDate.equals(newDate)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean hasShownDialog() {
        // Uses the same user-or-shared key rule as the login date; the flag is false when it was
        // never set.
        return PreferenceHelper.getBoolean(AppConstants.HAS_SHOW_DIALOG+(UserSession.isCertificateValid()?UserSession.getUserId():""), false);
    }

    public static void setShownDialog(boolean shownDialog) {
        PreferenceHelper.putBoolean(AppConstants.HAS_SHOW_DIALOG+(UserSession.isCertificateValid()?UserSession.getUserId():""),shownDialog);
        PreferenceHelper.commit();
    }
}
