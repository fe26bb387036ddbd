/*
 * Declares only public static final constants: strings that read as event names or info keys, and
 * four ints, TYPE_1 to TYPE_4, equal to 1 to 4. The value, not the constant name, is the string,
 * and the two often differ in casing or wording. For example, THIRD_CAPTCHA is "thethirdcaptcha"
 * and ASSESS_DIARY_DETAIL is "AssessDiaryDetail" with a capital A, while LAUD_DIARY_DETAIL is
 * "laudDiaryDetail".
 */
package unnamed;

/**
 * No constructor is declared, so Java supplies the default public one, and the class holds no
 * instance state.
 */
public class EventParams {
    /*================================事件参数=================================*/
    /**
     * 屏幕值
     */
    public static final String SCREEN_ID = "screenID";

    /**
     * 美好里ID
     */
    public static final String BEAN_ID = "beanId";

    /**
     * 供应商ID
     */
    public static final String SELLER_ID = "sellerId";

    /**
     * 供应商分类ID
     */
    public static final String SELLER_CATEGORY_FIRST_ID = "sellerCategoryFirstId";

    /**
     * 商品ID
     */
    public static final String PRODUCT_ID = "productId";

    /**
     * 子分类
     */
    public static final String CATEGORY = "category";

    /**
     * 来源：区分详情页入口类型
     */
    public static final String TYPE = "type";

    /**
     * 活动ID
     */
    public static final String ACTIVITY_ID = "activityID";

    /**
     * 文章ID
     */
    public static final String ARTICLE_ID = "articleId";

    /**
     * 详情页来源
     */
    public static final String PAGE_TYPE = "pageType";

    /**
     * 搜索值
     */
    public static final String SEARCH_VALUE = "searchValue";

    //话题ID
    public static final String TOPIC_ID = "topicId";


    /**
     * 日记本主题id
     */
    public static final String DIARY_BOOK_ID = "diaryBookId";

    /**
     * url
     */
    public static final String URL = "URL";

    //直接点击联系供应商
    public static final String CLICK_PHONE_SELLER = "clickPhoneSeller";

    //私信供应商
    public static final String CLICK_LETTER_SELLER = "clickLetterSeller";

    //电话联系场地
    public static final String CLICK_PHONE_PLACE = "clickPhonePlace";

    //私信场地
    public static final String CLICK_LETTER_PLACE = "clickLetterPlace";

    //电话联系套餐里的商家
    public static final String PHONE_COMBO_DETAIL = "phoneComboDetail";

    //电话联系单品里的商家
    public static final String PHONE_SINGLE_DETAIL = "phoneSingleDetail";

    //私信套餐里的商家
    public static final String LETTER_COMBO_DETAIL = "letterComboDetail";

    //私信单品里的商家
    public static final String LETTER_SINGLE_DETAIL = "letterSingleDetail";

    //案例电话
    public static final String PHONE_CASE_DETAIL = "phoneCaseDetail";
    //案例私信
    public static final String LETTER_CASE_DETAIL = "letterCaseDetail";

    /**
     * This value is a separate string from HOME_MENGHUNLI_EJECT, HOME_MENGHUNLI_BANNER and
     * HOME_MENGHUNLI_HOTWEDDING_CLICK, although all share the Menghunli wording.
     */
    public static final String HOME_TAB_MENGHUNLI_CLICK = "homeTabMenghunliClick";
    /**
     * This is a distinct string from HOME_TAB_FIND_CLICK, which is declared further down.
     */
    public static final String HOME_FIND_TOPIC_CLICK = "homeFindTopicClick";


    /**
     * TYPE_1 to TYPE_4 are plain ints placed between groups of strings. Nothing in their
     * declarations ties an int to the group around it.
     */
    public static final int TYPE_1 = 1;


    //日记部分
    //日记本商品页签供应商功能点
    public static final String DIARY_DETAIL_ALL_SELLER = "diaryDetailAllseller";

    //日记本商品页签套餐功能点
    public static final String DIARY_DETAIL_ALL_COMBO = "diaryDetailAllcombo";

    //点击收藏套餐
    public static final String CLICK_COLLECT_COMBO = "clickcollectCombo";

    //点击收藏单品
    public static final String CLICK_COLLECT_SINGLE = "clickcollectSingle";

    //点赞案例稿
    public static final String LAUD_CASE_DETAIL = "laudCaseDetail";

    //收藏案例稿
    public static final String COLLECT_CASE_DETAIL = "collectCaseDetail";

    //收藏日记本
    public static final String COLLECT_DIARY_DETAIL = "collectDiaryDetail";

    //点赞日记
    public static final String LAUD_DIARY_DETAIL = "laudDiaryDetail";

    //评论日记详情
    public static final String ASSESS_DIARY_DETAIL = "AssessDiaryDetail";

    //关注日记详情
    public static final String FOLLOW_DIARY_DETAIL = "FollowDiaryDetail";

    //点赞文章
    public static final String LAUD_ESSAY_DETAIL = "laudEssayDetail";

    //收藏文章
    public static final String COLLECT_ESSAY_DETAIL = "collectEssayDetail";

    //评论文章
    public static final String ASSESS_ESSAY_DETAIL = "AssessEssayDetail";

    //关注文章
    public static final String FOLLOW_ESSAY_DETAIL = "FollowEssayDetail";

    //进入app
    public static final String ENTER = "enter";
    //登录app
    public static final String LAND = "land";
    //验证码登录
    public static final String CAPTCHA = "captcha";
    //微信登录
    public static final String WECHAT_LOGIN = "wechatLogin";
    //QQ登录
    public static final String QQ_LOGIN = "qqLogin";
    //微博登录
    public static final String SINA_LOGIN = "sinaLogin";
    //第三方方式登录获取验证码
    public static final String THIRD_CAPTCHA = "thethirdcaptcha";
    //第三方方式登录提交
    public static final String THIRD_LAND = "thethirdland";


    //点击美好里banner
    public static final String MAIL_BEAN_CLICK = "mailBeanClick";

    //点击评论日记详情
    public static final String ASSESS_DIARY_DETAIL_CLICK = "AssessDiaryDetailClick";

    //点击点赞日记详情
    public static final String LAUD_DIARY_DETAIL_CLICK = "laudDiaryDetailClick";

    //点击日记详情
    public static final String DIARY_DETAIL_CLICK = "diaryDetailClick";

    //点击我的页签
    public static final String HOME_TAB_ME_CLICK = "homeTabMeClick";

    //点击私信页签
    public static final String HOME_TAB_LETTER_CLICK = "homeTabLetterClick";

    //点击首页供应商图标
    public static final String SELLER_HOME_SELLER = "sellerHomeSeller";
    /**
     * The six values from here through OVERSEAS_HOTWEDDING_CLICK share the suffix
     * "HotweddingClick". The camera one is camel-cased "videoCamera..." here, but
     * VIDEO_CAMERA_CLICK below is "videocameraClick", so the two spellings differ.
     */
    public static final String FOLLOWSHOT_HOTWEDDING_CLICK = "followshotHotweddingClick";//跟拍
    public static final String VIDEO_CAMERA_HOTWEDDING_CLICK = "videoCameraHotweddingClick";//摄像
    public static final String EMCEE_HOTWEDDING_CLICK = "emceeHotweddingClick";//主持
    public static final String MAKEUP_HOTWEDDING_CLICK = "makeupHotweddingClick";//化妆造型
    public static final String TRAVEL_PHOTO_HOTWEDDING_CLICK = "travelPhotoHotweddingClick";//旅拍
    public static final String OVERSEAS_HOTWEDDING_CLICK = "overseasHotweddingClick";//海外
    /**
     * The banner values follow no single casing. "findphotobanner" is all lower case, while its
     * neighbours use camel case.
     */
    public static final String TRAVEL_PHOTO_BANNER = "travelPhotoBanner";//旅拍banner点击
    public static final String OVERSEAS_BANNER = "overseasBanner";//海外banner点击
    public static final String PLACE_LOOKUP_BANNER = "placeLookupBanner";//找场地banner点击
    public static final String FIND_PHOTO_BANNER = "findphotobanner";//找摄影banner点击
    public static final String FIND_DRESS_BANNER = "findDressBanner";//找婚纱banner点击
    public static final String FIND_SCHEME_BANNER = "findSchemeBanner";//找方案banner点击


    //点击联系供应商
    public static final String CLICK_APPOINT_SELLER = "clickappointSeller";

    //点击联系场地
    public static final String CLICK_APPOINT_PLACE = "clickappointPlace";

    //点击联系套餐里的商家
    public static final String CLICK_APPOINT_COMBO = "clickappointCombo";

    //点击联系单品里的商家
    public static final String CLICK_APPOINT_SINGLE = "clickappointSingle";

    /*点击点评供应商*/
    public static final String CLICK_ASSESS_SELLER = "clickAssessSeller";
    /*点击关注供应商*/
    public static final String CLICK_FOLLOW_SELLER = "clickFollowSeller";

    /*点击点评场地*/
    public static final String CLICK_ASSESS_PLACE = "clickAssessPlace";
    /*点击关注场地*/
    public static final String CLICK_FOLLOW_PLACE = "clickFollowPlace";

    /*点击日记本全部*/
    public static final String DIARY_DETAIL_ALL = "diaryDetailAll";

    /*点击套餐的供应商*/
    public static final String COMBO_HOME_SELLER = "comboHomeSeller";

    /*点击日记页签全部的日记*/
    public static final String DIARY_DETAIL_ALL_DIARY = "diaryDetailAlldiary";


    /**
     * TYPE_2 equals 2. Like the other TYPE_ ints, its name does not say what it classifies.
     */
    public static final int TYPE_2 = 2;


    //点击主持
    public static final String EMCEE_CLICK = "emceeClick";

    //点击跟拍
    public static final String FOLLOWSHOT_CLICK = "followshotClick";

    //点击摄像
    public static final String VIDEO_CAMERA_CLICK = "videocameraClick";

    //点击头部
    public static final String HEADER_CLICK = "headerClick";

    /**
     * The value keeps the upper-case suffix "CPM" exactly as the constant name does.
     */
    public static final String PREFERENTIAL_CPM = "preferentialCPM";

    //点击返回
    public static final String BACK_CLICK = "backClick";

    //点击搜索结果页面的套餐
    public static final String SEARCH_RESULT_COMBO = "searchResultCombo";

    //点击搜索结果页面的供应商
    public static final String SEARCH_RESULT_SELLER = "searchResultseller";


    //点击日记本上传
    public static final String LAND_POST = "landpost";

    //点击收藏的日记本
    public static final String LAND_COLLECT = "landcollect";

    //点击首页美好里弹出图标
    public static final String HOME_MENGHUNLI_EJECT = "homeMenghunliEject";

    //点击首次打开app的优惠券
    public static final String PREFERENTIAL_FIRST_CLICK = "preferentialfirstClick";

    //点击非首次打开app的优惠券
    public static final String PREFERENTIAL_CLICK = "preferentialClick";

    //点击搜索页面供应商运营位
    public static final String SEARCH_RESULT_ADVERTISE = "searchResultAdvertise";

    //点击预算设置之重置
    public static final String CLICK_BUDGET_RESET = "clickbudgetReset";

    //点击纠正金额
    public static final String AMENDMENT_AMOUNT = "Amendmentamount";

    //任务日期选择器
    public static final String CLICK_ADD_DATE = "clickadddate";

    //任务隐藏已完成任务
    public static final String HIDDEN_TASKS = "HiddenTasks";

    //是否隐藏已完成任务
    public static final String IS_HIDE = "isHide";

    //攻略页面点击文章
    public static final String CLICK_ARTICLE = "clickarticle";
    /**
     * The value is all lower case, like CLICK_ARTICLE above, rather than the camel case of
     * CATEGORY_NAME below.
     */
    public static final String STRATEGY_CLASSIFICATION = "strategyclassification";

    //点击主题
    public static final String CLICK_CATEGORY = "clickcategory";

    //主题名称
    public static final String CATEGORY_NAME = "categoryName";

    //主题ID
    public static final String CATEGORY_ID = "categoryId";

    //私信页面点击
    public static final String CLICK_SERVICE_LETTER = "clickserviceletter";

    //个人中心页面点击
    public static final String CLICK_SERVICE_MY_CENTER = "clickservicemycenter";

    //收藏日记本
    public static final String COLLECT_DIARY_BOOK = "collectdiarybook";

    //日记本详情分享功能点
    public static final String SHARE_DIARY_BOOK = "sharediarybook";

    //点击日记本的目录
    public static final String CATALOG_CLICK = "catalogClick";

    //点击日记本的采购清单
    public static final String SHOPPING_LIST_CLICK = "shoppinglistClick";

    //从套餐进入供应商
    public static final String COMBO_ENTER_SELLER = "ComboenterSeller";

    //从套餐进入供应商点击
    public static final String COMBO_ENTER_SELLER_CLICK = "ComboenterSellerClick";

    //点击进入供应商列表homeSellerEnterList
    public static final String HOME_SELLER_ENTER_LIST = "homeSellerEnterList";

    //屏幕
    public static final String SCREEN = "screen";

    //播放视频appVideoPlay
    public static final String APP_VIDEO_PLAY = "appVideoPlay";

    //点击保单appPolicyClick
    public static final String APP_POLICY_CLICK = "appPolicyClick";

    /**
     * The value is lower case up to "CaseDetail" and shares the "clickappoint" prefix with
     * CLICK_APPOINT_SELLER and its siblings.
     */
    public static final String CLICK_APPOINT_CASE_DETAIL = "clickappointCaseDetail";

    //打电话calling
    public static final String CALLING = "calling";

    //打电话点击callingClick
    public static final String CALLING_CLICK = "callingClick";

    //供应商详情页点击SellerSiteDetailActivityClick
    public static final String SELLER_SITE_DETAIL_ACTIVITY_CLICK = "SellerSiteDetailActivityClick";

    //商品详情页图片滑动productphotoslide
    public static final String PRODUCT_PHOTO_SLIDE = "productphotoslide";

    //拒绝电话权限phonePermissionReject
    public static final String PHONE_PERMISSION_REJECT = "phonePermissionReject";

    //评价标签evaluatetagClick
    public static final String EVALUATE_TAG_CLICK = "evaluatetagClick";

    //上架品点击TOsaleproductClick
    public static final String TO_SALE_PRODUCT_CLICK = "TOsaleproductClick";

    //品发现点击TOproductClick
    public static final String TO_PRODUCT_CLICK = "TOproductClick";

    //日记页面点击TOdiaryClick
    public static final String TO_DIARY_CLICK = "TOdiaryClick";

    //评论页面点击TOevaluateSellerClick
    public static final String TO_EVALUATE_SELLER_CLICK = "TOevaluateSellerClick";

    //案例页面点击TOcaseClick
    public static final String TO_CASE_CLICK = "TOcaseClick";

    //评论tab页面点击TOevaluateClick
    public static final String TO_EVALUATE_CLICK = "TOevaluateClick";

    //内容页面点击TOcontentClick
    public static final String TO_CONTENT_CLICK = "TOcontentClick";

    //推荐点击TOrecommendClick
    public static final String TO_RECOMMEND_CLICK = "TOrecommendClick";

    //楼层更多按钮点击
    public static final String HOME_FLOOR_MORE_BTN_CLICK = "homeFloorMoreBtnClick";


    /**
     * TYPE_3 equals 3 and is followed by a group of all-lower-case values such as "switchmonth".
     */
    public static final int TYPE_3 = 3;
    //点击服务
    public static final String CLICK_SERVICE = "clickservice";

    //切换月份
    public static final String SWITCH_MONTH = "switchmonth";

    //选择日期
    public static final String CHOOSE_DATE = "choosedate";

    //收藏日期
    public static final String COLLECT_DATE = "collectdate";

    //卡片滑动
    public static final String CARD_SLIDING = "cardsliding";

    /**
     * TYPE_4 equals 4. PREVIOUS_TIME and CURRENT_TIME just below are camel case, unlike the group
     * before.
     */
    public static final int TYPE_4 = 4;

    /*上一次时间*/
    public static final String PREVIOUS_TIME = "previousTime";
    /*当前时间*/
    public static final String CURRENT_TIME = "currentTime";

    //搜索页面搜索框输入内容确定
    public static final String SEARCH_DETAIL_ENSURE = "searchDetailEnsure";

    //点击美好里首页供应商图标
    public static final String HOME_MENGHUNLI_HOTWEDDING_CLICK = "homeMenghunliHotweddingClick";

    //点击美好里首页Banner
    public static final String HOME_MENGHUNLI_BANNER = "homeMenghunliBanner";

    //点击找方案热门
    public static final String FIND_SCHEME_HOTWEDDING_CLICK = "findSchemeHotweddingClick";

    //点击找场地热门
    public static final String PLACE_LOOKUP_HOTWEDDING_CLICK = "placeLookupHotweddingClick";

    //点击找摄影热门
    public static final String FIND_PHOTO_HOTWEDDING_CLICK = "findPhotoHotweddingClick";

    //点击找婚纱热门
    public static final String FIND_DRESS_HOTWEDDING_CLICK = "findDressHotweddingClick";


    //点击发现页签
    public static final String HOME_TAB_FIND_CLICK = "homeTabFindClick";

    /*点击供应商页签*/
    public static final String HOME_TAB_SELLER_CLICK = "homeTabSellerClick";

    /*点击分享供应商*/
    public static final String CLICK_SHARE_SELLER = "clickShareSeller";

    /*点击分享场地*/
    public static final String CLICK_SHARE_PLACE = "clickSharePlace";

    /*作品详情页的分享功能点*/
    public static final String SHARE_WORKS_DETAIL = "shareworksDetail";

    /*套餐案例详情页的分享功能点*/
    public static final String SHARE_COMBO_DETAIL = "shareComboDetail";

    /*单品案例详情页的分享功能点*/
    public static final String SHARE_SINGLE_DETAIL = "shareSingleDetail";

    /*案例详情页的分享功能点*/
    public static final String SHARE_CASE_DETAIL = "shareCaseDetail";

    /*日记详情页的分享功能点*/
    public static final String SHARE_DIARY_DETAIL = "shareDiaryDetail";

    /*文章详情页的分享功能点*/
    public static final String SHARE_ESSAY_DETAIL = "shareEssayDetail";

    //刷新
    public static final String REFRESH = "Refresh";

    //选择页签
    public static final String TAB_NAME = "tabName";

    /*广告位名称*/
    public static final String AD_PLACE = "adPlace";
}
