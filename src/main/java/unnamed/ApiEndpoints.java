/*
 * Central list of fixed request addresses shared by the networking code, held as string constants
 * with no methods or state. Most values begin with "/app/api/" and carry no scheme or host, so
 * callers must join them to a base address before sending. The constants named WEB_ hold
 * String.format patterns whose %d and %s slots must be filled before use. A few values sit under
 * other roots ("/newIm", "/pythonrrs", "/app_h5"), and one is a full https address that must be
 * used as is.
 */
package unnamed;

/**
 * Every member is a public static final String initialised from a literal, so each is a
 * compile-time constant. Its text is copied into every class that reads it, and a changed value
 * only reaches those classes once they are rebuilt.
 */
public class ApiEndpoints {
    /**
     * The leading "/" makes this path root-relative: it carries no host, so the final address
     * depends entirely on the base URL the caller joins it to.
     */
    public static final String APP_CONFIG_PATH = "/app/api/config/AppConfigAction_appconfig";

    public static final String USER_INFO_REPORT_PATH = "/app/api/user/UserInfoAction_reportV33";

    /**
     * The text after the last "/" is matched exactly as written, suffix included, so renaming any
     * part of it means the request no longer reaches the same route.
     */
    public static final String SELLER_BUSINESS_SELLER_LIST_PATH = "/app/api/seller/SellerAction_businessSellerListV41";

    public static final String PLACE_SELLER_LIST_PATH = "/app/api/seller/SellerAction_placeSellerList";

    public static final String BUSINESS_DETAIL_INFO_PATH = "/app/api/seller/SellerAction_businessDetailInfo";

    public static final String AD_SELLER_TAB_REC_PATH = "/app/api/ad/AdAction_getSellerTabRec";

    public static final String SELLER_ESSAY_ARTICLE_LIST_PATH = "/app/api/seller/SellerAction_getEssayArticleList";

    public static final String SELLER_WORKS_ARTICLE_LIST_PATH = "/app/api/seller/SellerAction_getWorksArticleList";

    /**
     * Like the other paths, this value is sent exactly as written, with no case folding or
     * trimming, so the mixed-case segment must match the server route character for character.
     */
    public static final String UNSHIELDED_ESSAYS_ARTICLE_LIST_PATH = "/app/api/seller/SellerAction_getUnshieldedEssaysArticleListV32";

    public static final String QUERY_ESSAY_LIST_PATH = "/app/api/seller/SellerAction_queryEssayList";

    public static final String QUERY_POSTS_LIST_PATH = "/app/api/seller/SellerAction_queryPostsList";

    public static final String APPOINT_SELLER_PATH = "/app/api/seller/SellerAction_appointSellerV1";

    public static final String SEARCH_SELLER_LIST_PATH = "/app/api/search/HomeSearchAction_searchSellerList";

    public static final String BUSINESS_HEADER_INFO_PATH = "/app/api/seller/SellerAction_businessHeaderInfo";

    public static final String BUSINESS_DETAIL_INFO_V1_PATH = "/app/api/seller/SellerAction_businessDetailInfoV1";

    public static final String PACKAGE_LIST_PATH = "/app/api/seller/sellerSellerAction_getPackageList";

    public static final String BUSINESS_ARTICLE_LIST_V1_PATH = "/app/api/seller/SellerAction_businessArticleListV1";

    public static final String QUERY_PRODUCT_LIST_PATH = "/app/api/seller/SellerAction_queryProductList";

    public static final String NEW_DIARY_LIST_BY_SELLER_PATH = "/app/api/seller/SellerAction_getNewDiaryListBySellerId";

    public static final String EMCEE_SERVICE_PATH = "/app/api/article/ArticleAction_emceeservice";

    /**
     * Sits under "/app/api/search/" like the other search-list paths, while the product search
     * paths further down use "/app/api/product/" for the same kind of query.
     */
    public static final String SEARCH_ARTICLE_LIST_PATH = "/app/api/search/HomeSearchAction_searchArticleListV41";

    public static final String SEARCH_TOPICS_PATH = "/app/api/search/TopicSearchAction_searchTopics";

    public static final String SEARCH_PLACE_KEYWORD_PATH = "/app/api/searchPlace/SellerPlaceKeywordsAction_searchPlaceKeyWord";

    public static final String PLACE_MORE_UNDERTAKE_CASE_PATH = "/app/api/seller/PlaceGetMoreUndertakeCase";

    public static final String PLOT_SELLERS_PATH = "/app/api/seller/SellerAction_getPlotSellers";

    public static final String PLACE_MENU_DETAIL_PATH = "/app/api/seller/SellerAction_placeMenuDetail";

    /**
     * The only value here with a scheme and host. Prefixing it with a base URL, as the relative
     * paths are, would produce a broken address, so it has to be used on its own.
     */
    public static final String WEIBO_TOKEN_INFO_URL = "https://api.weibo.com/oauth2/get_token_info";

    public static final String FIND_DRAFT_NOTE_LIST_PATH = "/app/api/user/bride/UserBrideNoteAction_findDraftNoteList";

    public static final String HOME_PAGE_ADVERT_PATH = "/app/api/ad/AdAction_homePageAdvert";

    public static final String ALL_HOT_KEYWORD_BY_LOCATION_PATH = "/app/api/config/getAllHotKeywordByLocationId";

    public static final String HOME_DIARY_STAGE_PATH = "/app/api/ad/getHomeDiaryStage";

    public static final String FOCUS_RECOMMENT_INFO_PATH = "/app/api/user/FocusRecommentAction_queryFocusRecommentInfo";

    public static final String ALL_CASE_DETAIL_INFO_PATH = "/app/api/article/ArticleAction_allCaseDetailInfo";

    public static final String WORK_DETAIL_INFO_PATH = "/app/api/article/ArticleAction_workDetailInfo";

    public static final String PLACE_DETAIL_INFO_V1_PATH = "/app/api/seller/SellerAction_placeDetailInfoV1";

    public static final String ALBUM_FEED_LIST_PATH = "/app/api/seller/SellerAction_getAlbumFeedList";

    public static final String LONG_ARTICLE_DETAIL_API_PATH = "/app/api/article/ArticleAction_longArticleDetail";

    public static final String POST_DETAIL_PATH = "/app/api/article/ArticleAction_postDetail";

    /**
     * Comment lookup by article lives under "/app/api/user/", while publishing and deleting
     * comments use "/app/api/article/" paths. One feature spans two path roots.
     */
    public static final String ARTICLE_COMMENTS_QUERY_PATH = "/app/api/user/CommentAction_queryCommentsByArticleId";

// --------------------------------------------案例模块------------------------------------------//

    public static final String CASE_SPACE_HOME_PAGE_PATH = "/app/api/article/ArticleAction_getCaseSpaceHomePage";

    /**
     * Case-module paths such as this one all sit under "/app/api/article/", apart from the
     * "/app/api/channel/" path just below and the "/app/api/package/" combo paths.
     */
    public static final String CASE_LIST_BY_SPACE_PATH = "/app/api/article/ArticleAction_getCaseListBySpaceId";

    public static final String AFFLATUS_PATH = "/app/api/channel/ChannelAction_afflatus";

    public static final String CASE_LIST_BY_3_MODULE_PATH = "/app/api/article/ArticleAction_getCaseListBy3ModuleId";

    public static final String CASE_MODULE3_INFO_BY_ARTICLE_PATH = "/app/api/article/ArticleAction_getCaseModule3InfoByArticle";

    public static final String CASE_CONTENT_BY_SPACE_PATH = "/app/api/article/ArticleAction_getCaseContentBySpaceId";

    public static final String DIARY_INFO_PATH = "/app/api/article/ArticleAction_getDiaryDetailInfo";

    public static final String WEDDING_PHOTO_COMBO_REC_PATH = "/app/api/package/ProductPackageAction_weddingPhotoComboRec";

    public static final String WEDDING_PHOTO_COMBO_LIST_PATH = "/app/api/package/ProductPackageAction_weddingPhotoComboList";

    /**
     * Pairs with DEL_COLLECT_PRODUCT_PATH: the two values differ only in the "add" and "del" words
     * before "Collect", so a rename on the server side has to be mirrored in both.
     */
    public static final String ADD_COLLECT_PRODUCT_PATH = "/app/api/user/CollectAction_addCollectByUserIdAndProductId";

    public static final String DEL_COLLECT_PRODUCT_PATH = "/app/api/user/CollectAction_delCollectByUserIdAndProductId";

    public static final String SHOWCASE_LIST_BY_COMBO_PATH = "/app/api/package/PackageAction_getShowcaseListByComboId";

    /**
     * Holds no format slots, so it is used unchanged, unlike the WEB_ patterns further down.
     */
    public static final String TOPIC_PAGE_PATH = "/app/api/article/ArticleAction_topicPage";

// --------------------------------------------动态话题------------------------------------------//

    public static final String ARTICLE_TOPIC_CORRELATION_PATH = "/app/api/topic/findArticleTopicCorrelation";

// --------------------------------------------场地搜索结果页面------------------------------------------//

    public static final String PLACE_SEARCH_ORDER_PATH = "/app/api/seller/SellerAction_placeSearchOrder";

// --------------------------------------------场地详情------------------------------------------//

    public static final String PLACE_ITEM_DETAIL_PATH = "/app/api/seller/SellerAction_placeItemDetail";

    /**
     * Shares its "/app/api/seller/SellerAction_place" prefix with the place item detail path above
     * it. Only the final word tells the two routes apart.
     */
    public static final String PLACE_ITEM_ORDERS_PATH = "/app/api/seller/SellerAction_placeItemOrders";

    public static final String USER_HOME_INFO_PATH = "/app/api/user/HomeInfoAction_userHomeInfo";

    public static final String FOCUS_BY_TYPE_PATH = "/app/api/user/FocusAction_queryUserFocusByUserIdAndFocusType";

    public static final String MY_FANS_PATH = "/app/api/user/FocusAction_queryMyfans";

    public static final String AT_ME_LIST_PATH = "/app/api/user/AtMeAction_atMeList";

    public static final String USER_MESSAGE_PATH = "/app/api/user/AllMessageAction_queryUserAllMessageByUserIdAndMessageType";

    public static final String ADD_PRAISE_PATH = "/app/api/user/UserPraiseAtion_addPraise";

    public static final String ADD_PRAISE_PRODUCT_PATH = "/app/api/user/UserPraiseAtion_addPraiseProduct";

    public static final String ESSAY_PUBLISH_PATH = "/app/api/article/ArticleAction_essayPublish";

    public static final String ADD_COMMENT_PATH = "/app/api/user/CommentAction_addComment";

    /**
     * The add and delete article collect paths differ only in "add" versus "delete"; the product
     * collect pair above uses "del" instead, so the two pairs are not spelled alike.
     */
    public static final String ADD_ARTICLE_COLLECT_PATH = "/app/api/user/CollectAction_addArticleByUserIdAndArticle";

    public static final String DELETE_ARTICLE_COLLECT_PATH = "/app/api/user/CollectAction_deleteArticleByUserIdAndArticle";

    public static final String MY_COLLECT_CASE_ESSAY_PATH = "/app/api/user/CollectAction_myCollectCaseAndEssay";

    public static final String MY_COLLECT_PRODUCTS_PATH = "/app/api/user/CollectAction_myCollectProducts";

    public static final String MY_COLLECTED_BRIDE_NOTE_PATH = "/app/api/article/bride/MyCollectedBrideNoteActionList";

    public static final String MY_RELEASE_ESSAY_PATH = "/app/api/user/ReleaseEssayAction_myReleaseEssay";

    public static final String MY_RELEASE_LIST_PATH = "/app/api/user/UserReleaseAction_findMyReleaseList";

    public static final String AT_ME_PATH = "/app/api/user/AtMeAction_atMe";

    public static final String TOPIC_TRANSFER_PATH = "/app/api/article/ArticleAction_topicTransfer";

    /**
     * Paired with DELETE_USER_FOCUS_PATH, which differs only in "add" versus "delete" after
     * "FocusAction_".
     */
    public static final String ADD_USER_FOCUS_PATH = "/app/api/user/FocusAction_addUserFocus";

    public static final String DELETE_USER_FOCUS_PATH = "/app/api/user/FocusAction_deleteUserFocus";

    public static final String USER_APPOINT_SELLER_INFO_PATH = "/app/api/user/AppointSellerAction_userAppointSellerInfo";

    public static final String MY_FOCUS_FRIENDS_PATH = "/app/api/user/FocusAction_myFocusFriends";

    public static final String SEARCH_AT_USER_LIST_PATH = "/app/api/search/UserSearchAction_searchAtUserList";

    /**
     * A String.format pattern needing two integral arguments. For example,
     * format(WEB_SELLER_CASE_DETAIL_PATH, 12, 34) gives "/sellerCase/detail/12/34". A String
     * argument makes %d throw IllegalFormatConversionException, and a missing argument throws
     * MissingFormatArgumentException.
     */
    public static final String WEB_SELLER_CASE_DETAIL_PATH = "/sellerCase/detail/%d/%d";

    public static final String TOPIC_DIARY_LIST_PATH = "/app/api/topic/findDiaryListByTopicId";

    public static final String TOPIC_CARD_LIST_PATH = "/app/api/topic/findCardListByTopicId";

    public static final String TOPIC_INVITE_PATH = "/app/api/topic/findTopicInvite";

    public static final String TOPIC_JOUR_PATH = "/app/api/topic/findTopicJour";

    public static final String TOPIC_SELLER_LIST_PATH = "/app/api/seller/findSellerListByTopicId";

    public static final String TOPIC_PRODUCT_LIST_PATH = "/app/api/product/findProductListByTopicId";

    public static final String PLACE_DIARY_LIST_PATH = "/app/api/seller/SellerAction_placeDiaryList";

    /**
     * Holds exactly the same text as PLACE_SELLER_LIST_PATH, so both names reach one route.
     * Editing one of them alone would split callers across two addresses.
     */
    public static final String PLACE_SELLER_LIST_SECOND_PATH = "/app/api/seller/SellerAction_placeSellerList";

    public static final String WEDDING_PLACE_HOME_DATA_PATH = "/app/api/ad/AdAction_weddingPlaceHomeData";

    public static final String RECOMMEND_DIARY_PATH = "/app/api/article/getRecommendDiary";

    public static final String ALL_DIARY_WITH_LOCATION_PATH = "/app/api/article/getAllDiaryWithLocation";

    public static final String ALL_DIARY_STAGE_PATH = "/app/api/config/getAllDiaryStage";

    public static final String DIARY_ESSENCE_AUDIT_PATH = "/app/api/article/diaryEssenceAudit_apply";

    public static final String DELETE_DIARY_PATH = "/app/api/article/deleteDiary";

    public static final String ESSENCE_ARTICLE_MODIFY_PATH = "/app/api/article/essenceArticleModify_apply";

    /**
     * Sits under "/app/api/article/" with the other note and diary paths, unlike the
     * "/app/api/community/" note feeds further down.
     */
    public static final String NOTE_ADSENSE_PATH = "/app/api/article/ArticleAction_noteAdsense";

    //笔记搜索
    public static final String SEARCH_DIARY_LIST_PATH = "/app/api/article/searchDiaryList";

    public static final String SEARCH_SINGLE_PRODUCT_LIST_PATH = "/app/api/product/searchSingleProductListV41";

    public static final String SEARCH_COMBO_PRODUCT_LIST_PATH = "/app/api/product/searchComboProductListV41";

    public static final String SELLER_DETAIL_PAGE_PATH = "/app/api/seller/SellerAction_detailPage";

    /**
     * The "/app/api/community/" paths use lower-case words joined by underscores rather than the
     * "Action_" naming seen elsewhere, so each must be copied exactly rather than guessed from the
     * pattern.
     */
    public static final String FOCUS_NOTES_PATH = "/app/api/community/focus_notes";

    public static final String RECOMMEND_NOTES_PATH = "/app/api/community/find_recommendsNotes";

    public static final String TOPIC_BANNERS_PATH = "/app/api/community/topics_banners";

    public static final String DELETE_ESSAY_PATH = "/app/api/article/deleteEssay";

    public static final String WEDDING_DRESS_DETAIL_V40_PATH = "/app/api/product/ProductAction_weddingDressDetailV40";

    public static final String COMBO_DETAIL_V40_PATH = "/app/api/product/ProductAction_comboDetailV40";

    public static final String HOT_TOPICS_PATH = "/app/api/article/ArticleAction_getHotTopics";

    /**
     * The four IM paths sit under "/newIm/newIm/" rather than "/app/api/", so a helper that
     * assumes the "/app/api" prefix would build the wrong address for them.
     */
    public static final String IM_TOKEN_QUERY_PATH = "/newIm/newIm/tokenQuery";

    public static final String IM_HIS_READ_MSG_PATH = "/newIm/newIm/hisReadmsgSend";

    public static final String IM_BLOCK_PATH = "/newIm/newIm/imBlock";

    public static final String IM_UNBLOCK_PATH = "/newIm/newIm/imUnblock";

    public static final String DIARY_PUBLISH_PATH = "/app/api/article/ArticleAction_diaryPublish";

    public static final String DRAFT_NOTE_PATH = "/app/api/article/bride/BrideNoteAction_getDraftNote";

    public static final String DIARY_LIST_PATH = "/app/api/article/ArticleAction_getDiaryList";

    public static final String NEW_DIARY_BOOK_LIST_PATH = "/app/api/article/ArticleAction_getNewDiaryBookList";

    public static final String ADD_TOPIC_PATH = "/app/api/article/ArticleAction_addTopic";

    public static final String PACKAGE_PARAM_ICON_PATH = "/app/api/config/AppConfigAction_getPackageParamIcon";

    public static final String COMBO_RELATION_DIARY_LIST_PATH = "/app/api/product/ProductAction_comboRelationDiaryList";

    public static final String SEARCH_PRODUCT_LIST_PATH = "/app/api/search/HomeSearchAction_searchProductList";

    /**
     * Sits under "/app/api/search/" but has no "Action_" segment, so it cannot be derived from the
     * other search paths' naming.
     */
    public static final String COMPOSITE_LIST_PATH = "/app/api/search/compositeListV41";

    public static final String ASSOCIATIONAL_WORD_LIST_PATH = "/app/api/search/searchAssociationalWordList";

    public static final String WEDDING_DRESS_DETAIL_PATH = "/app/api/product/ProductAction_weddingDressDetail";

    public static final String DIARY_BOOKS_SIMILAR_ITEMS_PATH = "/app/api/product/ProductAction_diaryBooksAndSimilarSingleItemList";

    public static final String CHOICES_SINGLE_ITEMS_PATH = "/app/api/product/ProductAction_choicesSingleItems";

    public static final String SINGLE_ITEM_RELATION_DIARY_PATH = "/app/api/product/ProductAction_singleItemRelationDiaryList";

    public static final String COMBO_RELATION_CASE_LIST_PATH = "/app/api/product/ProductAction_comboRelationCaseList";

    public static final String PRODUCT_LIST_BY_USER_PATH = "/app/api/article/ArticleAction_getProductListUserId";

    public static final String SAVE_USER_INFO_NEED_PATH = "/app/api/user/saveUserInfoNeed";

    public static final String UPDATE_SUPPLY_STATUS_PATH = "/app/api/user/updateUserInfoSupplyStatus";

    public static final String UPDATE_USER_INFO_PATH = "/app/api/user/updateUserInfo";

    public static final String CANDY_AD_DATA_LIST_PATH = "/app/api/ad/AdAction_candyAdDataList";

    public static final String ALL_TOKEN_PATH = "/app/api/user/UserInfoAction_getAllToken";

    /**
     * A single %d pattern: format(WEB_SELLER_DETAIL_PATH, 42) yields "/seller/detail/42". A long
     * argument works, but a String does not.
     */
    public static final String WEB_SELLER_DETAIL_PATH = "/seller/detail/%d";

    public static final String FILTER_WORDS_PATH = "/app/api/seller/SellerAction_fiterWordsV435";

    //广告
    public static final String SEARCH_AD_PATH = "/app/api/ad/searchAd";

    //配置屏蔽词
    public static final String SUGAR_FILTER_CONFIG_PATH = "/app/api/sugar/sugarFilterConfig";

    //楼层广告
    public static final String AD_FLOOR_PATH = "/app/api/ad/getAdFloor";

    /**
     * A complete page path ending in ".html" with no format slots. Its digits are literal path
     * text and are sent unchanged.
     */
    public static final String ACTIVE_2019_PAGE_PATH = "/app_h5/active/2019/0410/index.html";

    public static final String RECEIVE_COUPON_PATH = "/app/api/seller/receiveCoupon";

    public static final String TRIGGER_STRATEGY_PATH = "/app/api/seller/triggerStrategy";

    public static final String COMMENT_PUBLISH_PATH = "/app/api/article/ArticleAction_commentPublish";

    public static final String QUERY_COMMENT_LIST_PATH = "/app/api/seller/SellerAction_queryCommentList";

    public static final String QUERY_DETAIL_COMMENT_PATH = "/app/api/seller/SellerAction_queryDetailComment";

    public static final String DELETE_COMMENT_PATH = "/app/api/article/deleteComment";

    public static final String SEARCH_CHANNEL_CASE_LIST_PATH = "/app/api/article/searchChannelCaseList";

    public static final String SEARCH_CASE_LIST_PATH = "/app/api/article/searchCaseList";

    /**
     * The four "/app/api/reverse/" paths form a group; REVERSE_REC_REFUSE_PATH further down does
     * not share this prefix.
     */
    public static final String REVERSE_RECOMMEND_PATH = "/app/api/reverse/recommend";

    public static final String REVERSE_SUGAR_CLICK_PATH = "/app/api/reverse/sugarClick";

    public static final String REVERSE_CONFIRM_PATH = "/app/api/reverse/confirmOperate";

    public static final String REVERSE_CANCEL_PATH = "/app/api/reverse/cancelOperate";

    public static final String APPOINT_SUCCESS_PATH = "/app/api/seller/SellerAction_appointSuccess";

    /**
     * Lives under "/app/api/seller/", although its name does not refer to a seller.
     */
    public static final String GLOBAL_MSG_POOL_PATH = "/app/api/seller/getGlobalMsgPool";

    public static final String AUSPICIOUS_DAY_SAVE_PATH = "/app/api/user/saveOrUpdateAuspiciousDay";

    public static final String COUNSELOR_SEND_MSG_PATH = "/app/api/im/counselorSendMsg";

    public static final String USER_TASK_PATH = "/app/api/user/getUserTask";

    public static final String UPDATE_USER_TASK_PATH = "/app/api/user/updateUserTask";

    public static final String UPDATE_MARRY_DATE_PATH = "/app/api/user/updateUserMarryDate";

    public static final String WEDDING_ENCYCLOPEDIA_PATH = "/app/api/article/ArticleAction_weddingEncyclopedia";

    public static final String WEDDING_PROCESS_PATH = "/app/api/article/ArticleAction_weddingProcess";

    public static final String ACTIVITY_APPOINT_PATH = "/app/api/weddingexpo/activityAppoint";

    public static final String AD_POPUPS_PATH = "/app/api/ad/AdAction_getAdPopupsData";

    public static final String RIGHT_WINDOW_CONTENT_PATH = "/app/api/article/ArticleAction_rightWindowContent";

    /**
     * Shares its "/app/api/config/" root with LOCATION_CONFIG_PATH below; the two differ only in
     * "getLocation" versus "location".
     */
    public static final String LOCATION_PATH = "/app/api/config/getLocation";

    public static final String RECOMMEND_SELLER_LIST_PATH = "/app/api/search/getRecommendSellerList";

    public static final String RECOMMEND_PRODUCT_LIST_PATH = "/app/api/search/getRecommendProductList";

    public static final String DIARY_BOOK_DETAIL_PATH = "/app/api/article/ArticleAction_getDiaryBookDetailInfo";

    public static final String DIARY_BOOK_LIST_NEW_PATH = "/app/api/article/ArticleAction_getDiaryBookListNew";

    public static final String DIARY_BOOK_LIST_COLLECTION_PATH = "/app/api/article/ArticleAction_getDiaryBookListWithCollection";

    /**
     * The three mall ad paths differ only in the word between "adAction" and "List" ("Suger",
     * "Mail", "Feed"), so a typo in that word sends the request to a different route.
     */
    public static final String MALL_AD_SUGAR_LIST_PATH = "/app/api/mall/ad/adActionSugerList";

    public static final String MALL_AD_MAIL_LIST_PATH = "/app/api/mall/ad/adActionMailList";

    public static final String MALL_AD_FEED_LIST_PATH = "/app/api/mall/ad/adActionFeedList";

    public static final String PLACE_HEADER_PICTURE_PATH = "/app/api/sellerPlace/SellerPlaceAction_HeaderPicture";

    public static final String LOCATION_CONFIG_PATH = "/app/api/config/location";

    public static final String BIND_NUMBER_PATH = "/app/api/number/getBindNumber";

    public static final String SEND_IM_MESSAGE_PATH = "/app/api/seller/sendImMessage";

    public static final String SELLER_CATEGORY_QUESTION_PATH = "/app/api/seller/sellerCategoryQuestion";

    public static final String EXT_PAGE_FILTER_PATH = "/app/api/config/getExtPageFilter";

    /**
     * The channel search paths split across "/app/api/product/", "/app/api/seller/" and
     * "/app/api/article/", so they share no common prefix.
     */
    public static final String CHANNEL_SINGLE_PRODUCT_LIST_PATH = "/app/api/product/searchChannelSingleProductList";

    public static final String CHANNEL_COMBO_PRODUCT_LIST_PATH = "/app/api/product/searchChannelComboProductList";

    public static final String CHANNEL_BUSINESS_SELLER_LIST_PATH = "/app/api/seller/SellerAction_channelBusinessSellerList";

    public static final String CHANNEL_PLACE_SELLER_LIST_PATH = "/app/api/seller/SellerAction_channelPlaceSellerList";

    public static final String CHANNEL_DIARY_LIST_PATH = "/app/api/article/searchChannelDiaryList";

    public static final String ACTIVATE_PATH = "/app/api/user/activate";

    public static final String VISITOR_PATH = "/app/api/user/getVisitor";

    public static final String SAME_SELLER_LIST_PATH = "/app/api/seller/SellerAction_querySameSellerList";

    /**
     * Needs an integral argument then any value for %s: format(WEB_ESSAY_DETAIL_PATH, 5, "abc")
     * gives "/article/essay/detail/5/abc". %s uses the argument's toString(), so a null argument
     * is written as "null".
     */
    public static final String WEB_ESSAY_DETAIL_PATH = "/article/essay/detail/%d/%s";

    public static final String FIND_BUDGET_PATH = "/app/api/budget/findBudget";

    public static final String ADD_OR_UPDATE_BUDGET_PATH = "/app/api/budget/addOrUpdateBudget";

    public static final String AUSPICIOUS_DAY_LIST_PATH = "/app/api/user/listAuspiciousDayByUserId";

// --------------------------------------------h5 页面跳转------------------------------------------//

    public static final String WEB_PRAISE_DETAIL_PATH = "/praise/praiseDetail-%d";

    /**
     * Has the same slot layout as WEB_ESSAY_DETAIL_PATH, an integral %d followed by %s, so both
     * take arguments in the same order.
     */
    public static final String WEB_LONG_ARTICLE_DETAIL_PATH = "/article/long/detail/%d/%s";

    /**
     * Takes one integral argument: format(WEB_SITE_DETAIL_PATH, 3) yields "/site/siteDetail/3".
     */
    public static final String WEB_SITE_DETAIL_PATH = "/site/siteDetail/%d";

    public static final String WEB_PACKAGE_DETAIL_PATH = "/product/package/detail/%d";

    /**
     * One %d slot: format(WEB_DIARY_DETAIL_PATH, 8) gives "/diary/detail/8".
     */
    public static final String WEB_DIARY_DETAIL_PATH = "/diary/detail/%d";

    /**
     * Only the first segment is a slot; "/1/20/0" is fixed text. For example,
     * format(WEB_MAIN_DIARY_PAGE_PATH, 9) yields "/user/mainDiaryPage/9/1/20/0".
     */
    public static final String WEB_MAIN_DIARY_PAGE_PATH = "/user/mainDiaryPage/%d/1/20/0";

    public static final String WEB_PRODUCT_DETAIL_PATH = "/product/detail/%d";

    /**
     * The id is joined with a hyphen rather than a slash: format(WEB_DIARY_BOOK_PATH, 6) gives
     * "/diary/diarybook-6".
     */
    public static final String WEB_DIARY_BOOK_PATH = "/diary/diarybook-%d";

    /**
     * Sits under "/pythonrrs/" rather than the "/app/api/reverse/" paths used for the other
     * reverse calls.
     */
    public static final String REVERSE_REC_REFUSE_PATH = "/pythonrrs/appv295/reverseRecRefuse";

// --------------------------------------------app 自用seller h5------------------------------------------//

    public static final String ENTRY_APPLY_PAGE_PATH = "/app_h5/online/entry_apply/index.html";

    /* <---------------------------------登录/注册/设备信息相关--------------------------------> */

    public static final String REPORT_DEVICE_TOKEN_PATH = "/app/api/user/UserInfoAction_reportDeviceToken";

    /*检查APP版本*/
    public static final String CHECK_VERSION_PATH = "/app/api/user/UserInfoAction_checkVersion";

    /*获取验证码*/
    public static final String VERIFICATION_CODE_PATH = "/app/api/user/UserInfoAction_getVerificationCode";

    /*登录接口*/
    public static final String USER_LOGIN_PATH = "/app/api/user/userLogin";
    /**
     * Sits beside USER_LOGIN_PATH but uses the "UserInfoAction_" form, while USER_LOGIN_PATH does
     * not, so the two login routes differ in naming.
     */
    public static final String BG_LOGIN_PATH = "/app/api/user/UserInfoAction_bglogin";
    /**
     * 三方登录
     */
    public static final String THIRD_PARTY_LOGIN_PATH = "/app/api/user/UserInfoAction_thirdPartyLogin";
    /*退出接口*/
    public static final String LOGOUT_PATH = "/app/api/user/UserInfoAction_logout";

    /**
     * 获取 token
     */
    public static final String GET_TOKEN_PATH = "/app/api/user/UserInfoAction_getToken";

    /**
     * 获取视频上传token
     */
    public static final String UPLOAD_VIDEO_TOKEN_PATH = "/app/api/user/UserInfoAction_getUploadVideoToken";

    /**
     * 修改昵称
     */
    public static final String UPDATE_NICK_NAME_PATH = "/app/api/user/UserInfoAction_updateNickName";

    /**
     * 定位接口
     */
    public static final String UPLOAD_LOCATION_PATH = "/app/api/user/UserInfoAction_uploadLocation";

    /**
     * Like the other paths in this block, it sits under "/app/api/user/UserInfoAction_".
     */
    public static final String UPDATE_HEAD_IMAGE_PATH = "/app/api/user/UserInfoAction_updateHeadImage";
}
