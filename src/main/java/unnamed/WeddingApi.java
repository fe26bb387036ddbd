/*
 * Wraps the app's server endpoints as static methods. Each one builds a HashMap of request
 * parameters, pairs it with a fixed endpoint path, and passes both to ApiRequest.create, followed
 * by postJson or postJsonWithEvent with the class the reply should be parsed into. Results reach
 * the caller only through the ResponseCallback it passes in, because the methods return nothing.
 * Several methods read LocationHelper's static location at call time, so the same call can send
 * different coordinates as that state changes. A few methods chain steps: the head-image upload
 * feeds a file upload into a profile update, and the praise methods post an EventBus event and
 * send a notification after a successful reply. The list-search methods turn ProductListParam,
 * PagedQueryParam or ItemBean filters into paging, sort, location and grouped "topics" maps, and
 * choose an endpoint from bean, channel or type ids.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.AllTopicHeadResponse;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.DiaryBookDetailResponse;
import com.dream.wedding.bean.pojo.DiaryShowRoomResponse;
import com.dream.wedding.bean.pojo.GetTopicContentListResponse;
import com.dream.wedding.bean.pojo.GlobalMsgResponse;
import com.dream.wedding.bean.pojo.HeaderEvent;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.ListResponsePoJo;
import com.dream.wedding.bean.pojo.MatterRequestParam;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.PlaceCalendar;
import com.dream.wedding.bean.pojo.PublishCommentPojo;
import com.dream.wedding.bean.pojo.PullMessageResultPojo;
import com.dream.wedding.bean.pojo.RecommendSpaceListPojo;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SearchPlaceKeywordResponse;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.bean.pojo.TopicResultPojo;
import com.dream.wedding.bean.pojo.UploadCallBack;
import com.dream.wedding.bean.pojo.WeddingProcessResponse;
import com.dream.wedding.bean.response.ADFeedResponse;
import com.dream.wedding.bean.response.ADMaillResponse;
import com.dream.wedding.bean.response.AWSearchResponse;
import com.dream.wedding.bean.response.AdPopupResponse;
import com.dream.wedding.bean.response.AddTopicResponse;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.bean.response.BindNumberResponse;
import com.dream.wedding.bean.response.BusinessGalleryPojo;
import com.dream.wedding.bean.response.CandyAdDataResponse;
import com.dream.wedding.bean.response.CaseDetailResponse;
import com.dream.wedding.bean.response.CaseModuleResponse;
import com.dream.wedding.bean.response.CollectCaseAndEssayListResponse;
import com.dream.wedding.bean.response.CollectDateResponse;
import com.dream.wedding.bean.response.ComboDetailResponse;
import com.dream.wedding.bean.response.DiaryBookADResponse;
import com.dream.wedding.bean.response.DiaryDetailListResponse;
import com.dream.wedding.bean.response.DiaryDetailResponse;
import com.dream.wedding.bean.response.DiaryInfoResponse;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.bean.response.DiaryTagResponse;
import com.dream.wedding.bean.response.DiaryTopicResponse;
import com.dream.wedding.bean.response.EssayDetailResponse;
import com.dream.wedding.bean.response.EvaluateDetailResponse;
import com.dream.wedding.bean.response.EventSizeResponse;
import com.dream.wedding.bean.response.ExtFilterConfigResponse;
import com.dream.wedding.bean.response.FocusUserListResponse;
import com.dream.wedding.bean.response.GetFilterWordsResponse;
import com.dream.wedding.bean.response.GetHomeAtListResponse;
import com.dream.wedding.bean.response.GetImTokenResponse;
import com.dream.wedding.bean.response.GetSearchADResponse;
import com.dream.wedding.bean.response.GetSellerComboListResponse;
import com.dream.wedding.bean.response.GetSellerDiaryListResponse;
import com.dream.wedding.bean.response.HomeFeedFloorResponse;
import com.dream.wedding.bean.response.HotSearchWordsResponse;
import com.dream.wedding.bean.response.IconConfigResponse;
import com.dream.wedding.bean.response.LocationConfigResponse;
import com.dream.wedding.bean.response.LocationFilterResponse;
import com.dream.wedding.bean.response.LocationResponse;
import com.dream.wedding.bean.response.LoginResponse;
import com.dream.wedding.bean.response.LongArticleDetailResponse;
import com.dream.wedding.bean.response.MarriageResponse;
import com.dream.wedding.bean.response.MarriageStage;
import com.dream.wedding.bean.response.MenuDetailResponse;
import com.dream.wedding.bean.response.MoreCommentListResponse;
import com.dream.wedding.bean.response.MyFocusSellerUserResponse;
import com.dream.wedding.bean.response.MyFocusTopicResponse;
import com.dream.wedding.bean.response.MyPublishResponse;
import com.dream.wedding.bean.response.OldComboListResponse;
import com.dream.wedding.bean.response.OrderSellerBottomSheetResponse;
import com.dream.wedding.bean.response.PlaceCalendarResponse;
import com.dream.wedding.bean.response.PlaceDetailCasePojo;
import com.dream.wedding.bean.response.PlaceDetailResponse;
import com.dream.wedding.bean.response.PlaceItemResponse;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.bean.response.ReverseRecResponse;
import com.dream.wedding.bean.response.STSTokenResponse;
import com.dream.wedding.bean.response.SameLikeResponse;
import com.dream.wedding.bean.response.SearchAllResponse;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.bean.response.SearchUserListResponse;
import com.dream.wedding.bean.response.SelectableProductResponse;
import com.dream.wedding.bean.response.SellerAppointResponse;
import com.dream.wedding.bean.response.SellerDetailResponse;
import com.dream.wedding.bean.response.SellerHeadGalleryResponse;
import com.dream.wedding.bean.response.SellerMsgQueListResponse;
import com.dream.wedding.bean.response.SellerRecommendResponse;
import com.dream.wedding.bean.response.SingleProductDetailResponse;
import com.dream.wedding.bean.response.SpaceDetailResponse;
import com.dream.wedding.bean.response.SpaceListResponse;
import com.dream.wedding.bean.response.SugarFilterResponse;
import com.dream.wedding.bean.response.ThirdLoginResponse;
import com.dream.wedding.bean.response.TopicRecommendResponse;
import com.dream.wedding.bean.response.TopicTransformResponse;
import com.dream.wedding.bean.response.UserHomePageResponse;
import com.dream.wedding.bean.response.UserTaskResponse;
import com.dream.wedding.bean.response.UserTransformResponse;
import com.dream.wedding.bean.response.VersionUpdateResponse;
import com.dream.wedding.bean.response.WeddingPlaceResponse;
import com.dream.wedding.bean.response.WorkDetailResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Every member is static and the class declares no fields, so there is nothing to instantiate and
 * no state kept between calls. The only shared values touched are those in LocationHelper,
 * ToolBox, UserSession and the default EventBus. Methods that pass null as the callback give their
 * caller no way to learn the outcome of the request.
 */
public class WeddingApi {
    // 获取APP配置相关信息
    public static void getAppConfig(ResponseCallback<AppConfigResponse> callback) {
        // Sends an empty but non-null map, unlike getReverseRecommend or checkAppVersion, which
        // pass null as the parameters. The parsed AppConfigResponse goes straight to callback.
        final String url = "/app/api/config/AppConfigAction_appconfig";
        ApiRequest.create(url, new HashMap<String, Object>()).postJson(AppConfigResponse.class, callback);
    }

    /**
     * 获取拓展筛选配置
     *
     * @param callback
     */
    public static void getExtFilterConfig(ResponseCallback<ExtFilterConfigResponse> callback) {
        // Follows the same pattern as getAppConfig: no parameters, an empty map, and the reply
        // parsed as ExtFilterConfigResponse and handed to callback unchanged.
        final String url = "/app/api/config/getExtPageFilter";
        ApiRequest.create(url, new HashMap<String, Object>()).postJson(ExtFilterConfigResponse.class, callback);
    }

    /**
     * 一键预约-预约画册
     *
     * @param sellerId
     * @param objectId
     * @param callback
     */
    public static void appointSellerWithDates(long sellerId, long objectId, String title, String appointPhone, List<Long> lunchDateList,
                                              List<Long> dinnerDateList,
                                              ResponseCallback<RootPojo> callback) {
        // Posts to the appointment endpoint that appointSellers, appointSeller,
        // appointSellerWithParams, appointSellerWithCalendar and appointSellerByMap also use.
        // Those methods differ only in which keys they send and in how appointType is chosen, so a
        // change to this endpoint's contract affects all six.
        final String url = "/app/api/seller/SellerAction_appointSellerV1";
        HashMap<String, Object> params = new HashMap<>();
        // appointType is fixed at 6 here. appointSellerWithCalendar fixes it at 2, and
        // appointSellers and appointSeller take it from the caller.
        params.put("appointType", 6);
        params.put("sellerId", sellerId);
        params.put("objectId", objectId);
        params.put("appointPhone", appointPhone);
        // Each date list is added only when ToolBox.isListEmpty reports entries. A caller with
        // lunch dates but no dinner dates therefore sends no dinnerDateList key at all, rather
        // than an empty list. The lists are put into the map as the caller's own List objects.
        if (!ToolBox.isListEmpty(lunchDateList)) {
            params.put("lunchDateList", lunchDateList);
        }
        if (!ToolBox.isListEmpty(dinnerDateList)) {
            params.put("dinnerDateList", dinnerDateList);
        }
        // title is put unconditionally, so a null title still creates the key, with a null value.
        params.put("title", title);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 婚宴场地详情-查看场地档期
     *
     * @param sellerId
     * @param guid
     * @param year
     * @param month
     * @param callback
     */
    public static void getPlaceItemOrders(long sellerId, long guid, int year, int month, ResponseCallback<PlaceCalendarResponse>
            callback) {
        // year and month pass through unchanged with no range check, so the server alone decides
        // how a given month value is read. sellerId and guid together identify the place item
        // whose calendar is wanted.
        final String url = "/app/api/seller/SellerAction_placeItemOrders";
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("guid", guid);
        params.put("year", year);
        params.put("month", month);
        ApiRequest.create(url, params).postJson(PlaceCalendarResponse.class, callback);
    }

    //婚宴场地详情-查看场地详情
    public static void getPlaceItemDetail(long sellerId, long guid, ResponseCallback<PlaceItemResponse> callback) {
        // Both guid and sellerId are always sent, even when zero. The reply is parsed as
        // PlaceItemResponse, not as the calendar type that getPlaceItemOrders uses for the same
        // pair of ids.
        final String url = "/app/api/seller/SellerAction_placeItemDetail";
        HashMap<String, Object> params = new HashMap<>();
        params.put("guid", guid);
        params.put("sellerId", sellerId);
        ApiRequest.create(url, params).postJson(PlaceItemResponse.class, callback);
    }


    // 查看婚宴档期
    public static void searchPlaceOrders(long sellerId, int year, int month, ResponseCallback<PlaceCalendarResponse> callback) {
        // Uses the same calendar reply type as getPlaceItemOrders but sends no guid, so the query
        // is by seller and month only.
        final String url = "/app/api/seller/SellerAction_placeSearchOrder";
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("year", year);
        params.put("month", month);
        ApiRequest.create(url, params).postJson(PlaceCalendarResponse.class, callback);
    }

    // 获取婚宴菜单详情
    public static void getPlaceMenuDetail(String id, ResponseCallback<MenuDetailResponse> callback) {
        // The id is a String and is sent under the key _id, with a leading underscore, unlike the
        // numeric id keys elsewhere in the class.
        final String url = "/app/api/seller/SellerAction_placeMenuDetail";
        HashMap<String, Object> params = new HashMap<>();
        params.put("_id", id);
        ApiRequest.create(url, params).postJson(MenuDetailResponse.class, callback);
    }

    // 获取沙龙人像场地合作商家列表
    public static void getPlotSellers(long sellerId, int cooperateSellerType, long pageNum, ResponseCallback<SellerListResponse>
            callback) {
        // pageSize is fixed at 10, so callers control paging only through pageNum; pageNum 3, for
        // example, asks for page three at ten entries per page. cooperateSellerType passes through
        // as given.
        final String url = "/app/api/seller/SellerAction_getPlotSellers";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("sellerId", sellerId);
        params.put("cooperateSellerType", cooperateSellerType);
        // Location is read from LocationHelper's static fields at call time, so the request
        // carries whatever those fields hold at this moment.
        params.put("longitude", LocationHelper.longitude);// 经度
        params.put("latitude", LocationHelper.latitude);// 纬度
        params.put("cityId", LocationHelper.cityId);// 城市Id
        ApiRequest.create(url, params).postJson(SellerListResponse.class, callback);
    }

    // 婚宴场景详情--更多承办案例
    public static void getMoreUndertakeCases(long sellerId, long pageNum, ResponseCallback<PlaceDetailCasePojo> callback) {
        // Same fixed pageSize of 10 as getPlotSellers, but no location is attached; only the
        // seller and the page are sent.
        final String url = "/app/api/seller/PlaceGetMoreUndertakeCase";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("sellerId", sellerId);
        ApiRequest.create(url, params).postJson(PlaceDetailCasePojo.class, callback);
    }

    /**
     * 预约多个商家
     *
     * @param appointType
     * @param sellerId
     * @param appointPhone
     * @param callback
     */
    public static void appointSellers(int appointType, List<Long> sellerId, String appointPhone,
                                      ResponseCallback<RootPojo> callback) {
        // sellerId here is a List of ids under the same key that appointSeller fills with a single
        // long. One request can therefore book several sellers, and the server receives a JSON
        // array instead of a number.
        final String url = "/app/api/seller/SellerAction_appointSellerV1";
        HashMap<String, Object> params = new HashMap<>();
        params.put("appointType", appointType);
        params.put("sellerId", sellerId);
        params.put("appointPhone", appointPhone);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 预约单个商家
     *
     * @param appointType
     * @param objectId
     * @param sellerId
     * @param appointPhone
     * @param callback
     */
    public static void appointSeller(int appointType, long objectId, long sellerId, String appointPhone, String title,
                                     ResponseCallback<RootPojo> callback) {
        // Books one seller at the shared appointment endpoint, with appointType supplied by the
        // caller instead of fixed.
        final String url = "/app/api/seller/SellerAction_appointSellerV1";
        HashMap<String, Object> params = new HashMap<>();
        params.put("appointType", appointType);
        params.put("sellerId", sellerId);
        params.put("appointPhone", appointPhone);
        // objectId is sent only when positive. A caller passes 0 or a negative value to book the
        // seller without tying the booking to a particular object, and the key is then absent
        // instead of zero.
        if (objectId > 0) {
            params.put("objectId", objectId);
        }
        params.put("title", title);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 预约多个商家
     *
     * @param params
     * @param callback
     */
    public static void appointSellerWithParams(HashMap<String, Object> params, ResponseCallback<RootPojo> callback) {
        // The caller's map is posted as it is, with no keys added or checked. The caller must
        // supply appointType, sellerId and whatever else the endpoint needs. appointSellerByMap
        // does exactly the same against the same endpoint.
        final String url = "/app/api/seller/SellerAction_appointSellerV1";
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 帖子详情
     *
     * @param articleId
     * @param callback
     */
    public static void getPostDetail(long articleId, ResponseCallback<EssayDetailResponse> callback, HeaderEvent event) {
        // Uses postJsonWithEvent, which also receives the caller's HeaderEvent. The detail methods
        // in this class that take a HeaderEvent all follow this pattern, while the rest use plain
        // postJson.
        final String url = "/app/api/article/ArticleAction_postDetail";
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        ApiRequest.create(url, params).postJsonWithEvent(EssayDetailResponse.class, callback, event);
    }

    /**
     * 获取场地搜索关键词
     *
     * @param callback
     */
    public static void searchPlaceKeywords(ResponseCallback<SearchPlaceKeywordResponse> callback) {
        // No parameters are sent; the whole reply goes to callback as SearchPlaceKeywordResponse.
        final String url = "/app/api/searchPlace/SellerPlaceKeywordsAction_searchPlaceKeyWord";
        ApiRequest.create(url, new HashMap<String, Object>()).postJson(SearchPlaceKeywordResponse.class, callback);
    }

    /**
     * 一键预约—带档期
     *
     * @param phone
     * @param sellerIds
     * @param callback
     */
    public static void appointSellerWithCalendar(String phone, List<Long> sellerIds, List<PlaceCalendar> calendar, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/seller/SellerAction_appointSellerV1";
        HashMap<String, Object> params = new HashMap<>();
        // appointType is fixed at 2. The seller ids go out as a List, and the calendar as the list
        // of PlaceCalendar objects themselves, leaving their serialisation to the JSON step inside
        // ApiRequest.
        params.put("appointType", 2);
        params.put("appointPhone", phone);
        params.put("sellerId", sellerIds);
        params.put("placeCalendar", calendar);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 逆向收购推荐接口
     *
     * @param callback
     */
    public static void getReverseRecommend(ResponseCallback<ReverseRecResponse> callback) {
        final String url = "/app/api/reverse/recommend";
        // Passes null instead of an empty map as the parameters, as do checkAppVersion,
        // backgroundLogin, logout, getUploadVideoToken and several others.
        ApiRequest.create(url, null).postJson(ReverseRecResponse.class, callback);
    }

    /**
     * 确认回收
     *
     * @param sellerType
     * @param callback
     */
    public static void confirmReverseOperate(int sellerType, ResponseCallback<RootPojo> callback) {
        // confirmReverseOperate and cancelReverseOperate send the same single sellerType key and
        // differ only in endpoint, so callers choose the operation by which method they call.
        final String url = "/app/api/reverse/confirmOperate";
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerType", sellerType);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 取消回收
     *
     * @param sellerType
     * @param callback
     */
    public static void cancelReverseOperate(int sellerType, ResponseCallback<RootPojo> callback) {
        // Mirror of confirmReverseOperate with the cancel endpoint; the sellerType value is not
        // checked before sending.
        final String url = "/app/api/reverse/cancelOperate";
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerType", sellerType);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 逆向收购搜索按钮点击
     *
     * @param type
     * @param callback
     */
    public static void clickReverseSugar(int type, ResponseCallback<RootPojo> callback) {
        // type passes through as given, and the reply is parsed as the plain RootPojo.
        final String url = "/app/api/reverse/sugarClick";
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 检查Android新版本
     */
    public static void checkAppVersion(ResponseCallback<VersionUpdateResponse> callback) {
        final String url = "/app/api/user/UserInfoAction_checkVersion";
        // Sends no parameters, so any version information must reach the server by some other
        // route than this map.
        ApiRequest.create(url, null).postJson(VersionUpdateResponse.class, callback);
    }

    public static void reportDeviceToken(String deviceToken) {
        // Sends the device token with no callback, so the caller cannot learn whether the server
        // stored it; the reply is still parsed as RootPojo.
        final String url = "/app/api/user/UserInfoAction_reportDeviceToken";
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceToken", deviceToken);
        ApiRequest.create(url, params).postJson(RootPojo.class, null);
    }

    public static void getVerificationCode(String phone, int codeType, ResponseCallback<RootPojo> callback) {
        // phone is sent as given, with no format check on the client side.
        final String url = "/app/api/user/UserInfoAction_getVerificationCode";
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        //codeType 1:登录验证码获取 2:修改手机号验证码获取
        params.put("codeType", codeType);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);

    }

    public static void userLogin(HashMap<String, Object> params, ResponseCallback<LoginResponse> callback, HeaderEvent event) {
        // The whole login payload comes from the caller's map, and nothing is added here. The
        // reply is parsed as LoginResponse, the same type used by backgroundLogin, activateUser
        // and getVisitor.
        final String url = "/app/api/user/userLogin";
        ApiRequest.create(url, params).postJsonWithEvent(LoginResponse.class, callback, event);
    }

    public static void backgroundLogin(ResponseCallback<LoginResponse> callback) {
        // Takes no input and sends null parameters. The reply is a LoginResponse like userLogin's,
        // so callers can handle both with the same code.
        final String url = "/app/api/user/UserInfoAction_bglogin";
        ApiRequest.create(url, null).postJson(LoginResponse.class, callback);
    }

    public static void thirdPartyLogin(String openId, String nickName, String headImage, int loginType,
                                       ResponseCallback<ThirdLoginResponse> callback, HeaderEvent event) {
        // Delegates with phone and code set to null. thirdPartyLoginFull then leaves those keys
        // out whenever ToolBox.isStringEmpty treats the value as empty.
        thirdPartyLoginFull(null, null, openId, nickName, headImage, loginType, callback, event);
    }

    public static void thirdPartyLoginFull(String phone, String code, String openId, String nickName, String headImage, int loginType,
                                           ResponseCallback<ThirdLoginResponse> callback, HeaderEvent event) {
        final String url = "/app/api/user/UserInfoAction_thirdPartyLogin";
        HashMap<String, Object> params = new HashMap<>();
        // phone and code are optional and added only when ToolBox.isStringEmpty reports them
        // non-empty. openId, nickName, headImage and loginType are always put, even when null or
        // zero.
        if (!ToolBox.isStringEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!ToolBox.isStringEmpty(code)) {
            params.put("code", code);
        }
        params.put("openId", openId);
        params.put("nickName", nickName);
        params.put("headImage", headImage);
        params.put("loginType", loginType);
        // Like the other login calls that take a HeaderEvent, the reply goes through
        // postJsonWithEvent.
        ApiRequest.create(url, params).postJsonWithEvent(ThirdLoginResponse.class, callback, event);
    }

    public static void logout(ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/user/UserInfoAction_logout";
        // Sends null parameters. Nothing is cleared locally here, so any local session state must
        // be handled by the caller in its callback.
        ApiRequest.create(url, null).postJson(RootPojo.class, callback);
    }

    public static void getUploadToken(int type, ResponseCallback<STSTokenResponse> callback) {
        // type is the only parameter. getUploadVideoToken and getUploadVideoTokenById use a
        // different endpoint but parse the same STSTokenResponse.
        final String url = "/app/api/user/UserInfoAction_getToken";
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        ApiRequest.create(url, params).postJson(STSTokenResponse.class, callback);
    }

    public static void getUploadVideoToken(ResponseCallback<STSTokenResponse> callback) {
        // Same endpoint as getUploadVideoTokenById, but with null parameters instead of a videoId.
        String url = "/app/api/user/UserInfoAction_getUploadVideoToken";
        ApiRequest.create(url, null).postJson(STSTokenResponse.class, callback);
    }

    public static void getUploadVideoTokenById(String videoId, ResponseCallback<STSTokenResponse> callback) {
        String url = "/app/api/user/UserInfoAction_getUploadVideoToken";
        HashMap<String, Object> params = new HashMap<>();
        // The video id is a String sent under videoId; this is the only difference from
        // getUploadVideoToken.
        params.put("videoId", videoId);
        ApiRequest.create(url, params).postJson(STSTokenResponse.class, callback);
    }

    public static void updateNickName(String name, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/user/UserInfoAction_updateNickName";
        HashMap<String, Object> params = new HashMap<>();
        // The new name is sent under nickName with no length or emptiness check.
        params.put("nickName", name);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    public static void uploadLocation(double longitude, double latitude, ResponseCallback<LocationResponse> callback) {
        final String url = "/app/api/user/UserInfoAction_uploadLocation";
        HashMap<String, Object> params = new HashMap<>();
        // The arguments arrive as longitude then latitude. The map order has no effect, but
        // callers must pass longitude first or the two values are swapped on the server.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        ApiRequest.create(url, params).postJson(LocationResponse.class, callback);
    }

    public static void uploadHeadImage(String headPath, @NonNull final UploadCallBack callback) {
        // Two-step flow. FileUploader first uploads the local file at headPath, and only the
        // resulting Picture is then recorded on the profile by updateHeadImage. The non-null
        // callback is shared by both steps, so it hears about a failure from either one.
        FileUploader.uploadPicture(headPath, new UploadCallBack() {
            @Override
            public void onSuccessPicture(final Picture picture) {
                // A successful upload is not yet reported; the Picture is passed on, so
                // callback.onSuccessPicture fires only after the profile update also succeeds.
                updateHeadImage(picture, callback);
            }

            @Override
            public void onFailure() {
                // An upload failure ends the flow here, and no profile request is sent.
                callback.onFailure();
            }
        });
    }

    /**
     * Second half of uploadHeadImage. It sends the uploaded picture's url as headImage and
     * translates the ResponseCallback outcomes into the UploadCallBack methods.
     */
    private static void updateHeadImage(final Picture picture, final UploadCallBack callback) {
        HashMap<String, Object> params = new HashMap<>();
        final String url = "/app/api/user/UserInfoAction_updateHeadImage";
        // picture must be non-null because its url field is read directly; a null url is still
        // sent, as a null value.
        params.put("headImage", picture.url);
        ApiRequest.create(url, params).postJson(RootPojo.class, new ResponseCallback<RootPojo>() {
            /**
             * 请求数据错误时回调
             *
             * @param bean
             * @param message
             */
            @Override
            public void onError(RootPojo bean, String message, int code) {
                // Server-side errors go through reportFailure, which drops the bean, message and
                // code and reports only a plain failure.
                reportFailure(bean, message, code);
            }

            /**
             * 请求数据成功时回调
             *
             * @param bean
             */
            @Override
            public void onResponse(RootPojo bean, String message, int code) {
                // A normal reply is checked in reportSuccess, which decides between reporting
                // success and staying silent.
                reportSuccess(bean, message, code);
            }

            /**
             * 请求网络失败时回调
             *
             * @param t
             */
            @Override
            public void onFailure(Throwable t) {
                // A network failure maps to the same callback.onFailure as a server error, so the
                // UploadCallBack receiver cannot tell the two apart.
                callback.onFailure();
            }

            public void reportFailure(RootPojo bean, String message, int code) {
                callback.onFailure();
            }

            public void reportSuccess(RootPojo bean, String message, int code) {
                // Only a reply whose isSuccess is true reports success, and it reports the Picture
                // from the upload step rather than anything from the reply. When isSuccess is
                // false on this path, neither onSuccessPicture nor onFailure is called.
                if (bean.isSuccess()) {
                    callback.onSuccessPicture(picture);
                }

            }
        });
    }

    public static void getUserHomePage(long userId, ResponseCallback<UserHomePageResponse> callback) {
        // Convenience form that passes showBrideNote 0, which keeps the showDiary key out of the
        // request.
        getUserHomePageWithDiary(userId, 0, callback);
    }

    /**
     * 获取他人主页
     *
     * @param userId
     * @param callback
     */
    public static void getUserHomePageWithDiary(long userId, int showBrideNote, ResponseCallback<UserHomePageResponse> callback) {
        final String url = "/app/api/user/HomeInfoAction_userHomeInfo";
        HashMap<String, Object> params = new HashMap<>();
        // userId is added only when positive; 0 or a negative value sends no userId key at all.
        if (userId > 0) {
            params.put("userId", userId);
        }
        // Only the value 1 adds showDiary, so the key is either absent or exactly 1. Any other
        // value, including 2, is treated like 0.
        if (showBrideNote == 1) {
            params.put("showDiary", showBrideNote);
        }
        ApiRequest.create(url, params).postJson(UserHomePageResponse.class, callback);
    }

    /**
     * 搜索文章
     *
     * @param params
     * @param callback
     */
    public static void searchArticles(HashMap<String, Object> params, ResponseCallback<SearchArticleListResponse> callback) {
        final String url = "/app/api/search/HomeSearchAction_searchArticleListV41";
        // The caller's map is posted unchanged; unlike searchSellers, no location is added.
        ApiRequest.create(url, params).postJson(SearchArticleListResponse.class, callback);
    }

    /**
     * 搜索商家
     *
     * @param params
     * @param callback
     */
    public static void searchSellers(HashMap<String, Object> params, ResponseCallback<SellerListResponse> callback) {
        final String url = "/app/api/search/HomeSearchAction_searchSellerList";
        // Writes longitude, latitude and cityId into the caller's own map, replacing any values it
        // held under those keys. The map the caller still holds is therefore changed after the
        // call.
        params.put("longitude", LocationHelper.longitude);// 经度
        params.put("latitude", LocationHelper.latitude);// 纬度
        params.put("cityId", LocationHelper.cityId);// 城市Id
        ApiRequest.create(url, params).postJson(SellerListResponse.class, callback);
    }

    /**
     * 获取案例详情
     *
     * @param articleId
     * @param callback
     */
    public static void getCaseDetail(long articleId, ResponseCallback<CaseDetailResponse> callback, HeaderEvent event) {
        final String url = "/app/api/article/ArticleAction_allCaseDetailInfo";
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        // The article id is the only parameter; the HeaderEvent travels with the request through
        // postJsonWithEvent.
        ApiRequest.create(url, params).postJsonWithEvent(CaseDetailResponse.class, callback, event);
    }

    /**
     * 获取动态详情
     *
     * @param articleId
     * @param callback
     */
    public static void getWorkDetail(long articleId, ResponseCallback<WorkDetailResponse> callback, HeaderEvent event) {
        final String url = "/app/api/article/ArticleAction_workDetailInfo";
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        // Same shape as getCaseDetail, but against the work-detail endpoint and parsed as
        // WorkDetailResponse.
        ApiRequest.create(url, params).postJsonWithEvent(WorkDetailResponse.class, callback, event);
    }

    /**
     * 获取婚宴详情
     *
     * @param sellerId
     * @param callback
     */
    public static void getPlaceDetail(long sellerId, ResponseCallback<PlaceDetailResponse> callback, HeaderEvent event) {
        final String url = "/app/api/seller/SellerAction_placeDetailInfoV1";
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        // Sends only sellerId and forwards the HeaderEvent.
        ApiRequest.create(url, params).postJsonWithEvent(PlaceDetailResponse.class, callback, event);
    }

    /**
     * 获取婚宴相册列表
     *
     * @param sellerId
     * @param callback
     */
    public static void getAlbumFeed(long sellerId, ResponseCallback<BusinessGalleryPojo> callback) {
        final String url = "/app/api/seller/SellerAction_getAlbumFeedList";
        HashMap<String, Object> params = new HashMap<>();
        // The sellerId argument is sent under the key sellerPlaceId, not sellerId.
        params.put("sellerPlaceId", sellerId);
        ApiRequest.create(url, params).postJson(BusinessGalleryPojo.class, callback);
    }

    /**
     * 获取日记详情
     *
     * @param articleId
     * @param callback
     */
    public static void getDiaryDetail(long articleId, ResponseCallback<DiaryDetailResponse> callback, HeaderEvent event) {
        final String url = "/app/api/article/ArticleAction_getDiaryDetailInfo";
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        // Same single-articleId shape as the other detail calls, parsed as DiaryDetailResponse.
        ApiRequest.create(url, params).postJsonWithEvent(DiaryDetailResponse.class, callback, event);
    }

    /**
     * 获取婚纱照组合推荐列表
     *
     * @param callback
     */
    public static void getOldComboRecommend(ResponseCallback<OldComboListResponse> callback) {
        final String url = "/app/api/package/ProductPackageAction_weddingPhotoComboRec";
        // Sends null parameters; the reply shares OldComboListResponse with
        // getWeddingPhotoComboList.
        ApiRequest.create(url, null).postJson(OldComboListResponse.class, callback);
    }

    /**
     * 获取婚纱照组合列表
     *
     * @param params
     * @param callback
     */
    public static void getWeddingPhotoComboList(HashMap<String, Object> params, ResponseCallback<OldComboListResponse> callback) {
        final String url = "/app/api/package/ProductPackageAction_weddingPhotoComboList";
        // Posts the caller's map unchanged, with no paging defaults added.
        ApiRequest.create(url, params).postJson(OldComboListResponse.class, callback);
    }

    /**
     * 获取长文帖子详情/案例详情
     *
     * @param articleId
     * @param callback
     */
    public static void getLongArticleDetail(long articleId, ResponseCallback<LongArticleDetailResponse> callback,
                                            HeaderEvent eventType) {
        final String url = "/app/api/article/ArticleAction_longArticleDetail";
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        // The HeaderEvent parameter is named eventType here but is forwarded exactly like the
        // event argument of the other detail calls.
        ApiRequest.create(url, params).postJsonWithEvent(LongArticleDetailResponse.class, callback, eventType);
    }

    /**
     * 我关注的人
     *
     * @param pageNum
     */
    public static void getFocusSellerUsers(int pageNum, ResponseCallback<MyFocusSellerUserResponse> callback) {
        final String url = "/app/api/user/FocusAction_queryUserFocusByUserIdAndFocusType";
        HashMap<String, Object> params = new HashMap<>();
        // focusType 1 selects this list. getFocusShopUsers and getFocusSellers both send focusType
        // 2 and getFocusTopics sends 3, all to the same endpoint with pageSize 10. The response
        // class differs per method, so the one endpoint's reply is parsed differently depending on
        // which method was called.
        params.put("focusType", 1);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(MyFocusSellerUserResponse.class, callback);
    }

    /**
     * 我收藏的人
     *
     * @param pageNum
     */
    public static void getFocusShopUsers(int pageNum, ResponseCallback<MyFocusSellerUserResponse> callback) {
        final String url = "/app/api/user/FocusAction_queryUserFocusByUserIdAndFocusType";
        HashMap<String, Object> params = new HashMap<>();
        // Builds the same request as getFocusSellers, including focusType 2. Only the parsing
        // differs: MyFocusSellerUserResponse here, SellerListResponse there.
        params.put("focusType", 2);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(MyFocusSellerUserResponse.class, callback);
    }

    /**
     * 关注的商家
     *
     * @param pageNum
     */
    public static void getFocusSellers(int pageNum, ResponseCallback<SellerListResponse> callback) {
        final String url = "/app/api/user/FocusAction_queryUserFocusByUserIdAndFocusType";
        HashMap<String, Object> params = new HashMap<>();
        // Same focusType 2 request as getFocusShopUsers, with the reply parsed as
        // SellerListResponse.
        params.put("focusType", 2);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(SellerListResponse.class, callback);
    }

    /**
     * 我关注的话题
     *
     * @param pageNum
     */
    public static void getFocusTopics(int pageNum, ResponseCallback<MyFocusTopicResponse> callback) {
        final String url = "/app/api/user/FocusAction_queryUserFocusByUserIdAndFocusType";
        HashMap<String, Object> params = new HashMap<>();
        // focusType 3, parsed as MyFocusTopicResponse.
        params.put("focusType", 3);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(MyFocusTopicResponse.class, callback);
    }

    public static void getMyFans(int pageNum, ResponseCallback<MyFocusSellerUserResponse> callback) {
        // Same paging as the focus lists but a separate endpoint, with no focusType key.
        final String url = "/app/api/user/FocusAction_queryMyfans";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(MyFocusSellerUserResponse.class, callback);
    }

    public static void publishEssay(HashMap<String, Object> params, ResponseCallback<RootPojo> callback) {
        // The caller supplies the whole essay payload; nothing is added or checked.
        final String url = "/app/api/article/ArticleAction_essayPublish";
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    public static void publishComment(HashMap<String, Object> params, ResponseCallback<RootPojo> callback) {
        // Posts the caller's map to a different endpoint from addComment, and parses the reply as
        // RootPojo instead of PublishCommentPojo.
        final String url = "/app/api/article/ArticleAction_commentPublish";
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * @param pageNum at提醒
     */
    public static void getAtMeList(int pageNum, ResponseCallback<GetHomeAtListResponse> callback) {
        final String url = "/app/api/user/AtMeAction_atMeList";
        HashMap<String, Object> params = new HashMap<>();
        // Paging only, with a fixed pageSize of 10.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(GetHomeAtListResponse.class, callback);
    }

    /**
     * @param messageType 消息类型
     * @param pageNum     页码
     */
    public static void getMessages(int messageType, int pageNum, ResponseCallback<PullMessageResultPojo> callback) {
        String url = "/app/api/user/AllMessageAction_queryUserAllMessageByUserIdAndMessageType";
        HashMap<String, Object> params = new HashMap<>();
        // messageType passes through as given to select the message list; pageSize is fixed at 10.
        params.put("messageType", messageType);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(PullMessageResultPojo.class, callback);
    }

    /**
     * 我的收藏中 案例和帖子分类 模块
     *
     * @param pageNum
     * @param album
     */
    public static void getMyCollectCaseAndEssay(int pageNum, int album, ResponseCallback<CollectCaseAndEssayListResponse>
            callback) {
        final String url = "/app/api/user/CollectAction_myCollectCaseAndEssay";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        // The album argument is sent under the key category.
        params.put("category", album);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(CollectCaseAndEssayListResponse.class, callback);
    }

    /**
     * 我的收藏-婚品
     *
     * @param pageNum
     */
    public static void getMyCollectProducts(int pageNum, ResponseCallback<ProductListResponse> callback) {
        String url = "/app/api/user/CollectAction_myCollectProducts";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        // Unlike the other collection lists, this one attaches the LocationHelper coordinates and
        // cityId as they stand at call time.
        params.put("longitude", LocationHelper.longitude);// 经度
        params.put("latitude", LocationHelper.latitude);// 纬度
        params.put("cityId", LocationHelper.cityId);// 城市Id
        ApiRequest.create(url, params).postJson(ProductListResponse.class, callback);
    }

    /**
     * 我的收藏-我的收藏的新娘手记
     *
     * @param pageNum 页码
     */
    public static void getCollectedBrideNotes(int pageNum, ResponseCallback<DiaryListResponse> callback) {
        final String url = "/app/api/article/bride/MyCollectedBrideNoteActionList";
        HashMap<String, Object> params = new HashMap<>();
        // Paging only; the reply is a DiaryListResponse, the same type as getPlaceDiaries and
        // getDraftNotes.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(DiaryListResponse.class, callback);
    }

    /**
     * 获取婚宴日记列表
     *
     * @param pageNum
     */
    public static void getPlaceDiaries(int pageNum, ResponseCallback<DiaryListResponse> callback) {
        final String url = "/app/api/seller/SellerAction_placeDiaryList";
        HashMap<String, Object> params = new HashMap<>();
        // Sends only paging, and no seller or location.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(DiaryListResponse.class, callback);
    }

    /**
     * 婚宴首页
     *
     * @param callback
     */
    public static void getWeddingPlaceHome(ResponseCallback<WeddingPlaceResponse> callback) {
        final String url = "/app/api/ad/AdAction_weddingPlaceHomeData";
        // Sends null parameters and parses WeddingPlaceResponse.
        ApiRequest.create(url, null).postJson(WeddingPlaceResponse.class, callback);
    }

    /**
     * 获取草稿箱列表
     *
     * @param pageNum
     */
    public static void getDraftNotes(int pageNum, ResponseCallback<DiaryListResponse> callback) {
        final String url = "/app/api/user/bride/UserBrideNoteAction_findDraftNoteList";
        HashMap<String, Object> params = new HashMap<>();
        // Paging only, with the fixed pageSize of 10 and DiaryListResponse parsing.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(DiaryListResponse.class, callback);
    }

    /**
     * 我的发布、他人主页的发布
     *
     * @param pageNum 页码
     * @param userId  用户ID
     */
    public static void getMyReleases(int pageNum, long userId, ResponseCallback<MyPublishResponse> callback) {
        final String url = "/app/api/user/ReleaseEssayAction_myReleaseEssay";
        HashMap<String, Object> params = new HashMap<>();
        // userId is sent only when positive, so passing 0 produces a request with paging alone.
        if (userId > 0) {
            params.put("userId", userId);
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(MyPublishResponse.class, callback);
    }

    /**
     * 我的发布加载更多
     *
     * @param pageNum 页码
     */
    public static void getMyReleaseList(int pageNum, int type, ResponseCallback<ArticleBaseListResponse> callback) {
        final String url = "/app/api/user/UserReleaseAction_findMyReleaseList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        // type passes through to the server, alongside the fixed pageSize of 10.
        params.put("type", type);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(ArticleBaseListResponse.class, callback);
    }

    /**
     * 添加帖子收藏
     *
     * @param params
     */
    public static void addCollectArticle(HashMap<String, Object> params, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/user/CollectAction_addArticleByUserIdAndArticle";
        // The caller supplies the full map; nothing is added.
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 取消帖子收藏
     *
     * @param params
     */
    public static void deleteCollectArticle(HashMap<String, Object> params, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/user/CollectAction_deleteArticleByUserIdAndArticle";
        // The counterpart to addCollectArticle: the same map-only shape, against the delete
        // endpoint.
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 查看更多评论
     */
    public static void getArticleComments(int pageNum, long articleId, ResponseCallback<MoreCommentListResponse> callback) {
        final String url = "/app/api/user/CommentAction_queryCommentsByArticleId";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("articleId", articleId);
        // The comments are paged at 10 per page and keyed by articleId.
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(MoreCommentListResponse.class, callback);
    }

    /**
     * Fire-and-forget praise: the caller passes no callback, and every outcome is handled in the
     * anonymous ResponseCallback below. articleId identifies what is praised and userId its
     * author, who may be notified. Both are final so that the callback can read them after the
     * request returns.
     */
    public static void addPraise(final long articleId, final long userId) {
        final String url = "/app/api/user/UserPraiseAtion_addPraise";
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        ApiRequest.create(url, params).postJson(RootPojo.class, new ResponseCallback<RootPojo>() {
            @Override
            public void onError(RootPojo bean, String message, int code) {
                onPraiseError(bean, message, code);
            }

            @Override
            public void onResponse(RootPojo bean, String message, int code) {
                onPraiseSuccess(bean, message, code);
            }

            public void onPraiseError(RootPojo bean, String message, int code) {
                // super.onError keeps whatever default error handling ResponseCallback provides,
                // before the shared click timestamp is reset.
                super.onError(bean, message, code);
                // ToolBox.lastClickTime is reset to 0 on error, failure and response alike, so
                // code that compares against it sees no recent click once this request has
                // finished, whatever the outcome.
                ToolBox.lastClickTime = 0;
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure shows a long toast and resets the click timestamp; no EventBus
                // event is posted.
                ToastUtil.showLong("点赞失败");
                ToolBox.lastClickTime = 0;
            }

            public void onPraiseSuccess(RootPojo bean, String message, int code) {
                ToolBox.lastClickTime = 0;
                // Only retcode 0 counts as success. Any other retcode reaching onResponse does
                // nothing beyond the timestamp reset above.
                if (bean.retcode == 0) {
                    // Posts a PriseEvent carrying the article id on the default EventBus, so that
                    // any registered subscriber can update its praise state.
                    EventBus.getDefault().post(new PriseEvent(articleId));
                    // The author is notified only when not the current user, so praising one's own
                    // content sends no notification. The notification goes to the author's id as a
                    // string, with the tag mhl_praise.
                    if (!UserSession.isCurrentUserId(userId)) {
                        CustomNotifier.sendCustomNotification(String.valueOf(userId), "mhl_praise");
                        Logger.logError("==========", "=======通知" + userId + "被点赞======");
                    }
                }
            }
        });
    }

    /**
     * Same flow as addPraise, for products: it sends productId and category, and posts the
     * PriseEvent with the product id. Unlike addPraise, it overrides no onError and never touches
     * ToolBox.lastClickTime, so server errors go to ResponseCallback's own onError.
     */
    public static void addProductPraise(final long productId, final long userId, int category) {
        final String url = "/app/api/user/UserPraiseAtion_addPraiseProduct";
        final HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("category", category);
        ApiRequest.create(url, params).postJson(RootPojo.class, new ResponseCallback<RootPojo>() {
            @Override
            public void onResponse(RootPojo bean, String message, int code) {
                onPraiseProductSuccess(bean, message, code);
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtil.showLong("点赞失败");
            }

            public void onPraiseProductSuccess(RootPojo bean, String message, int code) {
                // Only retcode 0 posts the event and, for someone else's product, sends the
                // mhl_praise notification to userId.
                if (bean.retcode == 0) {
                    EventBus.getDefault().post(new PriseEvent(productId));
                    if (!UserSession.isCurrentUserId(userId)) {
                        CustomNotifier.sendCustomNotification(String.valueOf(userId), "mhl_praise");
                        Logger.logError("==========", "=======通知" + userId + "被点赞======");
                    }
                }
            }
        });
    }

    /**
     * 通过话题名字得到话题id
     *
     * @param topicName
     * @param callback
     */
    public static void transferTopic(String topicName, ResponseCallback<TopicTransformResponse> callback) {
        final String url = "/app/api/article/ArticleAction_topicTransfer";
        HashMap<String, Object> params = new HashMap<>();
        // The topic name is sent as given; the reply carries what the server maps it to.
        params.put("topicName", topicName);
        ApiRequest.create(url, params).postJson(TopicTransformResponse.class, callback);

    }

    /**
     * 通过用户昵称@得到用户id
     *
     * @param nickName
     * @param callback
     */
    public static void atMeUser(String nickName, ResponseCallback<UserTransformResponse> callback) {
        final String url = "/app/api/user/AtMeAction_atMe";
        HashMap<String, Object> params = new HashMap<>();
        // The key is spelled nickname, in lower case, unlike nickName in updateNickName and the
        // login calls.
        params.put("nickname", nickName);
        ApiRequest.create(url, params).postJson(UserTransformResponse.class, callback);

    }

    /**
     * isFocus picks the endpoint: true adds a follow through FocusAction_addUserFocus, false
     * removes it through FocusAction_deleteUserFocus. Both send the same focusObject and
     * focusCategory keys. For example, objectId 42, type 1 and isFocus false post focusObject 42
     * and focusCategory 1 to the delete endpoint.
     */
    public static void updateFocus(long objectId, int type, boolean isFocus, ResponseCallback<RootPojo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("focusObject", objectId);
        params.put("focusCategory", type);
        ApiRequest request = null;
        if (isFocus) {
            // 关注
            final String url = "/app/api/user/FocusAction_addUserFocus";
            request = ApiRequest.create(url, params);
        } else {
            // 取消关注
            final String url = "/app/api/user/FocusAction_deleteUserFocus";
            request = ApiRequest.create(url, params);
        }
        // request is assigned in both branches, so it is non-null by the time it is posted.
        request.postJson(RootPojo.class, callback);
    }


    /**
     * 我的预约
     *
     * @param pageNum
     */
    public static void getAppointSellerInfo(int pageNum, ResponseCallback<SellerAppointResponse> callback) {
        final String url = "/app/api/user/AppointSellerAction_userAppointSellerInfo";
        HashMap<String, Object> params = new HashMap<>();
        // Paging only, parsed as SellerAppointResponse.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(SellerAppointResponse.class, callback);
    }

    /**
     * 发送评论
     */
    public static void addComment(HashMap<String, Object> params, ResponseCallback<PublishCommentPojo> callback) {
        String url = "/app/api/user/CommentAction_addComment";
        // Posts the caller's map and parses PublishCommentPojo, unlike publishComment, which
        // parses RootPojo from a different endpoint.
        ApiRequest.create(url, params).postJson(PublishCommentPojo.class, callback);
    }

    /**
     * 获取推荐商家列表
     *
     * @param pageNum
     * @param callback
     */
    public static void getRecommendedSellers(int pageNum, ResponseCallback<SellerRecommendResponse> callback) {
        // getRecommendedSellers, getRecommendedCompanies and getRecommendedTopics share one
        // endpoint and differ only in category (1, 2 and 3) and in response type.
        final String url = "/app/api/user/FocusRecommentAction_queryFocusRecommentInfo";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("category", 1);// 商家
        ApiRequest.create(url, params).postJson(SellerRecommendResponse.class, callback);
    }

    /**
     * 获取推荐社群列表
     *
     * @param pageNum
     * @param callback
     */
    public static void getRecommendedCompanies(int pageNum, ResponseCallback<SellerRecommendResponse> callback) {
        final String url = "/app/api/user/FocusRecommentAction_queryFocusRecommentInfo";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("category", 2);// 分类为社群
        ApiRequest.create(url, params).postJson(SellerRecommendResponse.class, callback);
    }

    /**
     * 话题推荐列表
     *
     * @param pageNum
     * @param callback
     */
    public static void getRecommendedTopics(int pageNum, ResponseCallback<TopicRecommendResponse> callback) {
        final String url = "/app/api/user/FocusRecommentAction_queryFocusRecommentInfo";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        // category 3 completes the set, next to 1 in getRecommendedSellers and 2 in
        // getRecommendedCompanies; the reply is parsed as TopicRecommendResponse.
        params.put("category", 3);
        ApiRequest.create(url, params).postJson(TopicRecommendResponse.class, callback);
    }

    /**
     * 解决方案的搜索
     *
     * @param pageNum
     * @param callback
     */
    public static void getSpaceHomePage(int pageNum, ResponseCallback<RecommendSpaceListPojo> callback) {
        final String url = "/app/api/article/ArticleAction_getCaseSpaceHomePage";
        HashMap<String, Object> params = new HashMap<>();
        // Paging only, with the fixed pageSize of 10.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(RecommendSpaceListPojo.class, callback);
    }

    /**
     * 空间下的案例
     *
     * @param pageNum
     * @param spaceId
     * @param callback
     */
    public static void getCaseListBySpace(int pageNum, long spaceId, ResponseCallback<SpaceListResponse> callback) {
        final String url = "/app/api/article/ArticleAction_getCaseListBySpaceId";
        HashMap<String, Object> params = new HashMap<>();
        // spaceId selects the space, and the cases under it are paged at 10.
        params.put("spaceId", spaceId);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(SpaceListResponse.class, callback);
    }

    public static void getAfflatusSpaces(int pageNum, long caseModule3Id, long channelId, ResponseCallback<SpaceListResponse> callback) {
        final String url = "/app/api/channel/ChannelAction_afflatus";
        HashMap<String, Object> params = new HashMap<>();
        // The caseModule3Id argument is sent under the key spaceId, and channelId under
        // channelPageId, so the parameter names and the request keys do not match.
        params.put("spaceId", caseModule3Id);
        params.put("pageNum", pageNum);
        params.put("channelPageId", channelId);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(SpaceListResponse.class, callback);
    }

    /**
     * 第三级列表
     *
     * @param pageNum
     * @param caseModule3Id
     * @param callback
     */
    public static void getCaseListByModule(int pageNum, int caseModule3Id, ResponseCallback<SpaceListResponse> callback) {
        final String url = "/app/api/article/ArticleAction_getCaseListBy3ModuleId";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        // The caseModule3Id here is an int, while getCaseModuleInfo takes a long for the same key.
        params.put("caseModule3Id", caseModule3Id);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(SpaceListResponse.class, callback);
    }

    /**
     * 第二级案例模块
     *
     * @param articleId
     * @param caseModule3Id
     * @param callback
     */
    public static void getCaseModuleInfo(long articleId, long caseModule3Id, ResponseCallback<CaseModuleResponse> callback) {
        final String url = "/app/api/article/ArticleAction_getCaseModule3InfoByArticle";
        HashMap<String, Object> params = new HashMap<>();
        // Sends both the article and the module id, with no paging.
        params.put("articleId", articleId);
        params.put("caseModule3Id", caseModule3Id);
        ApiRequest.create(url, params).postJson(CaseModuleResponse.class, callback);
    }

    /**
     * 获取解决方案内容
     *
     * @param spaceId
     * @param articleId
     * @param callback
     */
    public static void getSpaceCaseContent(long spaceId, long articleId, ResponseCallback<SpaceDetailResponse> callback) {
        final String url = "/app/api/article/ArticleAction_getCaseContentBySpaceId";
        HashMap<String, Object> params = new HashMap<>();
        // spaceId and articleId are both always sent, even when zero.
        params.put("spaceId", spaceId);
        params.put("articleId", articleId);
        ApiRequest.create(url, params).postJson(SpaceDetailResponse.class, callback);
    }

    /**
     * 获取@好友列表
     *
     * @param pageNum
     * @param callback
     */
    public static void getMyFocusFriends(int pageNum, ResponseCallback<FocusUserListResponse> callback) {
        final String url = "/app/api/user/FocusAction_myFocusFriends";
        HashMap<String, Object> params = new HashMap<>();
        // Paging only, parsed as FocusUserListResponse.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(FocusUserListResponse.class, callback);
    }

    public static void searchAtUsers(int pageNum, String keyword, ResponseCallback<SearchUserListResponse> callback) {
        final String url = "/app/api/search/UserSearchAction_searchAtUserList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        // The keyword is sent under searchText, paged at 10.
        params.put("searchText", keyword);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(SearchUserListResponse.class, callback);
    }

    /**
     * 话题内容列表
     *
     * @param params
     * @param callback
     */
    public static void getTopicPage(HashMap<String, Object> params, ResponseCallback<GetTopicContentListResponse> callback) {
        final String url = "/app/api/article/ArticleAction_topicPage";
        // Forces pageSize 10 into the caller's map, overwriting any pageSize the caller set.
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(GetTopicContentListResponse.class, callback);
    }

    /**
     * 获取所有关联关系
     *
     * @param params
     * @param callback
     */
    public static void getTopicCorrelation(HashMap<String, Object> params, ResponseCallback<AllTopicHeadResponse> callback) {
        final String url = "/app/api/topic/findArticleTopicCorrelation";
        // Posts the caller's map unchanged.
        ApiRequest.create(url, params).postJson(AllTopicHeadResponse.class, callback);
    }

    /**
     * 主页评论列表
     *
     * @param params
     * @param callback
     */
    public static void getCommentList(HashMap<String, Object> params, long pageNum, ResponseCallback<AppraiseListResponse>
            callback) {
        final String url = "/app/api/seller/SellerAction_queryCommentList";
        // pageNum and a pageSize of 10 are written into the caller's map, overwriting any existing
        // values, before it is sent.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(AppraiseListResponse.class, callback);
    }

    /**
     * 他人主页点评的分页接口
     *
     * @param sellerId
     * @param callback
     */
    public static void getPostsList(long sellerId, long pageNum, ResponseCallback<AppraiseListResponse> callback) {
        final String url = "/app/api/seller/SellerAction_queryPostsList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("pageNum", pageNum);
        // No pageSize is sent, unlike getCommentList, which shares the response type, so page
        // length here is left to the server.
        ApiRequest.create(url, params).postJson(AppraiseListResponse.class, callback);
    }

    public static void addCollect(long productId, int category, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/user/CollectAction_addCollectByUserIdAndProductId";
        HashMap<String, Object> params = new HashMap<>();
        // addCollect and deleteCollect send identical productId and category keys and differ only
        // by endpoint.
        params.put("productId", productId);
        params.put("category", category);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);

    }

    public static void deleteCollect(long productId, int category, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/user/CollectAction_delCollectByUserIdAndProductId";
        HashMap<String, Object> params = new HashMap<>();
        // The same two keys as addCollect, against the delete endpoint.
        params.put("productId", productId);
        params.put("category", category);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    public static void getShowcaseList(int id, int pageNum, ResponseCallback<ListResponsePoJo> callback) {
        final String url = "/app/api/package/PackageAction_getShowcaseListByComboId";
        HashMap<String, Object> params = new HashMap<>();
        // The int id is sent under comboId, paged at 10.
        params.put("comboId", id);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(ListResponsePoJo.class, callback);
    }

    /**
     * Takes a raw HashMap, so the compiler checks neither key nor value types; the map is sent as
     * given, and the reply is parsed as EventSizeResponse.
     */
    public static void reportUserInfo(HashMap params, ResponseCallback<EventSizeResponse> callback) {
        final String url = "/app/api/user/UserInfoAction_reportV33";
        ApiRequest.create(url, params).postJson(EventSizeResponse.class, callback);
    }

    public static void getImToken(HashMap<String, Object> params, ResponseCallback<GetImTokenResponse> callback) {
        // Uses the /newIm path prefix instead of /app/api, like markMessagesRead, blockIm and
        // unblockIm; the caller's map is sent unchanged.
        final String url = "/newIm/newIm/tokenQuery";
        ApiRequest.create(url, params).postJson(GetImTokenResponse.class, callback);
    }

    public static void markMessagesRead(String userId) {
        final String url = "/newIm/newIm/hisReadmsgSend";
        HashMap<String, Object> params = new HashMap<>();
        // The userId here is a String sent under fromUserId, and no callback is passed, so the
        // caller gets no confirmation.
        params.put("fromUserId", userId);
        ApiRequest.create(url, params).postJson(RootPojo.class, null);
    }

    public static void blockIm(long userId, ResponseCallback<RootPojo> callback) {
        final String url = "/newIm/newIm/imBlock";
        HashMap<String, Object> params = new HashMap<>();
        // Uses the snake_case key user_id, unlike the camelCase keys elsewhere; blockIm and
        // unblockIm differ only by endpoint.
        params.put("user_id", userId);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    public static void unblockIm(long userId, ResponseCallback<RootPojo> callback) {
        final String url = "/newIm/newIm/imUnblock";
        HashMap<String, Object> params = new HashMap<>();
        // Same user_id key as blockIm, against the unblock endpoint.
        params.put("user_id", userId);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    public static void getDraftNoteInfo(long id, ResponseCallback<DiaryInfoResponse> callback) {
        final String url = "/app/api/article/bride/BrideNoteAction_getDraftNote";
        HashMap<String, Object> params = new HashMap<>();
        // The draft is identified by the articleId key.
        params.put("articleId", id);
        ApiRequest.create(url, params).postJson(DiaryInfoResponse.class, callback);
    }

    public static void getRightWindowDiaries(long userId, ResponseCallback<DiaryDetailListResponse> callback) {
        final String url = "/app/api/article/ArticleAction_rightWindowContent";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Requests one fixed page, pageNum 1 with pageSize 40, so this method cannot ask for any
        // later page.
        params.put("pageNum", 1);
        params.put("pageSize", 40);
        ApiRequest.create(url, params).postJson(DiaryDetailListResponse.class, callback);
    }

    public static void getDiaryList(long userId, ResponseCallback<DiaryBookDetailResponse> callback) {
        final String url = "/app/api/article/ArticleAction_getDiaryList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Same fixed first page of 40 as getRightWindowDiaries, against a different endpoint and
        // reply type.
        params.put("pageNum", 1);
        params.put("pageSize", 40);
        ApiRequest.create(url, params).postJson(DiaryBookDetailResponse.class, callback);
    }

    public static void getNewDiaryBooks(int pageNum, ResponseCallback<GetSellerDiaryListResponse> callback) {
        final String url = "/app/api/article/ArticleAction_getNewDiaryBookList";
        HashMap<String, Object> params = new HashMap<>();
        // Paging only; the reply type is shared with getSellerArticles and getSellerDiaries.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(GetSellerDiaryListResponse.class, callback);
    }

    public static void addTopic(String topicName, ResponseCallback<AddTopicResponse> callback) {
        final String url = "/app/api/article/ArticleAction_addTopic";
        HashMap<String, Object> params = new HashMap<>();
        // The topic name is sent as given, and the reply is parsed as AddTopicResponse.
        params.put("topicName", topicName);
        ApiRequest.create(url, params).postJson(AddTopicResponse.class, callback);
    }

    public static void getSellerHeader(long sellerId, ResponseCallback<SellerDetailResponse> callback) {
        final String url = "/app/api/seller/SellerAction_businessHeaderInfo";
        HashMap<String, Object> params = new HashMap<>();
        // getSellerHeader and getSellerBusinessDetail send the same sellerId and parse the same
        // SellerDetailResponse, but from different endpoints.
        params.put("sellerId", sellerId);
        ApiRequest.create(url, params).postJson(SellerDetailResponse.class, callback);
    }

    public static void getSellerBusinessDetail(long sellerId, ResponseCallback<SellerDetailResponse> callback) {
        final String url = "/app/api/seller/SellerAction_businessDetailInfoV1";
        HashMap<String, Object> params = new HashMap<>();
        // The sellerId-only request of getSellerHeader, sent to the detail endpoint.
        params.put("sellerId", sellerId);
        ApiRequest.create(url, params).postJson(SellerDetailResponse.class, callback);
    }

    public static void getSellerCombos(long sellerId, int pageNum, ResponseCallback<GetSellerComboListResponse> callback) {
        final String url = "/app/api/seller/sellerSellerAction_getPackageList";
        HashMap<String, Object> params = new HashMap<>();
        // The seller's packages are paged at 10.
        params.put("sellerId", sellerId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        ApiRequest.create(url, params).postJson(GetSellerComboListResponse.class, callback);
    }

    public static void getSellerArticles(long sellerId, int categoryFirstId, int pageNum,
                                         ResponseCallback<GetSellerDiaryListResponse> callback) {
        final String url = "/app/api/seller/SellerAction_businessArticleListV1";
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        // The categoryFirstId argument is sent as sellerCategoryFirstId.
        params.put("sellerCategoryFirstId", categoryFirstId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        ApiRequest.create(url, params).postJson(GetSellerDiaryListResponse.class, callback);
    }

    public static void getSellerProducts(long sellerId, int pageNum, ResponseCallback<SellerDetailResponse> callback) {
        final String url = "/app/api/seller/SellerAction_queryProductList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        // No pageSize is sent, so page length is left to the server.
        params.put("pageNum", pageNum);
        ApiRequest.create(url, params).postJson(SellerDetailResponse.class, callback);
    }

    public static void getSellerDiaries(long sellerId, int pageNum, ResponseCallback<GetSellerDiaryListResponse> callback) {
        final String url = "/app/api/seller/SellerAction_getNewDiaryListBySellerId";
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        // Paged at 10 and parsed as GetSellerDiaryListResponse.
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        ApiRequest.create(url, params).postJson(GetSellerDiaryListResponse.class, callback);
    }

    public static void getIconConfig(ResponseCallback<IconConfigResponse> callback) {
        final String url = "/app/api/config/AppConfigAction_getPackageParamIcon";
        // Sends an empty map and parses IconConfigResponse.
        ApiRequest.create(url, new HashMap<String, Object>()).postJson(IconConfigResponse.class, callback);
    }

    public static void searchProducts(HashMap<String, Object> params, ResponseCallback<ProductListResponse> callback) {
        final String url = "/app/api/search/HomeSearchAction_searchProductList";
        // Adds the LocationHelper coordinates and cityId to the caller's map, overwriting existing
        // values under those keys.
        params.put("longitude", LocationHelper.longitude);// 经度
        params.put("latitude", LocationHelper.latitude);// 纬度
        params.put("cityId", LocationHelper.cityId);// 城市Id
        ApiRequest.create(url, params).postJson(ProductListResponse.class, callback);
    }

    public static void searchComprehensive(HashMap<String, Object> params, ResponseCallback<SearchAllResponse> callback) {
        final String url = "/app/api/search/compositeListV41";
        // Same location mutation of the caller's map as searchProducts, for the composite search
        // endpoint.
        params.put("longitude", LocationHelper.longitude);// 经度
        params.put("latitude", LocationHelper.latitude);// 纬度
        params.put("cityId", LocationHelper.cityId);// 城市Id
        ApiRequest.create(url, params).postJson(SearchAllResponse.class, callback);

    }

    public static void searchAssociationWords(HashMap<String, Object> params, ResponseCallback<AWSearchResponse> callback) {
        final String url = "/app/api/search/searchAssociationalWordList";
        // The caller's map is sent with no location added.
        ApiRequest.create(url, params).postJson(AWSearchResponse.class, callback);
    }

    public static void getChoosableProducts(long productId, ResponseCallback<SelectableProductResponse> callback) {
        final String url = "/app/api/product/ProductAction_choicesSingleItems";
        HashMap<String, Object> params = new HashMap<>();
        // productId is the only parameter.
        params.put("productId", productId);
        ApiRequest.create(url, params).postJson(SelectableProductResponse.class, callback);
    }

    public static void getComboRelatedDiaries(long sellerId, long productId, int pageNum, ResponseCallback<SearchArticleListResponse>
            callback) {
        final String url = "/app/api/product/ProductAction_comboRelationDiaryList";
        HashMap<String, Object> params = new HashMap<>();
        // Both ids are always sent, paged at 10.
        params.put("productId", productId);
        params.put("sellerId", sellerId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        ApiRequest.create(url, params).postJson(SearchArticleListResponse.class, callback);
    }

    public static void getSingleItemRelatedDiaries(long sellerPlaceId, long productId, int pageNum, ResponseCallback<SearchArticleListResponse>
            callback) {
        final String url = "/app/api/product/ProductAction_singleItemRelationDiaryList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        // The sellerPlaceId argument is sent under the plain key sellerId.
        params.put("sellerId", sellerPlaceId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        ApiRequest.create(url, params).postJson(SearchArticleListResponse.class, callback);
    }

    public static void getComboRelatedCases(long productId, int pageNum, ResponseCallback<SearchArticleListResponse> callback) {
        final String url = "/app/api/product/ProductAction_comboRelationCaseList";
        HashMap<String, Object> params = new HashMap<>();
        // Unlike the diary variants, no sellerId is sent.
        params.put("productId", productId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        ApiRequest.create(url, params).postJson(SearchArticleListResponse.class, callback);
    }

    public static void getUserProducts(int pageNum, long userId, ResponseCallback<ProductListResponse> callback) {
        final String url = "/app/api/article/ArticleAction_getProductListUserId";
        HashMap<String, Object> params = new HashMap<>();
        // userId is always sent, even when zero, unlike getMyReleases, which omits it.
        params.put("userId", userId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        ApiRequest.create(url, params).postJson(ProductListResponse.class, callback);
    }

    /**
     * 话题下的商家列表
     */
    public static void getSellersByTopic(int isGroup, long topicId, int sort, int type, int pageNum,
                                         ResponseCallback<SellerListResponse>
                                                 callback) {
        final String url = "/app/api/seller/findSellerListByTopicId";
        HashMap<String, Object> params = new HashMap<>();
        // type is sent only when isGroup is 1; for any other isGroup value the type argument is
        // ignored. isGroup itself is always sent.
        if (isGroup == 1) {
            params.put("type", type);
        }
        params.put("topicId", topicId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        // The sort argument travels as orderType.
        params.put("orderType", sort);
        params.put("isGroup", isGroup);
        // Location comes from LocationHelper.getSelectedLocationId plus the static coordinates; no
        // cityId is sent here, unlike searchSellers.
        params.put("locationId", LocationHelper.getSelectedLocationId());
        params.put("longitude", LocationHelper.longitude);// 经度
        params.put("latitude", LocationHelper.latitude);// 纬度
        ApiRequest.create(url, params).postJson(SellerListResponse.class, callback);
    }

    public static void getProductsByTopic(int isGroup, long topicId, int sort, int type, int pageNum, ResponseCallback<ProductListResponse>
            callback) {
        final String url = "/app/api/product/findProductListByTopicId";
        HashMap<String, Object> params = new HashMap<>();
        // Same parameter rules as getSellersByTopic (type only for isGroup 1, sort as orderType,
        // selected locationId and coordinates), against the product endpoint.
        if (isGroup == 1) {
            params.put("type", type);
        }
        params.put("topicId", topicId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("orderType", sort);
        params.put("isGroup", isGroup);
        params.put("locationId", LocationHelper.getSelectedLocationId());
        params.put("longitude", LocationHelper.longitude);// 经度
        params.put("latitude", LocationHelper.latitude);// 纬度
        ApiRequest.create(url, params).postJson(ProductListResponse.class, callback);
    }

    public static void getDiariesByTopic(long topicId, int sort, int pageNum, ResponseCallback<DiaryListResponse>
            callback) {
        final String url = "/app/api/topic/findDiaryListByTopicId";
        HashMap<String, Object> params = new HashMap<>();
        // getDiariesByTopic, getTopicJournal, getTopicCards and getTopicInvites build the same
        // four keys (topicId, pageSize 10, pageNum and orderType) and differ only in endpoint; all
        // four parse DiaryListResponse.
        params.put("topicId", topicId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("orderType", sort);
        ApiRequest.create(url, params).postJson(DiaryListResponse.class, callback);
    }

    public static void getTopicJournal(long topicId, int sort, int pageNum, ResponseCallback<DiaryListResponse>
            callback) {
        final String url = "/app/api/topic/findTopicJour";
        HashMap<String, Object> params = new HashMap<>();
        // Same four keys as getDiariesByTopic, sent to the journal endpoint.
        params.put("topicId", topicId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("orderType", sort);
        ApiRequest.create(url, params).postJson(DiaryListResponse.class, callback);
    }

    public static void getTopicCards(long topicId, int sort, int pageNum, ResponseCallback<DiaryListResponse>
            callback) {
        final String url = "/app/api/topic/findCardListByTopicId";
        HashMap<String, Object> params = new HashMap<>();
        // Same four keys, sent to the card-list endpoint.
        params.put("topicId", topicId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("orderType", sort);
        ApiRequest.create(url, params).postJson(DiaryListResponse.class, callback);
    }

    public static void getTopicInvites(long topicId, int sort, int pageNum, ResponseCallback<DiaryListResponse>
            callback) {
        final String url = "/app/api/topic/findTopicInvite";
        HashMap<String, Object> params = new HashMap<>();
        // Same four keys, sent to the invite endpoint.
        params.put("topicId", topicId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("orderType", sort);
        ApiRequest.create(url, params).postJson(DiaryListResponse.class, callback);
    }

    public static void getCandyAds(int type, int locationId, ResponseCallback<CandyAdDataResponse> callback, HeaderEvent event) {
        final String url = "/app/api/ad/AdAction_candyAdDataList";
        HashMap<String, Object> params = new HashMap<>();
        // type and locationId pass through, and the HeaderEvent is forwarded with
        // postJsonWithEvent.
        params.put("type", type);
        params.put("locationId", locationId);
        ApiRequest.create(url, params).postJsonWithEvent(CandyAdDataResponse.class, callback, event);
    }

    /**
     * @param params
     * @param callback
     */
    public static void getDiariesWithLocation(int pageNum, DiarySearchParam params, ResponseCallback<DiaryListResponse>
            callback) {
        // params must be non-null. Only its sort and diaryStageTopicId are read, and the location
        // comes from LocationHelper.
        final String url = "/app/api/article/getAllDiaryWithLocation";
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", 10);
        // sort and diaryStageTopicId are always sent, with no positive-value check, unlike the
        // optional keys in getSellerList.
        requestParams.put("sort", params.sort);
        requestParams.put("diaryStageTopicId", params.diaryStageTopicId);
        requestParams.put("locationId", LocationHelper.getSelectedLocationId());
        ApiRequest.create(url, requestParams).postJson(DiaryListResponse.class, callback);
    }

    /**
     * 主页日记阶段列表
     *
     * @param callback
     */
    public static void getDiaryStages(ResponseCallback<DiaryTagResponse> callback) {
        final String url = "/app/api/config/getAllDiaryStage";
        // Sends an empty map and parses DiaryTagResponse.
        ApiRequest.create(url, new HashMap<String, Object>()).postJson(DiaryTagResponse.class, callback);
    }

    public static void updateSupplyStatus(int status, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/user/updateUserInfoSupplyStatus";
        HashMap<String, Object> params = new HashMap<>();
        // The status int passes through as supplyStatus.
        params.put("supplyStatus", status);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 保存用户需求列表和结婚需求
     *
     * @param marryDate 结婚日期
     * @param needs     用户需求
     * @param callback  回调
     */
    public static void saveUserNeeds(String marryDate, List<String> needs, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/user/saveUserInfoNeed";
        HashMap<String, Object> params = new HashMap<>();
        params.put("marryDate", marryDate);
        // The needs list is sent under userNeed. marryDate is a String here, whereas
        // updateMarryDate sends a long under the same key name.
        params.put("userNeed", needs);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    public static void updateUserInfo(MatterRequestParam param, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/user/updateUserInfo";
        HashMap<String, Object> params = new HashMap<>();
        // param must be non-null, since every field is read directly. All ten fields are sent even
        // when null or zero, so each call sends the full set of keys.
        params.put("headImage", param.headImage);
        params.put("nickName", param.nickName);
        params.put("sex", param.sex);
        params.put("marryDate", param.marryDate);
        params.put("birthDay", param.birthDay);
        params.put("prepareMatters", param.prepareMatters);
        params.put("cityId", param.cityId);
        params.put("districtId", param.districtId);
        params.put("countryId", param.countryId);
        params.put("provinceId", param.provinceId);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    public static void getNoteAdSense(int type, ResponseCallback<DiaryTopicResponse> callback) {
        final String url = "/app/api/article/ArticleAction_noteAdsense";
        HashMap<String, Object> params = new HashMap<>();
        // type is the only parameter, and the reply is a DiaryTopicResponse.
        params.put("type", type);
        ApiRequest.create(url, params).postJson(DiaryTopicResponse.class, callback);
    }

    /**
     * 搜索案例
     * @param pageNum
     * @param params
     * @param callback
     */
    public static void searchCases(int pageNum, PagedQueryParam params, ResponseCallback<ArticleBaseListResponse> callback) {
        // Several PagedQueryParam fields are sent under other request keys. offset becomes type,
        // pageNo becomes sort, and sellerId, categoryId, limit and priceType become the color,
        // scene, style and classify filter lists. params must be non-null because offset is read
        // at once.
        final String url = "/app/api/article/searchCaseList";
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", 10);
        requestParams.put("type", params.offset);
        // category is always the two-element list [4, 6], the same list getCaseList sends.
        List<Integer> category = new ArrayList<>();
        category.add(4);
        category.add(6);
        requestParams.put("category", category);

        // The sort and topic filters are added only for type 1, 10, 11 or 12. Any other offset
        // sends just paging, type, category and possibly locationId.
        if (params.offset == 1 || params.offset == 10 || params.offset == 11 || params.offset == 12) {
            // pageNo is sent as sort only when positive; otherwise the key is left out.
            if (params.pageNo > 0) {
                requestParams.put("sort", params.pageNo);
            }
            // Each positive field becomes a one-element list under its filter key, and zero or
            // negative fields are skipped. For example, sellerId 5, categoryId 0, limit 2 and
            // priceType 0 give topics {color: [5], style: [2]}.
            HashMap<String, List<Integer>> filters = new HashMap<>();
            if (params.sellerId > 0) {
                List<Integer> data = new ArrayList<>();
                data.add(params.sellerId);
                filters.put("color", data);
            }
            if (params.categoryId > 0) {
                List<Integer> data = new ArrayList<>();
                data.add(params.categoryId);
                filters.put("scene", data);
            }
            if (params.limit > 0) {
                List<Integer> data = new ArrayList<>();
                data.add(params.limit);
                filters.put("style", data);
            }
            if (params.priceType > 0) {
                List<Integer> data = new ArrayList<>();
                data.add(params.priceType);
                filters.put("classify", data);
            }
            // topics is sent only when at least one filter was set, so the key is absent rather
            // than an empty map.
            if (!filters.isEmpty()) {
                requestParams.put("topics", filters);
            }
        }
        // Types 11 and 12 send no locationId at all. Other types use the selected location when
        // LocationHelper.hasSugarData(offset) holds, and otherwise locationId 1.
        if (params.offset != 11 && params.offset != 12) {
            if (LocationHelper.hasSugarData(params.offset)) {
                requestParams.put("locationId", LocationHelper.getSelectedLocationId());
            } else {
                requestParams.put("locationId", 1);
            }
        }
        ApiRequest.create(url, requestParams).postJson(ArticleBaseListResponse.class, callback);
    }

    /**
     * 申请加精
     * @param articleId
     * @param callback
     */
    public static void applyEssenceAudit(long articleId, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/article/diaryEssenceAudit_apply";
        HashMap<String, Object> params = new HashMap<>();
        // The article id is the only key.
        params.put("articleId", articleId);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * @param articleId
     */
    public static void deleteDiary(long articleId, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/article/deleteDiary";
        HashMap<String, Object> params = new HashMap<>();
        // deleteDiary, deleteComment and deleteEssay each send a single articleId key and differ
        // only by endpoint.
        params.put("articleId", articleId);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * @param articleId
     */
    public static void deleteComment(long articleId, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/article/deleteComment";
        HashMap<String, Object> params = new HashMap<>();
        // The comment is also identified by the key articleId.
        params.put("articleId", articleId);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 删除帖子
     * @param articleId
     * @param callback
     */
    public static void deleteEssay(long articleId, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/article/deleteEssay";
        HashMap<String, Object> params = new HashMap<>();
        // Same single articleId key as deleteDiary, sent to the essay endpoint.
        params.put("articleId", articleId);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    public static void modifyEssenceArticle(HashMap<String, Object> params, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/article/essenceArticleModify_apply";
        // The caller's map is posted unchanged.
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 点评商家详情信息
     *
     * @param sellerId
     * @param callback
     */
    public static void getSellerDetailPage(long sellerId, ResponseCallback<SellerDetailResponse> callback, HeaderEvent event) {
        final String url = "/app/api/seller/SellerAction_detailPage";
        HashMap<String, Object> params = new HashMap<>();
        // sellerId plus the forwarded HeaderEvent.
        params.put("sellerId", sellerId);
        ApiRequest.create(url, params).postJsonWithEvent(SellerDetailResponse.class, callback, event);
    }

    /**
     * 关注信息流
     *
     * @param pageNum
     * @param callback
     */
    public static void getFocusNotes(int pageNum, ResponseCallback<ArticleBaseListResponse> callback) {
        final String url = "/app/api/community/focus_notes";
        HashMap<String, Object> params = new HashMap<>();
        // The focus feed is paged at 10 and sends no user id; the server decides whose feed it is.
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        ApiRequest.create(url, params).postJson(ArticleBaseListResponse.class, callback);
    }

    /**
     * 推荐内容列表
     * @param pageNum
     * @param callback
     */
    public static void getRecommendNotes(int pageNum, ResponseCallback<ArticleBaseListResponse> callback) {
        final String url = "/app/api/community/find_recommendsNotes";
        HashMap<String, Object> params = new HashMap<>();
        // Same paging-only shape as getFocusNotes, sent to the recommendation endpoint.
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        ApiRequest.create(url, params).postJson(ArticleBaseListResponse.class, callback);
    }

    /**
     * 话题图片列表
     * @param callback
     */
    public static void getTopicBanners(ResponseCallback<TopicResultPojo> callback) {
        final String url = "/app/api/community/topics_banners";
        // Sends an empty map and parses TopicResultPojo.
        ApiRequest.create(url, new HashMap<String, Object>()).postJson(TopicResultPojo.class, callback);
    }

    /**
     * 单品详情
     * @param productId
     * @param callback
     * @param event
     */
    public static void getSingleProductDetail(long productId, ResponseCallback<SingleProductDetailResponse> callback,
                                              HeaderEvent event) {
        final String url = "/app/api/product/ProductAction_weddingDressDetailV40";
        HashMap<String, Object> params = new HashMap<>();
        // getSingleProductDetail and getComboDetail send the same productId key with a
        // HeaderEvent, but parse different response types.
        params.put("productId", productId);
        ApiRequest.create(url, params).postJsonWithEvent(SingleProductDetailResponse.class, callback, event);
    }

    /**
     * 套餐详情
     * @param productId
     * @param callback
     * @param event
     */
    public static void getComboDetail(long productId, ResponseCallback<ComboDetailResponse> callback, HeaderEvent event) {
        final String url = "/app/api/product/ProductAction_comboDetailV40";
        HashMap<String, Object> params = new HashMap<>();
        // Same productId key as getSingleProductDetail, sent to the combo endpoint.
        params.put("productId", productId);
        ApiRequest.create(url, params).postJsonWithEvent(ComboDetailResponse.class, callback, event);
    }

    /**
     * 获取弹出广告
     * @param locationId
     * @param callback
     */
    public static void getAdPopups(long locationId, ResponseCallback<AdPopupResponse> callback) {
        final String url = "/app/api/ad/AdAction_getAdPopupsData";
        HashMap<String, Object> params = new HashMap<>();
        // locationId is a long here, while most other location parameters are int.
        params.put("locationId", locationId);
        ApiRequest.create(url, params).postJson(AdPopupResponse.class, callback);
    }

    /**
     * 地方筛选器
     * @param locationId
     * @param beanId
     * @param beanSecondId
     * @param channelId
     * @param callback
     */
    public static void getLocationFilter(int locationId, int beanId, int beanSecondId, int channelId,
                                         ResponseCallback<LocationFilterResponse> callback) {
        String url = "/app/api/config/getLocation";
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationId", locationId);
        params.put("beanId", beanId);
        params.put("beanSecondId", beanSecondId);
        // channelId is added only when positive. locationId, beanId and beanSecondId are always
        // sent, even when zero.
        if (channelId > 0) {
            params.put("channelId", channelId);
        }
        ApiRequest.create(url, params).postJson(LocationFilterResponse.class, callback);
    }

    public static void getHotSearchWords(int locationId, ResponseCallback<HotSearchWordsResponse> callback) {
        String url = "/app/api/config/getAllHotKeywordByLocationId";
        HashMap<String, Object> params = new HashMap<>();
        // locationId is the only key.
        params.put("locationId", locationId);
        ApiRequest.create(url, params).postJson(HotSearchWordsResponse.class, callback);
    }

    public static void getRecommendSellers(int type, int locationId, ResponseCallback<SellerListResponse> callback) {
        String url = "/app/api/search/getRecommendSellerList";
        HashMap<String, Object> params = new HashMap<>();
        // One fixed first page of 20, unlike the usual 10. type and locationId are sent alongside
        // the LocationHelper coordinates and cityId.
        params.put("pageNum", 1);
        params.put("pageSize", 20);
        params.put("type", type);
        params.put("locationId", locationId);
        params.put("longitude", LocationHelper.longitude);// 经度
        params.put("latitude", LocationHelper.latitude);// 纬度
        params.put("cityId", LocationHelper.cityId);// 城市Id
        ApiRequest.create(url, params).postJson(SellerListResponse.class, callback);
    }

    public static void getRecommendProducts(int type, int category, int locationId, ResponseCallback<ProductListResponse> callback) {
        String url = "/app/api/search/getRecommendProductList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 20);
        params.put("type", type);
        // The single category argument is wrapped in a one-element list, so category 3 goes out as
        // [3].
        List<Integer> categorySet = new ArrayList<>();
        categorySet.add(category);
        params.put("category", categorySet);
        params.put("locationId", locationId);
        params.put("longitude", LocationHelper.longitude);// 经度
        params.put("latitude", LocationHelper.latitude);// 纬度
        params.put("cityId", LocationHelper.cityId);// 城市Id
        ApiRequest.create(url, params).postJson(ProductListResponse.class, callback);
    }

    public static void getDiaryBookList(int pageNum, ResponseCallback<DiaryBookADResponse> callback) {
        final String url = "/app/api/article/ArticleAction_getDiaryBookListNew";
        HashMap<String, Object> params = new HashMap<>();
        // Paging only, parsed as DiaryBookADResponse.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(DiaryBookADResponse.class, callback);
    }

    public static void getDiaryShowRoom(long diaryBookId, ResponseCallback<DiaryShowRoomResponse> callback) {
        final String url = "/app/api/article/ArticleAction_getDiaryBookDetailInfo";
        HashMap<String, Object> params = new HashMap<>();
        // The book id is the only key.
        params.put("diaryBookId", diaryBookId);
        ApiRequest.create(url, params).postJson(DiaryShowRoomResponse.class, callback);
    }

    public static void getDiaryBookCollection(int pageNum, ResponseCallback<DiaryBookADResponse> callback) {
        final String url = "/app/api/article/ArticleAction_getDiaryBookListWithCollection";
        HashMap<String, Object> params = new HashMap<>();
        // Same paging as getDiaryBookList, sent to the collection endpoint.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApiRequest.create(url, params).postJson(DiaryBookADResponse.class, callback);
    }

    // 砂糖推荐列表
    public static void getSugarAds(int locationId, ResponseCallback<ADMaillResponse> callback) {
        String url = "/app/api/mall/ad/adActionSugerList";
        HashMap<String, Object> params = new HashMap<>();
        // getSugarAds, getMailAds and getFeedAds each send only locationId and differ by endpoint
        // and, for getFeedAds, reply type.
        params.put("locationId", locationId);
        ApiRequest.create(url, params).postJson(ADMaillResponse.class, callback);
    }

    // 商城Banner列表
    public static void getMailAds(int locationId, ResponseCallback<ADMaillResponse> callback) {
        String url = "/app/api/mall/ad/adActionMailList";
        HashMap<String, Object> params = new HashMap<>();
        // locationId only; the reply shares ADMaillResponse with getSugarAds.
        params.put("locationId", locationId);
        ApiRequest.create(url, params).postJson(ADMaillResponse.class, callback);
    }

    // 商城底部广告位
    public static void getFeedAds(int locationId, ResponseCallback<ADFeedResponse> callback) {
        String url = "/app/api/mall/ad/adActionFeedList";
        HashMap<String, Object> params = new HashMap<>();
        // locationId only, parsed as ADFeedResponse.
        params.put("locationId", locationId);
        ApiRequest.create(url, params).postJson(ADFeedResponse.class, callback);
    }

    // 获取场地相册
    public static void getHeaderPictures(long sellerId, int type, ResponseCallback<SellerHeadGalleryResponse> callback) {
        final String url = "/app/api/sellerPlace/SellerPlaceAction_HeaderPicture";
        HashMap<String, Object> params = new HashMap<>();
        // sellerId and type are both always sent.
        params.put("sellerId", sellerId);
        params.put("type", type);
        ApiRequest.create(url, params).postJson(SellerHeadGalleryResponse.class, callback);
    }

    /**
     * 获取地点配置
     * @param locationType
     * @param callback
     */
    public static void getLocationConfig(int locationType, ResponseCallback<LocationConfigResponse> callback) {
        final String url = "/app/api/config/location";
        HashMap<String, Object> params = new HashMap<>();
        // locationType passes through as given.
        params.put("locationType", locationType);
        ApiRequest.create(url, params).postJson(LocationConfigResponse.class, callback);
    }

    /**
     * 获取绑定的虚拟号码
     *
     * @param objectId
     * @param objectName
     * @param sourceType
     * @param sellerId
     * @param userId
     * @param userPhone
     * @param callback
     */
    public static void getBindNumber(long objectId, String objectName, int sourceType, long sellerId,
                                     long userId, String userPhone, ResponseCallback<BindNumberResponse> callback) {
        String url = "/app/api/number/getBindNumber";
        HashMap<String, Object> params = new HashMap<>();
        // All six values are sent unconditionally, including a null objectName or userPhone and
        // zero ids.
        params.put("objectId", objectId);
        params.put("objectName", objectName);
        params.put("sourceType", sourceType);
        params.put("sellerId", sellerId);
        params.put("userId", userId);
        params.put("userPhone", userPhone);
        ApiRequest.create(url, params).postJson(BindNumberResponse.class, callback);
    }

    public static void sendImMessage(long sellerUserId, String sendType, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/seller/sendImMessage";
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerUserId", sellerUserId);
        // sendType is a String and is sent as given.
        params.put("sendType", sendType);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    public static void getSellerQuestions(ResponseCallback<SellerMsgQueListResponse> callback) {
        final String url = "/app/api/seller/sellerCategoryQuestion";
        // Sends null parameters.
        ApiRequest.create(url, null).postJson(SellerMsgQueListResponse.class, callback);
    }

    // 激活用户
    public static void activateUser(ResponseCallback<LoginResponse> callback) {
        final String url = "/app/api/user/activate";
        // Sends null parameters and parses LoginResponse, as getVisitor does.
        ApiRequest.create(url, null).postJson(LoginResponse.class, callback);
    }

    // 获取访问者账号
    public static void getVisitor(ResponseCallback<LoginResponse> callback) {
        final String url = "/app/api/user/getVisitor";
        // Same null-parameter LoginResponse call as activateUser, sent to the visitor endpoint.
        ApiRequest.create(url, null).postJson(LoginResponse.class, callback);
    }

    /**
     * 获取砂糖筛选器
     *
     * @param beanId
     * @param beanSecondId
     * @param locationId
     * @param callback
     */
    public static void getSugarFilterConfig(int beanId, int beanSecondId, int locationId,
                                            List<ItemBean> filterItems, int channelId,
                                            ResponseCallback<SugarFilterResponse> callback) {
        String url = "/app/api/sugar/sugarFilterConfig";
        HashMap<String, Object> params = new HashMap<>();
        params.put("beanId", beanId);
        params.put("beanSecondId", beanSecondId);
        params.put("locationId", locationId);
        // channelId is sent only when positive; beanId, beanSecondId and locationId are always
        // sent.
        if (channelId > 0) {
            params.put("channelId", channelId);
        }
        // ItemBean filters are grouped by groupId: each item's tagId is appended to the list
        // stored under the string form of its groupId. Items (3, 7), (3, 9) and (5, 2) give topics
        // {"3": [7, 9], "5": [2]}. A repeated tagId within a group is appended twice, and item
        // order within a group is kept.
        if (!ToolBox.isListEmpty(filterItems)) {
            HashMap<String, List<Integer>> topics = new HashMap<>();
            for (ItemBean item : filterItems) {
                if (topics.containsKey(String.valueOf(item.groupId))) {
                    // Once containsKey is true the list exists, because every value put into the
                    // map is a fresh non-null list, so requireNonNull documents that rule.
                    Objects.requireNonNull(topics.get(String.valueOf(item.groupId))).add(item.tagId);
                } else {
                    List<Integer> data = new ArrayList<>();
                    data.add(item.tagId);
                    topics.put(String.valueOf(item.groupId), data);
                }
            }
            // topics is sent only when the grouping produced at least one entry.
            if (!topics.isEmpty()) {
                params.put("topics", topics);
            }
        }
        ApiRequest.create(url, params).postJson(SugarFilterResponse.class, callback);
    }

    /**
     * 搜索商家
     *
     * @param pageNum
     * @param params
     * @param callback
     */
    public static void getSellerList(int pageNum, ProductListParam params, ResponseCallback<SellerListResponse> callback) {
        HashMap<String, Object> requestParams = new HashMap<>();
        // Builds the shared part of the request first, then picks one of four seller-list
        // endpoints. Paging (pageSize 10) and the LocationHelper coordinates and cityId are always
        // present; the other keys appear only when params is non-null and the field is set.
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", 10);
        requestParams.put("longitude", LocationHelper.longitude);// 经度
        requestParams.put("latitude", LocationHelper.latitude);// 纬度
        requestParams.put("cityId", LocationHelper.cityId);// 城市Id
        if (params != null) {
            // beanId is sent as type when positive. It is read again below to choose the endpoint,
            // where the value 2 selects a place list.
            if (params.beanId > 0) {
                requestParams.put("type", params.beanId);
            }
            if (params.sort > 0) {
                requestParams.put("sort", params.sort);
            }
            // locationId comes from params.location rather than LocationHelper, and is left out
            // when no location is set.
            if (params.location != null) {
                requestParams.put("locationId", params.location.locationId);
            }
            // The price ranges are sent only when the list has entries.
            if (!ToolBox.isListEmpty(params.priceRangeList)) {
                requestParams.put("priceRanges", params.priceRangeList);
            }
            // sugarPosition is sent under the key position, and only when positive.
            if (params.sugarPosition > 0) {
                requestParams.put("position", params.sugarPosition);
            }
            HashMap<String, List<Integer>> filterMap = null;
            // Same groupId-to-tagId grouping as getSugarFilterConfig, producing the topics map.
            if (!ToolBox.isListEmpty(params.filterItemList)) {
                filterMap = new HashMap<>();
                for (ItemBean item : params.filterItemList) {
                    if (filterMap.containsKey(String.valueOf(item.groupId))) {
                        Objects.requireNonNull(filterMap.get(String.valueOf(item.groupId))).add(item.tagId);
                    } else {
                        List<Integer> data = new ArrayList<>();
                        data.add(item.tagId);
                        filterMap.put(String.valueOf(item.groupId), data);
                    }
                }
            }
            if (filterMap != null && !filterMap.isEmpty()) {
                requestParams.put("topics", filterMap);
            }
        }
        String url;
        ApiRequest request = null;
        // The endpoint is chosen in order. A positive channelId wins and adds channelId: beanId 2
        // then picks the channel place list, any other beanId the channel business list. Without a
        // channel, beanId 2 picks the place list, and everything else, including null params, goes
        // to businessSellerListV41.
        if (params != null && params.channelId > 0) {
            requestParams.put("channelId", params.channelId);
            if (params.beanId == 2) {
                url = "/app/api/seller/SellerAction_channelPlaceSellerList";
            } else {
                url = "/app/api/seller/SellerAction_channelBusinessSellerList";
            }
            request = ApiRequest.create(url, requestParams);
        } else if (params != null && params.beanId == 2) {
            // date is sent only on the non-channel place path; a channel request with beanId 2
            // drops it.
            if (params.date > 0) {
                requestParams.put("date", params.date);
            }
            url = "/app/api/seller/SellerAction_placeSellerList";
            request = ApiRequest.create(url, requestParams);
        } else {
            url = "/app/api/seller/SellerAction_businessSellerListV41";
            request = ApiRequest.create(url, requestParams);
        }
        // request is set in every branch above, so it is non-null here.
        request.postJson(SellerListResponse.class, callback);
    }

    /**
     * 搜索商品列表
     *
     * @param pageNum
     * @param params
     * @param callback
     */
    public static void getProductList(int pageNum, ProductListParam params, ResponseCallback<ProductListResponse> callback) {
        HashMap<String, Object> requestParams = new HashMap<>();
        // Same shared keys as getSellerList, except that beanId is not sent as type up front;
        // whether type is sent depends on the endpoint chosen below.
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", 10);
        requestParams.put("longitude", LocationHelper.longitude);// 经度
        requestParams.put("latitude", LocationHelper.latitude);// 纬度
        requestParams.put("cityId", LocationHelper.cityId);// 城市Id
        if (params != null) {
            if (params.sort > 0) {
                requestParams.put("sort", params.sort);
            }
            if (params.location != null) {
                requestParams.put("locationId", params.location.locationId);
            }
            if (!ToolBox.isListEmpty(params.priceRangeList)) {
                requestParams.put("priceRanges", params.priceRangeList);
            }
            if (params.sugarPosition > 0) {
                requestParams.put("position", params.sugarPosition);
            }
            HashMap<String, List<Integer>> filterMap = null;
            if (!ToolBox.isListEmpty(params.filterItemList)) {
                filterMap = new HashMap<>();
                for (ItemBean item : params.filterItemList) {
                    if (filterMap.containsKey(String.valueOf(item.groupId))) {
                        Objects.requireNonNull(filterMap.get(String.valueOf(item.groupId))).add(item.tagId);
                    } else {
                        List<Integer> data = new ArrayList<>();
                        data.add(item.tagId);
                        filterMap.put(String.valueOf(item.groupId), data);
                    }
                }
            }
            if (filterMap != null && !filterMap.isEmpty()) {
                requestParams.put("topics", filterMap);
            }
        }
        String url;
        ApiRequest request = null;
        // A positive channelId picks a channel endpoint. beanId 9 selects the single-item channel
        // list with no type key, and any other beanId the combo channel list, with type added when
        // positive.
        if (params != null && params.channelId > 0) {
            requestParams.put("channelId", params.channelId);
            if (params.beanId == 9) {
                // 单品
                url = "/app/api/product/searchChannelSingleProductList";
            } else {
                // 套餐
                if (params.beanId > 0) {
                    requestParams.put("type", params.beanId);
                }
                url = "/app/api/product/searchChannelComboProductList";
            }
            request = ApiRequest.create(url, requestParams);
        } else if (params != null && params.beanId == 9) {
            // Without a channel, beanId 9 splits on beanSecondId. The value 3 selects the
            // single-item list and adds sellerId when positive; any other beanSecondId falls back
            // to the combo list, with type 9.
            if (params.beanSecondId == 3) {
                if (params.sellerId > 0) {
                    requestParams.put("sellerId", params.sellerId);
                }
                url = "/app/api/product/searchSingleProductListV41";
                request = ApiRequest.create(url, requestParams);
            } else {
                requestParams.put("type", params.beanId);
                url = "/app/api/product/searchComboProductListV41";
                request = ApiRequest.create(url, requestParams);
            }
        } else {
            // 套餐
            if (params != null && params.beanId > 0) {
                // The default path, also taken when params is null, is the combo list, with type
                // sent only for a positive beanId.
                requestParams.put("type", params.beanId);
            }
            url = "/app/api/product/searchComboProductListV41";
            request = ApiRequest.create(url, requestParams);
        }
        request.postJson(ProductListResponse.class, callback);
    }

    /**
     * 搜索案例列表
     *
     * @param pageNum
     * @param params
     * @param callback
     */
    public static void getCaseList(int pageNum, ProductListParam params, ResponseCallback<ArticleBaseListResponse> callback) {
        HashMap<String, Object> requestParams = new HashMap<>();
        // Only pageNum and pageSize are set before the null check. When params is null no request
        // is made and callback is never invoked.
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", 10);

        if (params != null) {
            if (params.beanId > 0) {
                // The optional keys follow getSellerList's rules: beanId as type, sort, locationId
                // from params.location, priceRanges, and position, each only when set.
                requestParams.put("type", params.beanId);
            }
            if (params.sort > 0) {
                requestParams.put("sort", params.sort);
            }
            if (params.location != null) {
                requestParams.put("locationId", params.location.locationId);
            }
            if (!ToolBox.isListEmpty(params.priceRangeList)) {
                requestParams.put("priceRanges", params.priceRangeList);
            }
            if (params.sugarPosition > 0) {
                requestParams.put("position", params.sugarPosition);
            }

            // category is fixed to [4, 6] as in searchCases, but here it is added only on the
            // non-null path.
            List<Integer> category = new ArrayList<>();
            category.add(4);
            category.add(6);
            requestParams.put("category", category);

            HashMap<String, List<Integer>> filterMap = null;
            // The same groupId-to-tagId grouping as the other list builders, sent as topics when
            // non-empty.
            if (!ToolBox.isListEmpty(params.filterItemList)) {
                filterMap = new HashMap<>();
                for (ItemBean item : params.filterItemList) {
                    if (filterMap.containsKey(String.valueOf(item.groupId))) {
                        Objects.requireNonNull(filterMap.get(String.valueOf(item.groupId))).add(item.tagId);
                    } else {
                        List<Integer> data = new ArrayList<>();
                        data.add(item.tagId);
                        filterMap.put(String.valueOf(item.groupId), data);
                    }
                }
            }
            if (filterMap != null && !filterMap.isEmpty()) {
                requestParams.put("topics", filterMap);
            }

            ApiRequest request = null;
            // beanSecondId 8 selects the channel case list, which sends channelId only when
            // positive. Any other value uses searchCaseList, the endpoint searchCases also posts
            // to, without a channelId.
            if (params.beanSecondId == 8) {
                if (params.channelId > 0) {
                    requestParams.put("channelId", params.channelId);
                }
                request = ApiRequest.create("/app/api/article/searchChannelCaseList", requestParams);
            } else {
                request = ApiRequest.create("/app/api/article/searchCaseList", requestParams);
            }
            request.postJson(ArticleBaseListResponse.class, callback);
        }
    }

    /**
     * 获取日记列表
     *
     * @param channelId
     * @param position
     * @param type
     * @param essence
     * @param pageNum
     * @param callback
     */
    public static void getDiaryListByOptions(int channelId, int position, int type, boolean essence, int pageNum,
                                             ResponseCallback<ArticleBaseListResponse> callback) {
        // Passes a null listKeyMap, so the request always goes to searchDiaryList.
        getDiaryListWithChannel(channelId, null, position, type, essence, pageNum, callback);
    }

    public static void getDiaryListWithChannel(int channelId, HashMap<String, Integer> listKeyMap, int position, int type,
                                               boolean essence, int pageNum, ResponseCallback<ArticleBaseListResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();

        // channelId is sent when zero or more, so 0 is sent as a real value here and only negative
        // values leave it out. getLocationFilter and getSugarFilterConfig, by contrast, require a
        // positive channelId.
        if (channelId >= 0) {
            params.put("channelId", channelId);
        }

        params.put("pageNum", pageNum);
        params.put("pageSize", 10);

        params.put("position", position);
        // Diary lists always send category [7], against [4, 6] for the case searches.
        List<Integer> category = new ArrayList<>();
        category.add(7);
        params.put("category", category);

        params.put("type", type);
        // essence true adds essenceStatus 2; false sends no essenceStatus key at all rather than
        // some other value.
        if (essence) {
            params.put("essenceStatus", 2);// 2精华
        }

        // Types 11 and 12 carry no locationId. Other types use the selected location when
        // LocationHelper.hasSugarData(type) holds, and otherwise the fixed locationId 1.
        // searchCases applies the same rule keyed on params.offset.
        if (type != 11 && type != 12) {
            if (LocationHelper.hasSugarData(type)) {
                params.put("locationId", LocationHelper.getSelectedLocationId());
            } else {
                params.put("locationId", 1);
            }
        }

        String url;
        ApiRequest request = null;
        // listKeyMap only picks the endpoint, and none of its entries go into the request. A null
        // or empty map posts to searchDiaryList, any non-empty map to searchChannelDiaryList.
        if (listKeyMap == null || listKeyMap.isEmpty()) {
            url = "/app/api/article/searchDiaryList";
            request = ApiRequest.create(url, params);
        } else {
            url = "/app/api/article/searchChannelDiaryList";
            request = ApiRequest.create(url, params);
        }

        request.postJson(ArticleBaseListResponse.class, callback);
    }

    /**
     * 获取套餐/单品列表
     *
     * @param productType
     * @param params
     * @param callback
     */
    public static void getProductListByType(int productType, HashMap<String, Object> params,
                                            ResponseCallback<ProductListResponse> callback) {
        String url;
        // productType 9 selects the single-item list; every other value, including 0, selects the
        // combo list. productType itself is not put into the map.
        if (productType == 9) {
            // 单品
            url = "/app/api/product/searchSingleProductListV41";
        } else {
            // 套餐
            url = "/app/api/product/searchComboProductListV41";
        }
        // The LocationHelper values are written into the caller's map, replacing any existing
        // cityId, longitude or latitude.
        params.put("cityId", LocationHelper.cityId);
        params.put("longitude", LocationHelper.longitude);
        params.put("latitude", LocationHelper.latitude);
        ApiRequest.create(url, params).postJson(ProductListResponse.class, callback);
    }

    /**
     * 商家列表
     *
     * @param params
     * @param callback
     */
    public static void getBusinessSellers(HashMap<String, Object> params, ResponseCallback<SellerListResponse> callback) {
        final String url = "/app/api/seller/SellerAction_businessSellerListV41";
        // Writes the LocationHelper coordinates and cityId into the caller's map before posting it
        // to the business seller list.
        params.put("longitude", LocationHelper.longitude);// 经度
        params.put("latitude", LocationHelper.latitude);// 纬度
        params.put("cityId", LocationHelper.cityId);// 城市Id
        ApiRequest.create(url, params).postJson(SellerListResponse.class, callback);
    }

    /**
     * 婚宴场地列表
     *
     * @param params
     * @param callback
     */
    public static void getPlaceSellers(HashMap<String, Object> params, ResponseCallback<SellerListResponse> callback) {
        // Posts the caller's map, with the LocationHelper coordinates and cityId written into it,
        // to the same place-list endpoint that getSellerList uses for beanId 2.
        final String url = "/app/api/seller/SellerAction_placeSellerList";
        ApiRequest request = ApiRequest.create(url, params);
        params.put("longitude", LocationHelper.longitude);// 经度
        params.put("latitude", LocationHelper.latitude);// 纬度
        params.put("cityId", LocationHelper.cityId);// 城市Id
        request.postJson(SellerListResponse.class, callback);
    }

    /**
     * 相关服务商
     *
     * @param callback
     */
    public static void getSameSellers(long sellerId, ResponseCallback<SameLikeResponse> callback) {
        final String url = "/app/api/seller/SellerAction_querySameSellerList";
        HashMap<String, Object> params = new HashMap<>();
        // sellerId is the only key.
        params.put("sellerId", sellerId);
        ApiRequest.create(url, params).postJson(SameLikeResponse.class, callback);
    }

    /**
     * 筛选信息
     *
     * @param params
     * @param callback
     */
    public static void getFilterWords(HashMap<String, Object> params, ResponseCallback<GetFilterWordsResponse> callback) {
        final String url = "/app/api/seller/SellerAction_fiterWordsV435";
        // The caller's map is posted unchanged.
        ApiRequest.create(url, params).postJson(GetFilterWordsResponse.class, callback);
    }

    /**
     * 商城搜索热词
     *
     * @param keyWord
     */
    public static void searchAd(String keyWord, ResponseCallback<GetSearchADResponse> callback) {
        String url = "/app/api/ad/searchAd";
        HashMap<String, Object> params = new HashMap<>();
        // locationId is the selected location from LocationHelper, not a caller argument.
        params.put("locationId", LocationHelper.getSelectedLocationId());
        params.put("keyWord", keyWord);
        ApiRequest.create(url, params).postJson(GetSearchADResponse.class, callback);
    }

    /**
     * 获取商城数据
     *
     * @param callback
     */
    public static void getAdFloor(ResponseCallback<HomeFeedFloorResponse> callback) {
        String url = "/app/api/ad/getAdFloor";
        HashMap<String, Object> params = new HashMap<>();
        // locationId from LocationHelper is the only key.
        params.put("locationId", LocationHelper.getSelectedLocationId());
        ApiRequest.create(url, params).postJson(HomeFeedFloorResponse.class, callback);
    }

    /**
     * 领取砂糖优惠券
     *
     * @param couponId
     * @param couponSendId
     * @param couponReceiveId
     * @param callback
     */
    public static void receiveCoupon(long couponId, long couponSendId, long couponReceiveId, ResponseCallback<RootPojo> callback) {
        String url = "/app/api/seller/receiveCoupon";
        HashMap<String, Object> params = new HashMap<>();
        // All three coupon ids are sent as given, even when zero.
        params.put("couponId", couponId);
        params.put("couponSendId", couponSendId);
        params.put("couponReceiveId", couponReceiveId);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * @param params
     */
    public static void triggerStrategy(HashMap<String, Object> params) {
        String url = "/app/api/seller/triggerStrategy";
        // Posts the caller's map with no callback, so the outcome is not reported to the caller.
        ApiRequest.create(url, params).postJson(RootPojo.class, null);
    }

    /**
     * @param caseId
     * @param callback
     */
    public static void getDetailComment(long caseId, ResponseCallback<EvaluateDetailResponse> callback) {
        final String url = "/app/api/seller/SellerAction_queryDetailComment";
        HashMap<String, Object> params = new HashMap<>();
        // The caseId argument is sent under the key guid.
        params.put("guid", caseId);
        ApiRequest.create(url, params).postJson(EvaluateDetailResponse.class, callback);
    }

    /**
     * 商城预约、电话联系
     *
     * @param params
     * @param callback
     */
    public static void appointSellerByMap(HashMap<String, Object> params, ResponseCallback<RootPojo> callback) {
        String url = "/app/api/seller/SellerAction_appointSellerV1";
        // Posts the caller's map unchanged to the shared appointment endpoint, exactly as
        // appointSellerWithParams does.
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    public static void getAppointSuccess(long sellerId, ResponseCallback<OrderSellerBottomSheetResponse> callback) {
        String url = "/app/api/seller/SellerAction_appointSuccess";
        HashMap<String, Object> params = new HashMap<>();
        // sellerId is the only key.
        params.put("sellerId", sellerId);
        ApiRequest.create(url, params).postJson(OrderSellerBottomSheetResponse.class, callback);
    }

    /**
     * @param pageNum
     * @param callback
     */
    public static void getGlobalMessages(int pageNum, ResponseCallback<GlobalMsgResponse> callback) {
        String url = "/app/api/seller/getGlobalMsgPool";
        HashMap<String, Object> params = new HashMap<>();
        // Only pageNum is sent; page length is left to the server.
        params.put("pageNum", pageNum);
        ApiRequest.create(url, params).postJson(GlobalMsgResponse.class, callback);
    }

    public static void sendCounselorMessage(String uId) {
        final String url = "/app/api/im/counselorSendMsg";
        HashMap<String, Object> params = new HashMap<>();
        // uId is sent as given, with no callback.
        params.put("uId", uId);
        ApiRequest.create(url, params).postJson(RootPojo.class, null);
    }

    /**
     * 获取任务列表接口
     */
    public static void getUserTasks(ResponseCallback<UserTaskResponse> callback) {
        final String url = "/app/api/user/getUserTask";
        // Sends null parameters and parses UserTaskResponse.
        ApiRequest.create(url, null).postJson(UserTaskResponse.class, callback);
    }

    /**
     * 保存或者更新吉日
     */
    public static void saveAuspiciousDay(long userId, long collectDate, int isCollected, ResponseCallback<RootPojo> callback) {
        final String url = "/app/api/user/saveOrUpdateAuspiciousDay";
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("collectDate", collectDate);
        // isCollected is an int flag passed through as given, and collectDate is a long.
        params.put("isCollected", isCollected);
        ApiRequest.create(url, params).postJson(RootPojo.class, callback);
    }

    /**
     * 更新任务状态
     */
    public static void updateUserTask(long id) {
        final String url = "/app/api/user/updateUserTask";
        HashMap<String, Object> params = new HashMap<>();
        // Sends the task id with no callback.
        params.put("id", id);
        ApiRequest.create(url, params).postJson(RootPojo.class, null);
    }

    /**
     * 更新结婚时间
     * @param marryDate
     */
    public static void updateMarryDate(long marryDate) {
        final String url = "/app/api/user/updateUserMarryDate";
        HashMap<String, Object> params = new HashMap<>();
        // marryDate is a long here, unlike the String that saveUserNeeds sends under the same key.
        params.put("marryDate", marryDate);
        ApiRequest.create(url, params).postJson(RootPojo.class, null);
    }

    /**
     * 获取预算
     */
    public static void getBudget(ResponseCallback<MarriageResponse> callback) {
        final String url = "/app/api/budget/findBudget";
        // Sends an empty map and parses MarriageResponse.
        ApiRequest.create(url, new HashMap<String, Object>()).postJson(MarriageResponse.class, callback);
    }

    /**
     * 预算保存
     * @param totalPrice 总预算
     * @param stages 预算分项
     */
    public static void saveBudget(long totalPrice, List<MarriageStage.MarriageStages> stages) {
        final String url = "/app/api/budget/addOrUpdateBudget";
        HashMap<String, Object> params = new HashMap<>();
        // The total and the stage list are sent with no callback, so the caller does not learn
        // whether the save succeeded.
        params.put("totalPrice", totalPrice);
        params.put("stages", stages);
        ApiRequest.create(url, params).postJson(RootPojo.class, null);
    }

    /**
     * 获取婚礼百科
     * @param pageNum
     * @param typeId
     * @param callback
     */
    public static void getWeddingEncyclopedia(int pageNum, int typeId, ResponseCallback<ListResponsePoJo> callback) {
        final String url = "/app/api/article/ArticleAction_weddingEncyclopedia";
        HashMap<String, Object> params = new HashMap<>();
        // pageSize is 20 here rather than the usual 10.
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("typeId", typeId);
        ApiRequest.create(url, params).postJson(ListResponsePoJo.class, callback);
    }

    public static void getWeddingProcess(ResponseCallback<WeddingProcessResponse> callback) {
        final String url = "/app/api/article/ArticleAction_weddingProcess";
        // Sends null parameters.
        ApiRequest.create(url, null).postJson(WeddingProcessResponse.class, callback);
    }

    /**
     * 查询吉日
     *
     * @param callback
     */
    public static void getAuspiciousDays(long userId, ResponseCallback<CollectDateResponse> callback) {
        final String url = "/app/api/user/listAuspiciousDayByUserId";
        HashMap<String, Object> params = new HashMap<>();
        // userId is always sent, even when zero.
        params.put("userId", userId);
        ApiRequest.create(url, params).postJson(CollectDateResponse.class, callback);
    }
}
