/*
 * Central store of shared constants: Intent extra and Bundle keys, SharedPreferences keys,
 * activity request and result codes, and storage paths. Nested classes group the result codes
 * (ResultCodes), the user preference keys (UserPrefKeys) and the directory names and paths
 * (AppPaths). Almost all members are plain literals. The exceptions are the storage paths,
 * computed once from Environment when their class is first initialized, and the four remind-switch
 * key methods, which append the current user id on every call. Several constants share one string
 * value, so code using either name addresses the same entry.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * All members, including the nested classes, are static, so everything is reached through the
 * class name and no instance is ever needed.
 */
public class AppConstants {

    /**
     * Values handed back through setResult; they are a separate number space from the
     * REQUEST_CODE_* values further down, which identify the request rather than its outcome.
     */
    public static class ResultCodes {
        /**
         * Equals 0, the same value as Activity.RESULT_CANCELED, so a result handler cannot tell
         * the two apart.
         */
        public static final int RESULT_NONE = 0;
        /**
         * Custom outcomes must stay distinct from each other and from Activity.RESULT_OK (-1) and
         * RESULT_CANCELED (0), or a handler branching on resultCode would take the wrong path.
         */
        public static final int RESULT_CODE_1001 = 1001;
        public static final int RESULT_CODE_1002 = 1002;

    }


    /**
     * 频道id
     */
    public static final String CHANNEL_ID = "channelId";
    /**
     * Snake-case "channel_name"; CHANNEL_NAME_CAMEL further down is the different string
     * "channelName", so a value put under one is not found under the other.
     */
    public static final String CHANNEL_NAME = "channel_name";
    /**
     * 选中的tab位置
     */
    public static final String CHECKED_TAB_POSITION = "checkedTabPosition";
    /**
     * 文章Id
     */
    public static final String ARTICLE_ID = "articleId";
    /**
     * bookId
     */
    public static final String BOOK_ID = "bookId";
    /**
     * 商家Id
     */
    public static final String SELLER_ID = "sellerId";

    /**
     * "article_id" differs from ARTICLE_ID ("articleId"); keys are compared as exact strings, so
     * sender and receiver must use the same constant.
     */
    public static final String ARTICLE_ID_KEY="article_id";

    /**
     * "seller_id" differs from SELLER_ID ("sellerId") above and from INTENT_SELLER_ID below; the
     * three address three separate entries.
     */
    public static final String SELLER_ID_KEY="seller_id";
    public static final String SELLER_LIST = "seller_list";

    /**
     * 启动APP的来源
     */
    //表示从webView 内部的js调用而启动
    public static final String FROM_WEBVIEW = "from_webview";
    //表示从push通知栏进过来的
    public static final String FROM_PUSH = "from_push";
    //表示App内部自己启动
    public static final String FROM_APP = "from_app";

    /**
     * These intent_-prefixed keys are separate from CHANNEL_ID and CHANNEL_NAME above, even though
     * they carry similar data; mixing the two families between sender and receiver loses the
     * value.
     */
    public static final String INTENT_CHANNEL_ID = "intent_channel_id";
    public static final String INTENT_CHANNEL = "intent_channel";
    public static final String INTENT_CHANNEL_NAME = "intent_channel_name";
    public static final String INTENT_EVENT_KEY = "intent_eventkey";
    //采用默认名称和描述
    public static final String DEFAULT_NAME = "defaultname";
    public static final String NEED_REC = "needrec";
    public static final String DEFAULT_ID = "defaultid";
    //"appconfig_response"
    public static final String APPCONFIG_RESPONSE="appconfig_response";
    /**
     * A number, not a key; as a float, an int width divided by it is computed in floating point,
     * e.g. 720 / DESIGN_WIDTH gives about 0.667, where an int 1080 would give 0.
     */
    public static final float DESIGN_WIDTH = 1080.0f;
    public static final String INTENT_NICK_NAME = "intent_nick_name";
    public static final String INTENT_HEADIMG_CLIP_RESULT = "intent_headimg_clip_result";
    public static final String BUCKET_ID = "bucket_id";
    /**
     * Camel-case "intentUrl", unlike the snake-case intent_ keys around it; reuse the constant
     * rather than retyping the string.
     */
    public static final String INTENT_URL = "intentUrl";
    public static final String INTENT_DOWNLOAD_URL = "intent_download_url";
    public static final String INTENT_STYLE_ID = "intent_style_id";
    public static final String INTENT_STYLE_NAME = "intent_style_name";
    public static final String INTENT_SPACE_NAME = "intent_space_name";
    public static final String INTENT_COLLECTION_ID = "intent_collection_id";
    public static final String INTENT_COLLECTION_TITLE = "intent_collection_title";
    public static final String INTENT_TITLE = "intent_title";
    /**
     * APP免签到
     */
    public static final String TIME = "time";
    /**
     * Preference keys whose values are times; each is one fixed string, so any per-user separation
     * has to come from a suffix added where the key is used.
     */
    public static final String APP_LAST_IN_DRESS_PHOTO_TIME = "appLastInDressPhotoTime";
    public static final String APP_LAST_IN_PLACE_TIME = "appLastInPlaceTime";
    /**
     * DeviceUtils appends the user id to this key only while UserSession.isCertificateValid()
     * holds, e.g. user id 42 gives "appLastLoginTime42"; otherwise the plain "appLastLoginTime"
     * entry is shared.
     */
    public static final String APP_LAST_LOGIN_TIME = "appLastLoginTime";
    public static final String APP_PAUSE_TIME = "appPauseTime";
    public static final String INTENT_CASE_ID = "intent_case_id";
    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_MODULE_ID = "intent_module_id";
    public static final String INTENT_SPACE_ID = "intent_space_id";
    public static final String HOME_SHOW_LOCATION = "homeShowLocation";

    public static final String SELECTED_LOCATION = "selectedLocation";
    public static final String APP_VERCODE = "appVercode";
    /**
     * Also serves as the last path segment of SKIN_DIR_PATH, so changing it moves the skin
     * directory.
     */
    public static final String SKIN_PACKAGE_NAME = "android.skin";
    public static final String MENU_ID = "menu_id";
    /**
     * Same string as UserPrefKeys.SELLER_CATEGORY_FIRST_ID_PREF, but not as
     * SELLER_CATEGORY_FIRST_ID ("seller_category_first_id") further down.
     */
    public static final String SELLER_CATEGORY_FIRST_ID_KEY = "sellerCategoryFirstId";
    public static final String TOPIC_ID = "topicId";
    public static final String SHOW_BUSINESS = "showBusiness";
    public static final String NAME = "name";
    public static final String INTENT_TEAM_DATA = "intent_team_data";
    public static final String INTENT_PAGE_JUMP = "intent_page_jump";
    public static final String INTENT_PAGE_NUM = "intent_page_num";
    public static final String INTENT_HOME_NAME = "intent_home_name";
    public static final String INTENT_PAGE_TAB = "intent_page_tab";
    public static final String INTENT_TAB_INDEX = "intent_tab_index";
    public static final String INTENT_BEAN = "intent_bean";
    public static final String INTENT_TAG_ID = "intent_tag_id";
    public static final String INTENT_PARAM = "intent_param";
    public static final String INTENT_CONFIG = "intent_config";
    public static final String INTENT_PAGE_JUMP_TYPE = "intent_page_jump_type";
    public static final String HELP_INFO = "help_info";
    public static final String POI_ITEM = "poi_item";
    public static final String INTENT_BUSINESS_TYPE = "intent_business_type";
    public static final String INTENT_BUSINESS_ID = "intent_business_id";
    public static final String INTENT_BUSINESS_TYPE_NAME = "intent_business_type_name";
    public static final String PICTURE_LIST = "picturelist";
    public static final String ALL_PICTURE_LIST = "allpicturelist";
    public static final String INTENT_SELLER_ID = "intent_seller_id";
    public static final String INTENT_GUID = "intent_guid";
    public static final String INTENT_BUNDLE = "intent_bundle";
    public static final String INTENT_SELLER_PHONE = "intent_seller_phone";
    public static final String SELLER_CATEGORY_FIRST_ID = "seller_category_first_id";
    public static final String INTENT_SELLER_NAME = "intent_seller_name";
    public static final String SEARCH_KEYWORDS = "search_keywords";
    public static final String INTENT_TOPIC_SELECTED = "intent_topic_selected";
    public static final String INTENT_SELLER_SELECTED = "intent_seller_selected";
    public static final String INTENT_USER_ID = "intent_user_id";
    public static final String INTENT_CATEGORY_ID = "intent_category_id";
    public static final String IS_POST = "isPost";
    public static final String TOPIC_SELECT = "topic_select";
    public static final String TOPIC_ALL = "topic_all";
    public static final String INTENT_USER_SELECTED = "intent_user_selected";
    public static final String INTENT_PLACE_LIST = "intent_place_list";
    public static final String FRAME_BITMAP_SELECTED = "frame_bitmap_selected";
    public static final String PLACE_ITEM_LIST = "place_item_list";
    /**
     * The value has a capital L ("menu_List"); keys are case-sensitive, so a lowercase literal
     * would not match.
     */
    public static final String MENU_LIST = "menu_List";
    public static final String COMBO_ID = "combo_id";
    /**
     * DeviceUtils.hasShownDialog and setShownDialog append the user id while the certificate is
     * valid, giving one flag per such user plus one shared unsuffixed flag.
     */
    public static final String HAS_SHOW_DIALOG = "has_show_dialog";
    public static final String PLATFORM_ACTIVE = "platform_active";
    /**
     * Distinct from HOME_SHOW_LOCATION and SELECTED_LOCATION above; the three strings name three
     * separate entries.
     */
    public static final String HOME_SELECT_LOCATION = "home_select_location";
    public static final String DATA = "data";
    public static final String MONEY = "money";
    public static final String ENTER_MSG_PAGE_TIME = "enter_msg_page_time";
    public static final String MHL_APP_OPENED = "mhl_app_opened";


    /**
     * Request codes for startActivityForResult, named after their own values; each must be unique
     * among the requests one activity or fragment issues, so onActivityResult can tell the replies
     * apart. All stay below 65536, the lower-16-bit limit the support FragmentActivity enforces
     * for requests started from a fragment.
     */
    public static final int REQUEST_CODE_110 = 110;
    public static final int REQUEST_CODE_111 = 111;
    public static final int REQUEST_CODE_112 = 112;
    public static final int REQUEST_CODE_113 = 113;
    public static final int REQUEST_CODE_114 = 114;
    public static final int REQUEST_CODE_115 = 115;
    /**
     * REQUEST_CODE_1113 further down continues this set and follows the same uniqueness rule.
     */
    public static final int REQUEST_CODE_1112 = 1112;

    public static final String DIARY_PRE_DATA = "diary_pre_data";
    public static final String DIARY_REC_TOPICS = "diary_rec_topics";
    public static final String DIARY_STAGE = "diary_stage";
    public static final String DIARY_STAGE_POSITION = "diary_stage_position";
    public static final String DIARY_SECOND_STAGE_POSITION = "diary_second_stage_position";

    //首次碰撞 进入商家详情
    public static final String FIRST_IN_PRODUCT = "first_in_product";
    //首次碰撞 进入场地详情
    public static final String FIRST_IN_PLACE_PRODUCT = "first_in_place_product";
    //首次点击 进入H5详情
    public static final String FIRST_IN_H5_PRODUCT = "first_in_h5_product";
    //首次进入 相册
    public static final String FIRST_IN_H5_PHOTO = "first_in_h5_photo";

    public static final String ARTICLE = "article";
    public static final String RECEIVER_USER_ID = "receiver_user_id";

    public static final String LETTER_TITLE = "letter_title";
    public static final String COMMENT_TITLE = "comment_title";

    public static final String INTENT_WEDDING_TITLE = "intent_wedding_title";
    //区分进入 备婚/婚纱摄影/talking
    //是否从婚礼管家进入
    public static final String COME_FROM_FLAG = "come_from_flag";
    public static final String WEDDING_PLAN = "wedding_plan";
    public static final String WEDDING_DRESS = "wedding_dress";
    public static final String WEDDING_PHOTO = "wedding_photo";
    public static final String WEDDING_FIND = "wedding_find";

    /**
     * "seller_filter" differs from UserPrefKeys.FILTER_SELLER ("filter_seller"); the two are not
     * interchangeable.
     */
    public static final String SELLER_FILTER = "seller_filter";

    /**
     * Holds the same "channelId" as CHANNEL_ID, so either name reads and writes one and the same
     * extra.
     */
    public static final String CHANNEL_ID_ALT = "channelId";
    /**
     * Camel-case "channelName", a different key from the snake-case CHANNEL_NAME.
     */
    public static final String CHANNEL_NAME_CAMEL = "channelName";

    public static final String CHANNEL_LIST = "channelList";

    public static final  String ACTIVATION = "activation";

    public static final String ACTIVE = "active";

    public static final String STARTUP = "startup";

    public static final int REQUEST_CODE_1113 = 1113;

    public static final String COLLECT_HAS_FIRST_IN = "collect_has_first_in";

    public static final String HIDE_TASK = "hideTask";
    public static final String INTENT_TIME = "intentTime";
    public static final String HOME_TAB = "home_tab";
    public static final String HOME_BANNERS = "home_banners";
    public static final String WEDDING_TAB = "wedding_tab";
    /**
     * Includes the leading dot and is lowercase, so "a.gif".endsWith(GIF_SUFFIX) is true but
     * "A.GIF" matches only after lowercasing.
     */
    public static final String GIF_SUFFIX = ".gif";
    public static final String JUMP = "jump";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_TYPE = "product_type";
    public static final String PRODUCT_DATA = "product_data";
    public static final String INTENT_ARTICLE_LABEL = "intent_article_label";
    public static final String INTENT_ARTICLE_LABEL_ID = "intent_article_label_id";
    /**
     * Same "articleId" value as ARTICLE_ID; both names address the same entry.
     */
    public static final String ARTICLE_ID_CAMEL = "articleId";

    public static final String VIDEO_ID = "videoId";
    public static final String VIEW_TYPE = "view_type";
    public static final String INTENT_SCAN_INDEX = "intent_scan_index";
    public static final String INTENT_NEED_MARK = "intent_need_mark";
    public static final String INTENT_SCAN_PICS = "intent_scan_pics";
    public static final String INTENT_SCAN_DELETE = "intent_scan_delete";
    public static final String INTENT_PROTECTIONS = "intent_protections";
    public static final String IS_DIARY = "isDiary";
    public static final String INTENT_STAGE_LIST = "intent_stage_list";
    public static final String INTENT_FORM_LIST = "intent_form_list";
    public static final String OPEN_FROM = "open_from";
    /**
     * "intent_from" and OPEN_FROM ("open_from") are separate keys; a value written under one is
     * absent under the other.
     */
    public static final String INTENT_FROM = "intent_from";
    public static final String SEARCH_TYPE = "searchType";
    //用户信息缓存到Preferences的key值常量
    public static class UserPrefKeys {
        public static final String USER_MATER_LIST = "userMaterList";
        public static final String IS_FOCUSED = "isFocused";
        public static final String CERTIFICATION = "certification";
        public static final String BIRTH_DAY = "birthDay";
        public static final String MARRY_DATE = "marryDate";
        public static final String SEX = "sex";
        public static final String USER_PROVINCE = "user_province";
        public static final String USER_CITY = "user_city";
        //seller
        public static final String SELLER_CATEGORY_FIRST_ID_PREF = "sellerCategoryFirstId";
        public static final String SELLER_CATEGORY_FIRST_NAME = "sellerCategoryFirstName";
        public static final String SELLER_CATEGORY_SECOND = "sellerCategorySecond";
        public static final String SELLER_CATEGORY_ID_SECOND = "sellerCategoryIdSecond";
        /**
         * Same "sellerId" string as the outer SELLER_ID; Intent extras and SharedPreferences are
         * separate stores, so the shared text does not make entries collide across them.
         */
        public static final String SELLER_ID_PREF = "sellerId";
        public static final String COUNTRY_NAME = "countryName";
        public static final String PROVINCE_NAME = "proviceName";
        public static final String CITY_NAME = "cityName";
        public static final String DISTRICT_NAME = "districtName";
        public static final String CITY_ID = "cityId";
        public static final String PROVINCE_ID = "provinceId";
        public static final String COUNTRY_ID = "countryId";
        public static final String DISTRICT_ID = "districtId";
        public static final String SUPPLY_STATUS = "supplyStatus";
        public static final String IS_SHOW_DEMAND = "isShowDemand";
        //分享异常数据
        public static final String IS_EXCEPTION= "isException";
        //本地为用户收藏时，记录是否同步成功的标志
        public static final String STRATEGY_COLLECT_SUCCESS = "strategyCollectSuccess";

        public static final String USER_FAV_SYNC = "user_fav_sync";
        //评论缓存
        public static final String COMMENT_CACHE = "comment_cache";
        public static final String SEARCH_HISTORY="search_history";
        public static final String FILTER_SELLER = "filter_seller";
        public static final String APP_VERSION_INFO="app_version_info";
        //音视频离线缓存
        public static final String CACHE_ESSAY = "cache_essay";
        public static final String CACHE_VIDEO = "cache_vedio";

        public static final String FANS_COUNT = "fansCount";
        public static final String FOCUSED_COUNT = "focusedCount";
        public static final String DRAFT_COUNT = "draftCount";
        public static final String CURRENT_LOCATION_CITY = "current_location_cityname";

        /**
         * DeviceUtils keeps its generated id under the literal preference key "androidUniqueId",
         * not under DEVICE_ID or ANDROID_ID.
         */
        public static final String DEVICE_ID = "device_id";
        public static final String ANDROID_ID = "Android_id";
        public static final String SIM_SERIAL_NUMBER = "Sim_Serial_Number";

        public static final String SHOW_GUIDE   = "show_guide";

        /**
         * These session keys carry no user id of their own, unlike the remind-switch methods
         * below, so any per-user split must come from the caller.
         */
        public static final String USER_TOKEN   = "user_token";
        public static final String USER_ID      = "userId";
        public static final String USER_NICKNAME= "user_nickname";
        public static final String USER_HEADPIC = "user_headpic";
        public static final String USER_PHONE   = "user_phone";
        public static final String CERTIFICATE_STATUS="certificateStatus"; // 认证审核状态
        //	消息推送设置 (keys of the user signed in at the time of the call)
        public static String allRemindSwitchKey() { return "all_remind_switch"+UserSession.getUserId(); }
        /**
         * These three follow the same pattern with other prefixes; no prefix is the leading part
         * of another, so two different switches never produce the same key.
         */
        public static String privateMsgRemindSwitchKey() { return "private_msg_remind_switch"+UserSession.getUserId(); }
        public static String commentRemindSwitchKey() { return "comment_remind_switch"+UserSession.getUserId(); }
        public static String praiseRemindSwitchKey() { return "praise_remind_switch"+UserSession.getUserId(); }


    }


    /**
     * Built once during class initialization from the public external directory "mhl" (its path
     * via File.toString), a separator and SKIN_PACKAGE_NAME, e.g. <external
     * root>/mhl/android.skin. As a static final field it keeps that value for the whole process,
     * even if storage is later remounted.
     */
    public static final String SKIN_DIR_PATH = Environment.getExternalStoragePublicDirectory("mhl")
            + File.separator + AppConstants.SKIN_PACKAGE_NAME;

    /**
     * PICTURE_DIR, CACHE_DIR, CONFIG_CACHE_DIR and DOWNLOAD_DIR begin with a separator so they can
     * be appended straight to a root, as CacheUtils does with FileUtils.getCacheRoot. CACHE_DIR
     * and CONFIG_CACHE_DIR are sibling folders, so clearing one does not touch the other.
     * DCIM_DIR, APP_DCIM_DIR and FRAME_DCIM_DIR are absolute and fixed when AppPaths is first
     * initialized. DCIM_APP_PATH is relative and, unlike the others, ends with a separator.
     */
    public static class AppPaths {
        public static final String APP_DIR_NAME = "mhunli";
        public static final String FRAME_DIR_NAME = "mhunliframe";
        /**
         * 存放图片的路径
         */
        public static final String PICTURE_DIR = File.separator + "picture";
        /**
         * 存放缓存的路径
         */
        public static final String CACHE_DIR = File.separator + "cache";
        //配置信息缓存
        public static final String CONFIG_CACHE_DIR = File.separator + "config/cache";
        /**
         * 存放下载文件的路径
         */
        public static final String DOWNLOAD_DIR = File.separator + "download";
        /**
         * 存放系统相册的路径
         */
        public static final String DCIM_DIR = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();


        /**
         * 存放应用相册的路径
         */
        public static final String APP_DCIM_DIR = DCIM_DIR + File.separator + APP_DIR_NAME;

        /**
         * 保存相册
         */
        public static final String FRAME_DCIM_DIR = DCIM_DIR + File.separator + FRAME_DIR_NAME;

        /**
         * 存放应用相册的路径
         */
        public static final String DCIM_APP_PATH = File.separator + "DCIM" + File.separator + APP_DIR_NAME + File.separator;
    }

    //截取视频时使用
    public static final String IS_VIDEO = "isVideo";
    public static final String MEDIA_INFO_LOCAL = "MEDIA_INFO_LOCAL";

    /**
     * 从IM聊天界面进入
     */
    public static final String INTENT_IS_FROM_IM = "intent_is_from_im";
}
