/*
 * Gathers public string constants and nothing else: the class has no state and no methods. Each
 * constant is a compile-time constant, so javac copies its value into every class that uses it,
 * and a changed value reaches those classes only when they are recompiled. The values are exact
 * strings whose casing follows no single rule, so a new constant should copy the expected spelling
 * rather than derive it from the Java name.
 */
package unnamed;

public class RouteKeys {

    /**
     * These category words reappear as prefixes of compound values further down; for example,
     * "emcee" plus "case" gives EMCEE_CASE's "emceecase".
     */
    public static final String PLACE_LOOKUP = "placeLookup";
    public static final String FOLLOWSHOT = "followshot";
    public static final String EMCEE = "emcee";
    public static final String OVERSEAS = "overseas";
    public static final String TRAVEL_PHOTO = "travelPhoto";
    public static final String MAIL_BEAN = "mailBean";
    public static final String SEARCH_DETAIL = "searchDetail";
    public static final String HOMEPAGE = "homepage";
    /**
     * These join a prefix and a suffix with mixed case. The suffixes case, combo, seller and diary
     * stay lowercase, as in "findSchemecase", while Topic is capitalized, as in "findSchemeTopic".
     */
    public static final String FIND_SCHEME_CASE = "findSchemecase";
    public static final String FIND_SCHEME_COMBO = "findSchemecombo";
    public static final String FIND_SCHEME_SELLER = "findSchemeseller";
    public static final String FIND_SCHEME_DIARY = "findSchemediary";
    public static final String FIND_SCHEME_TOPIC = "findSchemeTopic";
    public static final String FIND_PHOTO_CASE = "findPhotocase";
    public static final String FIND_PHOTO_COMBO = "findPhotocombo";
    public static final String FIND_PHOTO_SELLER = "findPhotoseller";
    public static final String FIND_PHOTO_DIARY = "findPhotodiary";
    public static final String FIND_PHOTO_TOPIC = "findPhotoTopic";
    /**
     * Uses "works" where the scheme and photo groups use "case". Its value "findDressworks"
     * differs from FIND_DRESS_WORKS_CAMEL's "findDressWorks" only in the case of W, so
     * String.equals tells them apart but equalsIgnoreCase would not.
     */
    public static final String FIND_DRESS_WORKS = "findDressworks";
    public static final String FIND_DRESS_COMBO = "findDresscombo";
    public static final String FIND_DRESS_SELLER = "findDressseller";
    public static final String FIND_DRESS_DIARY = "findDressdiary";
    public static final String FIND_DRESS_TOPIC = "findDressTopic";
    public static final String EMCEE_CASE = "emceecase";
    public static final String EMCEE_COMBO = "emceecombo";
    public static final String EMCEE_SELLER = "emceeseller";
    public static final String HOME_MENGHUNLI = "homeMenghunli";
    public static final String TRAVEL_PHOTO_TOPIC = "travelPhotoTopic";
    public static final String OVERSEAS_CASE = "overseascase";
    public static final String OVERSEAS_COMBO = "overseascombo";
    public static final String OVERSEAS_SELLER = "overseasseller";
    public static final String OVERSEAS_DIARY = "overseasdiary";
    public static final String OVERSEAS_TOPIC = "overseasTopic";
    /**
     * These values capitalize each inner word, as in "publishDiarySecondStep", unlike the
     * lowercase compound suffixes above.
     */
    public static final String PUBLISH_DIARY_STAGE_SELECT = "publishDiaryStageSelect";
    public static final String PUBLISH_DIARY_SECOND_STEP = "publishDiarySecondStep";
    public static final String PUBLISH_DIARY_THIRD_STEP = "publishDiaryThirdStep";
    public static final String PUBLISH_POST = "publishPost";
    public static final String PUBLISH_VIDEO = "publishVideo";
    /**
     * Unlike most values, these begin with a capital letter, as do "H5Page", "ImagePreview",
     * "Destination" and "SellerSiteDetailActivity".
     */
    public static final String PLACE_BALLROOM_DETAIL = "PlaceBallroomDetail";
    public static final String PLACE_MENU_DETAIL = "PlaceMenuDetail";
    public static final String HOME_ALL_DIARY = "homeAllDiary";
    public static final String H5_PAGE = "H5Page";
    public static final String IMAGE_PREVIEW = "ImagePreview";
    /**
     * The book suffix is lowercase here, matching DIARY_BOOK's "diarybook", while Diary keeps its
     * capital.
     */
    public static final String HOME_ALL_DIARY_BOOK = "homeAllDiarybook";
    public static final String IMAGE_DIARY = "imagediary";
    public static final String DIARY_BOOK = "diarybook";

    public static final String DESTINATION = "Destination";
    public static final String DREAM_WEDDING_LOGIN = "dreamWeddingLogin";
    public static final String PAGE_BIND = "pageBind";
    public static final String PAGE_POLICY = "pagePolicy";
    public static final String SEARCH_RESULT = "searchResult";
    /**
     * These two values are all lowercase, unlike SELLER_DETAIL's "sellerDetail" further down.
     */
    public static final String SELLER_PICTURE_LIST = "sellerpicturelist";
    public static final String SELLER_IMAGE = "sellerimage";
    public static final String EMCEE_DIARY = "emceediary";
    public static final String EMCEE_TOPIC = "emceeTopic";
    public static final String MAKEUP_CASE = "makeupcase";
    public static final String MAKEUP_COMBO = "makeupcombo";
    public static final String MAKEUP_SELLER = "makeupseller";
    public static final String MAKEUP_DIARY = "makeupdiary";
    public static final String MAKEUP_TOPIC = "makeupTopic";
    public static final String FOLLOWSHOT_CASE = "followshotcase";
    public static final String FOLLOWSHOT_COMBO = "followshotcombo";
    public static final String FOLLOWSHOT_SELLER = "followshotseller";
    public static final String FOLLOWSHOT_DIARY = "followshotdiary";
    public static final String FOLLOWSHOT_TOPIC = "followshotTopic";
    /**
     * The Java names split video and camera with an underscore, but the values run them together
     * as "videocamera".
     */
    public static final String VIDEO_CAMERA_CASE = "videocameracase";
    public static final String VIDEO_CAMERA_COMBO = "videocameracombo";
    public static final String VIDEO_CAMERA_SELLER = "videocameraseller";
    public static final String VIDEO_CAMERA_DIARY = "videocameradiary";
    public static final String VIDEO_CAMERA_TOPIC = "videocameraTopic";
    /**
     * This group capitalizes every suffix, as in "placeLookupSeller", unlike the lowercase
     * "seller" in the other groups.
     */
    public static final String PLACE_LOOKUP_SELLER = "placeLookupSeller";
    public static final String PLACE_LOOKUP_DIARY = "placeLookupDiary";
    public static final String PLACE_LOOKUP_TOPIC = "placeLookupTopic";
    public static final String FIND_DRESS_WORKS_CAMEL = "findDressWorks";
    public static final String FIND_TOPIC = "findTopic";
    public static final String TRAVEL_PHOTO_CASE = "travelPhotocase";
    public static final String TRAVEL_PHOTO_COMBO = "travelPhotocombo";
    public static final String TRAVEL_PHOTO_SELLER = "travelPhotoseller";
    public static final String TRAVEL_PHOTO_DIARY = "travelPhotodiary";
    public static final String LAST_PAGE = "lastpage";
    public static final String LABEL = "label";
    public static final String SECOND_LABEL = "secondlabel";
    public static final String LETTER_DETAIL = "letterDetail";
    public static final String HOME_LETTER = "homeletter";
    public static final String DIARY_ASSEMBLE = "diaryassemble";
    public static final String SELLER_SITE_DETAIL_ACTIVITY = "SellerSiteDetailActivity";
    public static final String EVALUATE_DETAIL = "evaluateDetail";
    public static final String EVALUATE_RELEASE = "evaluateRelease";
    /**
     * Ends in uppercase ALL, the same ending the seller list values below use.
     */
    public static final String COMMODITY_EVALUATE_ALL = "commodityevaluateALL";
    public static final String HOME_ME_APPOINT = "homeMeAppoint";
    /**
     * collect stays lowercase in "homeMecollect", while its neighbours capitalize Appoint and
     * Focus.
     */
    public static final String HOME_ME_COLLECT = "homeMecollect";
    public static final String HOME_ME_FOCUS = "homeMeFocus";
    public static final String BUDGET = "budget";
    public static final String BUDGET_RESULT = "budgetresult";
    public static final String WEDDING_STRATEGY = "weddingstrategy";
    public static final String WEDDING_LIST = "weddinglist";
    public static final String LUCKY_DAY = "luckyday";
    /**
     * Both values end in uppercase "ID".
     */
    public static final String SELLER_ID = "sellerID";
    public static final String ARTICLE_ID = "articleID";

    //seller
    public static final String SELLER_COMBO_ALL = "sellercomboALL";
    /**
     * Except for SELLER_DETAIL, values in this block end in uppercase "ALL" after a mostly
     * lowercase middle; "sellerdressSingleALL" still keeps the capital S of Single.
     */
    public static final String SELLER_DIARY_ALL = "sellerdiaryALL";
    public static final String SELLER_CASE_ALL = "sellercaseALL";
    public static final String SELLER_TOGETHER_ALL = "sellertogetherALL";
    public static final String SELLER_DRESS_SINGLE_ALL = "sellerdressSingleALL";
    public static final String SELLER_DETAIL = "sellerDetail";
    public static final String SELLER_ESSAY_ALL = "selleressayALL";
    public static final String SELLER_EVALUATE_ALL = "sellerevaluateALL";

    /**
     * From here on, the Detail values are camel case with a capital D, for example "comboDetail"
     * and "longArticleDetail".
     */
    public static final String COMBO_DETAIL = "comboDetail";
    public static final String CASE_DETAIL = "caseDetail";
    public static final String DRESS_SINGLE_DETAIL = "dressSingleDetail";
    public static final String PLACE_DETAIL = "placeDetail";

    public static final String WORKS_DETAIL = "worksDetail";
    public static final String DIARY_DETAIL = "diaryDetail";
    public static final String ESSAY_DETAIL = "essayDetail";
    public static final String LONG_ARTICLE_DETAIL = "longArticleDetail";
	
    /**
     * These home values and the find values below are the prefixes of compound keys above; for
     * example, FIND_SCHEME's "findScheme" begins "findSchemecase".
     */
    public static final String HOME_SELLER = "homeSeller";
    public static final String HOME_FIND = "homeFind";
    public static final String HOME_ME = "homeMe";
    public static final String FIND_SCHEME = "findScheme";
    public static final String FIND_PHOTO = "findPhoto";
public static final String FIND_DRESS = "findDress";

}
