/*
 * Lets JavaScript in a WebView page drive the app. Each @JavascriptInterface method takes a JSON
 * string from the page, parses it with fastjson into one of the nested parameter classes or a map,
 * and acts through the host activity. Navigation methods first overwrite the pageName of the page
 * record taken from the activity at construction, then hand that record to the screen they open.
 * jsAppointSeller stores the parsed ids in appointParams, so startAppointment can read them
 * whenever it runs. jsBackToPreviousPage defers to backListener when one is set.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.module.discovery.view.OrderViewFragment;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.publish.diary.SelectStageActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class H5ActivityJsBridge {

    /**
     * When null, jsBackToPreviousPage finishes the activity; otherwise the listener decides what
     * going back means. It can be set through setBackListener or directly, since the field is
     * public.
     */
    public OnBackListener backListener;
    /**
     * Holds the ids from the latest jsAppointSeller call. startAppointment reads activity_id and
     * seller_id from it, so it must be filled before startAppointment runs.
     */
    private HashMap<String,Integer> appointParams;
    /**
     * Presenter of the most recent appointment request; each startAppointment call replaces it
     * with a new one.
     */
    private AppointPresenter appointTask;
    /**
     * Page record read from the activity once, at construction. The navigation methods set its
     * pageName to the page's url and pass the same object to the screen they open.
     */
    PageRecord tracker;
    private String pendingText;
    BaseFragmentActivity activity;
    private final WebView webView;
    /**
     * Obtained once per bridge through getInstance. callSeller passes it both as the receiver and
     * as the last argument of requestBind.
     */
    private final BindNumberDialog bindNumberDialog;

    /**
     * The activity must be non-null, because getCurrentPage is called on it at once. The web view
     * is read later, when jsObtainUserInfo checks the page url.
     */
    public H5ActivityJsBridge(BaseFragmentActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        tracker = activity.getCurrentPage();
        bindNumberDialog = BindNumberDialog.getInstance(activity);
    }

    /**
     * Only logs the string the page sends; nothing else is done with it.
     */
    @JavascriptInterface
    public void validate(String userInfo) {
        Log.e("validate_USER", userInfo);
    }

    @JavascriptInterface
    public void jsObtainUserInfo(final String param) {
        // Only a page of the app's web host may hand over its login; the page is read on the web
        // view's thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The handed-over login is applied only while no valid certificate is held, so a
                // page can't replace a session that is still valid. param is parsed into User only
                // after both checks pass.
                if (!UserSession.isCertificateValid() && AppConfig.getInstance().isWebHostUrl(webView.getUrl())) {
                    User user = JSON.parseObject(param, User.class);
                    // A fresh presenter is attached to the activity with a null view, and its
                    // success path is then driven directly with the parsed user instead of through
                    // a login request made here.
                    LoginPresenterImpl task = new LoginPresenterImpl();
                    task.attachView(activity, null);
                    task.onLoginSuccess(user);
                }
            }
        });
    }


    /**
     * Reports a statistics event that the page sends as {event_name, event_value}. When
     * event_value is present it is re-parsed into a map. A pageJump event reports only the fromUrl
     * and toUrl entries, as from and to pages. Any other event, including one with an empty name,
     * reports the whole map as info. With no event_value only the name is sent. For example,
     * {"event_name":"pageJump","event_value":{"fromUrl":"a","toUrl":"b","x":1}} reports pageJump
     * from a to b and ignores x. Any exception is printed and swallowed, so it never reaches the
     * page.
     */
    @JavascriptInterface
    public void jsEventInfo(String param) {
        Log.e("event_js", param);
        try {
            Log.e("event_js", param);
            EventInfo event = JSON.parseObject(param, EventInfo.class);
            if (event.event_value != null) {
                HashMap map = JSON.parseObject(event.event_value.toJSONString(), new TypeReference<HashMap<String, Object>>(){});
                if (map != null) {
                    if (!ToolBox.isStringEmpty(event.event_name)) {
                        if (event.event_name.equalsIgnoreCase("pageJump")) {
                            EventReporter.StatEvent stat = EventReporter.newEvent();
                            stat.addEvent("pageJump");
                            Iterator iterator = map.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) iterator.next();
                                // Keys are matched ignoring case. Values go through
                                // String.valueOf, so a number is reported as its text and a null
                                // value as "null".
                                if (entry.getKey() != null && ((String) entry.getKey()).equalsIgnoreCase("fromUrl")) {
                                    stat.addFromPage(String.valueOf(entry.getValue()));
                                }

                                if (entry.getKey() != null && ((String) entry.getKey()).equalsIgnoreCase("toUrl")) {
                                    stat.addToPage(String.valueOf(entry.getValue()));
                                }
                            }
                            stat.onClick();
                        } else {
                            EventReporter.newEvent().addEvent(event.event_name).addInfo(map).onClick();
                        }
                    } else {
                        EventReporter.newEvent().addEvent(event.event_name).addInfo(map).onClick();
                    }
                }
            } else {
                EventReporter.newEvent().addEvent(event.event_name).onClick();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the detail screen that matches the category: 4 for case, 8 for post, 7 for diary, 6
     * for work and 9 for long article; any other category opens nothing. For example,
     * {"article_id":12,"category":7,"url":"u"} sets the tracker's pageName to u and opens the
     * diary detail for article 12.
     */
    @JavascriptInterface
    public void jsPushArticleDetail(String param) {
        Log.e("articleinfo_JS", param);
        if (!ToolBox.isStringEmpty(param)) {
            ArticleInfo info = JSON.parseObject(param, ArticleInfo.class);

            if (info != null) {
                // pageName is set before the switch, so even an unknown category leaves the
                // tracker renamed.
                tracker.pageName = info.url;
                switch (info.category) {
                    case 4:
                        CaseDetailActivity.start(activity, info.article_id, tracker);
                        break;
                    case 8:
                        PostDetailActivity.start(activity, info.article_id, tracker, false);
                        break;
                    case 7:
                        DiaryDetailActivity.startWithArticleId(activity, info.article_id, tracker);
                        break;
                    case 6:
                        WorkDetailActivity.launch(activity, info.article_id, tracker);
                        break;
                    case 9:
                        LongArticleDetailActivity.start(activity, info.article_id, tracker);
                        break;
                }
            }
        }
    }

    /**
     * A category_first_id of 2 opens the place detail screen. Any other value opens the seller
     * detail, which is the only screen that also gets pageType. A field missing from the JSON
     * keeps its Java default, so an absent category_first_id (0) goes to the seller screen.
     */
    @JavascriptInterface
    public void jsPushSellerDetail(String param) {
        Log.e("sellInfo_JS", param);
        if (!ToolBox.isStringEmpty(param)) {
            SellerInfo info = JSON.parseObject(param, SellerInfo.class);
            if (info != null) {
                tracker.pageName = info.url;
                if (info.category_first_id == 2) {       //场地
                    PlaceDetailActivity.launch(activity, tracker, info.seller_id);
                } else {
                    SellerDetailActivity.start(activity, tracker,info.seller_id, info.pageType);
                }
            }
        }
    }

    /**
     * Parses {activity_id, seller_id} into appointParams, then gates the request in three ways.
     * Without a stored phone it only shows the register prompt. With a phone and a valid
     * certificate it submits at once. With a phone but no valid certificate it opens login for
     * result with request code 111, leaving appointParams filled for a later startAppointment.
     */
    @JavascriptInterface
    public void jsAppointSeller(String param) {
        Log.e("appoint_js", param);
        if (!ToolBox.isStringEmpty(param)) {
            appointParams = JSON.parseObject(param, new TypeReference<HashMap<String, Integer>>() {
            });
            if(ToolBox.isStringEmpty(UserSession.getUserPhone())){
              ToastUtil.showShort(activity.getResources().getString(R.string.please_register));
            }else{
                if(UserSession.isCertificateValid()){
                    startAppointment();
                }else{
                    LoginActivity.startForResult(activity, 111);
                }
            }
        }
    }

    /**
     * Submits an appointment carrying the user's phone, activity_id as object id and seller_id as
     * seller id. The view callbacks map loading to the activity's loading dialog and each message
     * kind to a short toast. seller_id must be present: Long.valueOf receives the Integer unboxed,
     * so a null throws.
     */
    public void startAppointment(){
        appointTask = new AppointPresenter(activity, new AppointView() {
            @Override
            public void showLoading() {
                activity.showLoading("", false, true);
            }

            @Override
            public void hideLoading() {
                activity.dismissLoading();
            }

            @Override
            public void showSuccess(String msg) {
                ToastUtil.showShort(msg);
            }

            @Override
            public void showError(String msg) {
                ToastUtil.showShort(msg);
            }

            @Override
            public void showWarning(String msg) {
                ToastUtil.showShort(msg);
            }
        });

        AppointParams reqParams=new AppointParams();
        reqParams.appointType= 4;
        reqParams.appointPhone=UserSession.getUserPhone();
        reqParams.objectId=appointParams.get("activity_id");
        reqParams.sellerId= Long.valueOf(appointParams.get("seller_id"));
        appointTask.submitAppoint(reqParams);
    }

    /**
     * Shows the order sheet for a seller and package as a dialog fragment tagged "order". It uses
     * the activity's current page record rather than tracker.
     */
    private void showOrderFragment(int sellerId, int packageId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        OrderViewFragment fragment = new OrderViewFragment();
        fragment.initArgsWithType(activity, sellerId, packageId, "马上参与活动", activity.getCurrentPage());
        fragment.show(fm, "order");
    }

    /**
     * Parses {sellerId} and asks the bind-number dialog to set up a call to that seller. sellerId
     * arrives as a string and becomes a Long in callSeller, so a non-numeric value throws
     * NumberFormatException there.
     */
    @JavascriptInterface
    public void jsCallPhone(String params) {
        CallPhoneParams callPhoneParams = JSON.parseObject(params, CallPhoneParams.class);
        callSeller(callPhoneParams.sellerId);
    }

    private void callSeller(String sellerId) {
        bindNumberDialog.requestBind(0, "", BindNumberPresenter.TYPE_EIGHT, Long.valueOf(sellerId), bindNumberDialog);
    }

    @JavascriptInterface
    public void jsPrivateLetterSeller(String params) {
        // A missing userId parses to 0 and is passed on as such.
        PrivateLetterParams privateLetterParams = JSON.parseObject(params, PrivateLetterParams.class);
        ImJumpHelper.getInstance().jump(activity, privateLetterParams.userId, null);
    }

    @JavascriptInterface
    public void jsOpenAppPage(String params) {
        OpenAppPageParams openAppPageParams = JSON.parseObject(params, OpenAppPageParams.class);
        if (!ToolBox.isStringEmpty(openAppPageParams.schemeUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app.example/" + openAppPageParams.schemeUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("url", openAppPageParams.url);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void jsBackToPreviousPage() {
        if (backListener == null) {
            activity.finish();
        } else {
            backListener.onBack();
        }
    }

    /**
     * Finishing after starting main means going back from the main screen does not return to this
     * page.
     */
    @JavascriptInterface
    public void toMain() {
        MainActivity.start(activity, (Intent) null);
        activity.finish();
    }

    /**
     * With a valid certificate this opens stage selection with the activity's current page record.
     * Otherwise it opens login without a request code, so nothing here resumes the publishing
     * after the login.
     */
    @JavascriptInterface
    public void jsPushPublishDiary(int type){
        if(UserSession.isCertificateValid()){
            SelectStageActivity.start(activity, activity.getCurrentPage());
        }else{
            LoginActivity.start(activity);
        }
    }

    @JavascriptInterface
    public void jsStrategyCollectInfoSuccess(){
        UserSession.setStrategyCollectSuccess(1);
    }

    public void setBackListener(OnBackListener listener) {
        this.backListener = listener;
    }

    /**
     * Serializable bundle of user and device fields; the four-argument constructor leaves
     * platform, deviceId and channel null.
     */
    public static class UserInfoParams implements Serializable {
        public String phone;
        public String token;
        public String nickName;
        public String appVer;
        public String platform;
        public String deviceId;
        public String channel;

        public UserInfoParams(String phone, String token, String nickName, String appVer) {
            this.phone = phone;
            this.token = token;
            this.nickName = nickName;
            this.appVer = appVer;
        }


        public UserInfoParams(String phone, String token, String nickName, String appVer,String platform,String deviceId,String channel) {
            this.phone = phone;
            this.token = token;
            this.nickName = nickName;
            this.appVer = appVer;
            this.platform = platform;
            this.deviceId = deviceId;
            this.channel = channel;
        }
    }

    /**
     * Shape that jsEventInfo parses. event_value stays a raw JSONObject so that it can carry any
     * keys and be re-parsed into a map.
     */
    public static class EventInfo implements Serializable {
        public String event_name;
        public JSONObject event_value;
    }

    /**
     * category picks the detail screen in jsPushArticleDetail, and url becomes the tracker's
     * pageName.
     */
    public static class ArticleInfo implements Serializable {
        public long article_id;
        public int category;
        public String url;
    }

    public static class SellerInfo implements Serializable {
        public int seller_id;
        public int category_first_id;
        public String url;
        public int pageType;
    }

    /**
     * schemeUrl is the part that follows the app scheme prefix; url travels as an intent extra.
     */
    public static class OpenAppPageParams implements Serializable {
        public String schemeUrl;
        public String url;
    }

    public static class CallPhoneParams implements Serializable {
        public String sellerId;
    }

    public static class PrivateLetterParams implements Serializable {
        public long userId;
    }

    /**
     * Replaces the default finish when the page asks to go back.
     */
    public interface OnBackListener {
        public void onBack();
    }
}
