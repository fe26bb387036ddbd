/*
 * Reads the installed app's version name from PackageManager and decides from a server VersionInfo
 * whether an upgrade can be offered.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.VersionInfo;

public class AppVersionUtil {

    public static final String VERSION_FLAG_ONE = "1";

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static String getVersionName() {
        // Stays empty if the package lookup throws, so that case returns "" rather than null.
        String version = "";
        try {
            PackageInfo info = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 判断是否需要升级
     */
    public static boolean isUpgradeAvailable(VersionInfo versionInfo) {

        if (versionInfo == null) {
            return false;
        }
        // Both a download URL and an upgradeType of 1 or 2 are needed. Any other type, for example
        // 0, returns false even when a URL is present.
        if (!ToolBox.isStringEmpty(versionInfo.downloadURL)
                && (versionInfo.upgradeType == 1 || versionInfo.upgradeType == 2)) {
            return true;
        }
        return false;
    }

}
