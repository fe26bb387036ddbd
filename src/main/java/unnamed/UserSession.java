/*
 * Keeps the logged-in user's profile in PreferenceHelper under fixed string keys. saveUser writes
 * the profile fields with one commit, the small setters write one key each and commit, getters
 * read back with a default when a key is absent, and clearUserInfo removes most of the keys. The
 * writer, the getter and clearUserInfo must use the same key string, so renaming a key in only one
 * place breaks the round trip. The status checks build on getCertificateStatus and
 * getSellerCategoryFirstId.
 */
package unnamed;

import com.dream.wedding.bean.pojo.MatterItem;
import com.dream.wedding.bean.pojo.User;

import java.util.List;

public class UserSession {
    /**
     * Default for absent int status keys, so an unset status is told apart from stored values such
     * as 0.
     */
    private static final int NO_STATUS = -1;
    /**
     * Default when no user id is stored; isCurrentUserId(0) then returns true.
     */
    private static final long NO_USER_ID = 0l;

    //判断用户是否有认证，前提是用户登录了
    public static boolean isCertificateValid() {
        // False when the stored status is 5 or absent; any other value, 0 included, counts as
        // valid.
        return getCertificateStatus() != 5 && getCertificateStatus() != NO_STATUS;
    }

    public static boolean isCertificateInvalid() {
        // Exact negation of isCertificateValid.
        return getCertificateStatus() == 5 || getCertificateStatus() == NO_STATUS;
    }

    public static boolean isCurrentUser(User user) {
        // A null user is never current; otherwise its guid is compared with the stored id.
        return user != null && getUserId() == user.guid;
    }

    public static boolean isCurrentUserId(long userId) {
        return getUserId() == userId;
    }

    public static boolean isException() {
        // Only a stored 1 counts; an absent key reads as 0 and gives false.
        int isException = PreferenceHelper.getInt("isException", 0);
        return isException == 1;
    }

    public static long getUserId() {
        return PreferenceHelper.getLong("userId", NO_USER_ID);
    }

    public static int getSupplyStatus() {
        return PreferenceHelper.getInt("supplyStatus", NO_STATUS);
    }

    public static int getShowDemand() {
        return PreferenceHelper.getInt("isShowDemand", NO_STATUS);
    }

    public static String getUserNickname() {
        return PreferenceHelper.getStringOrEmpty("user_nickname");
    }

    public static int getCertificateStatus() {
        return PreferenceHelper.getInt("certificateStatus", NO_STATUS);
    }

    public static boolean isCertified() {
        // Status 4 already passes isCertificateValid, so this holds exactly when the stored status
        // is 4.
        return isCertificateValid() && getCertificateStatus() == 4;
    }

    /**
     * 判断是否是个人认证的卖家
     */
    public static boolean isSeller() {
        // The category id defaults to 2, so a valid certificate with no stored category counts as
        // a seller.
        return isCertificateValid() && getSellerCategoryFirstId() == 2;
    }

    public static int getSellerCategoryFirstId() {
        return PreferenceHelper.getInt("sellerCategoryFirstId", 2);
    }

    public static long getSellerId() {
        return PreferenceHelper.getLong("sellerId", NO_USER_ID);
    }

    public static void setUserNickname(String nickname) {
        PreferenceHelper.putString("user_nickname", nickname);
        PreferenceHelper.commit();

    }

    public static String getUserToken() {
        return PreferenceHelper.getStringOrEmpty("user_token");
    }

    public static void setUserToken(String token) {
        // Null or empty tokens are ignored and the old token stays; clearUserInfo is the way to
        // remove it.
        if (!ToolBox.isStringEmpty(token)) {
            PreferenceHelper.putString("user_token", token);
            PreferenceHelper.commit();
        }
    }

    public static String getUserPhone() {
        return PreferenceHelper.getStringOrEmpty("user_phone");
    }

    public static String getSellerCategoryFirstName() {
        return PreferenceHelper.getStringOrEmpty("sellerCategoryFirstName");
    }

    public static String getUserHeadpic() {
        return PreferenceHelper.getStringOrEmpty("user_headpic");
    }

    public static void setUserHeadpic(String keyId) {
        PreferenceHelper.putString("user_headpic", keyId);
        PreferenceHelper.commit();

    }

    public static long getBirthDay() {
        return PreferenceHelper.getLong("birthDay", 0L);
    }

    public static long getMarryDate() {
        return PreferenceHelper.getLong("marryDate", 0L);
    }

    public static int getSex() {
        return PreferenceHelper.getInt("sex", 0);
    }

    public static List<MatterItem> getUserMaterList() {
        // Reads back the list that saveUser stores with putList under the same key.
        return PreferenceHelper.getList("userMaterList", MatterItem.class);
    }

    public static String getCountryName() {
        return PreferenceHelper.getStringOrEmpty("countryName");
    }

    public static String getProvinceName() {
        return PreferenceHelper.getStringOrEmpty("proviceName");
    }

    public static String getCityName() {
        return PreferenceHelper.getStringOrEmpty("cityName");
    }

    public static String getDistrictName() {
        return PreferenceHelper.getStringOrEmpty("districtName");
    }

    public static void saveIsException(User user) {
        // Writes only this key and leaves the rest of the profile as saved.
        PreferenceHelper.putInt("isException", user.isException);
        PreferenceHelper.commit();
    }

    public static void saveUser(User user) {
        // The user must be non-null. userId is written only for a positive guid and phone only
        // when non-empty, so earlier values survive in those cases; every other field is
        // overwritten, even with zero or null.
        if (user.guid > 0) {
            PreferenceHelper.putLong("userId", user.guid);
        }
        PreferenceHelper.putString("user_nickname", user.nickName);
        PreferenceHelper.putString("user_headpic", user.headImage);
        if (!ToolBox.isStringEmpty(user.phone)) {
            PreferenceHelper.putString("user_phone", user.phone);
        }
        PreferenceHelper.putInt("certificateStatus", user.certificateStatus);
        PreferenceHelper.putString("certification", user.certification);
        PreferenceHelper.putInt("isFocused", user.isFocused);
        PreferenceHelper.putLong("sellerId", user.sellerId);
        PreferenceHelper.putInt("sellerCategoryIdSecond", user.sellerCategorySecondId);
        PreferenceHelper.putString("sellerCategorySecond", user.sellerCategorySecondName);
        PreferenceHelper.putString("sellerCategoryFirstName", user.sellerCategoryFirstName);
        PreferenceHelper.putInt("sellerCategoryFirstId", user.sellerCategoryFirstId);
        PreferenceHelper.putLong("birthDay", user.birthDay);
        PreferenceHelper.putInt("sex", user.sex);
        PreferenceHelper.putLong("marryDate", user.marryDate);
        PreferenceHelper.putList("userMaterList", user.userMaterList);
        PreferenceHelper.putString("countryName", user.countryName);
        PreferenceHelper.putString("proviceName", user.proviceName);
        PreferenceHelper.putString("cityName", user.cityName);
        PreferenceHelper.putString("districtName", user.districtName);
        PreferenceHelper.putLong("cityId", user.cityId);
        PreferenceHelper.putLong("countryId", user.countryId);
        PreferenceHelper.putLong("provinceId", user.provinceId);
        PreferenceHelper.putLong("districtId", user.districtId);
        PreferenceHelper.putInt("supplyStatus", user.supplyStatus);
        PreferenceHelper.putInt("isShowDemand", user.isShowDemand);

        PreferenceHelper.commit();
    }

    /**
     * Each counter setter commits on its own; clearUserInfo removes the focus and fan counts but
     * not draftCount.
     */
    public static void setFocusedCount(int count) {
        PreferenceHelper.putInt("focusedCount", count);
        PreferenceHelper.commit();
    }

    public static void setFansCount(int count) {
        PreferenceHelper.putInt("fansCount", count);
        PreferenceHelper.commit();
    }

    public static void setDraftCount(int count) {
        PreferenceHelper.putInt("draftCount", count);
        PreferenceHelper.commit();
    }

    public static void clearUserInfo() {
        // Keys not listed here, such as user_phone, sellerCategoryFirstId, draftCount and the
        // per-user strategy keys, stay stored, so getUserPhone still returns the old number and
        // getSellerCategoryFirstId the old id.
        PreferenceHelper.remove("cityId");
        PreferenceHelper.remove("countryId");
        PreferenceHelper.remove("provinceId");
        PreferenceHelper.remove("districtId");
        PreferenceHelper.remove("birthDay");
        PreferenceHelper.remove("sex");
        PreferenceHelper.remove("marryDate");
        PreferenceHelper.remove("userMaterList");
        PreferenceHelper.remove("countryName");
        PreferenceHelper.remove("proviceName");
        PreferenceHelper.remove("cityName");
        PreferenceHelper.remove("districtName");

        PreferenceHelper.remove("supplyStatus");
        PreferenceHelper.remove("isShowDemand");
        PreferenceHelper.remove("userId");
        PreferenceHelper.remove("user_nickname");
        PreferenceHelper.remove("user_headpic");
        PreferenceHelper.remove("user_token");
        PreferenceHelper.remove("fansCount");
        PreferenceHelper.remove("focusedCount");
        PreferenceHelper.remove("comment_cache");
        PreferenceHelper.remove("certificateStatus");
        PreferenceHelper.remove("certification");
        PreferenceHelper.remove("isFocused");

        PreferenceHelper.remove("sellerId");
        PreferenceHelper.remove("sellerCategoryIdSecond");
        PreferenceHelper.remove("sellerCategorySecond");
        PreferenceHelper.remove("sellerCategoryFirstName");
        PreferenceHelper.remove("isException");

        PreferenceHelper.commit();
    }

    /**
     * Location ids default to 0 when absent and are written by saveUser.
     */
    public static long getCityId() {
        return PreferenceHelper.getLong("cityId", 0L);
    }

    public static long getProvinceId() {
        return PreferenceHelper.getLong("provinceId", 0L);
    }

    public static long getCountryId() {
        return PreferenceHelper.getLong("countryId", 0L);
    }

    public static long getDistrictId() {
        return PreferenceHelper.getLong("districtId", 0L);
    }

    public static boolean isStrategyCollectPending() {
        // The key carries the current user id, so each user has their own flag: user 42 reads
        // strategyCollectSuccess42, and with no user stored the suffix is 0. An absent or zero
        // value means pending.
        return PreferenceHelper.getInt("strategyCollectSuccess" + getUserId(), 0) == 0;
    }

    public static void setStrategyCollectSuccess(int result) {
        // Writes under the current user's key; any nonzero result ends the pending state for that
        // user.
        PreferenceHelper.putInt("strategyCollectSuccess" + getUserId(), result);
        PreferenceHelper.commit();
    }
}
