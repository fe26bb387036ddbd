/*
 * Exposes methods to JavaScript in a web page so scripts can drive native behaviour. They record
 * analytics events, open article, seller and diary screens, book a seller, offer a phone call,
 * start a chat or close the host activity. Most bridge methods take a JSON string, parse it with
 * fastjson into one of the small nested parameter classes or a map, and then call a launcher or
 * helper with the stored BaseFragmentActivity. The shared PageRecord has its pageName overwritten
 * with the page URL before each article or seller screen opens, so that launch carries its source
 * page. The appointment presenter is created lazily and kept for later bookings.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.webkit.JavascriptInterface;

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
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.publish.diary.SelectStageActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class JsBridge {

    private String lastPhone;
    BaseFragmentActivity activity;
    /**
     * Created on the first booking made with a valid certificate and reused for every later
     * booking on this bridge.
     */
    private AppointPresenter appointDialog;
    /**
     * Shared with the launched screens. Each article or seller jump overwrites its pageName before
     * starting the activity.
     */
    private PageRecord pageInfo;

    public JsBridge(BaseFragmentActivity activity, PageRecord pageRecord) {
        this.activity = activity;
        this.pageInfo = pageRecord;
    }

    /**
     * With the four-argument constructor, platform, deviceId and channel stay null.
     */
    public static class LoginParam implements Serializable {
        public String phone;
        public String token;
        public String nickName;
        public String appVer;
        public String deviceId;
        public String platform;
        public String channel;

        public LoginParam(String phone, String token, String nickName, String appVer) {
            this.phone = phone;
            this.token = token;
            this.nickName = nickName;
            this.appVer = appVer;
        }

        public LoginParam(String phone, String token, String nickName, String appVer, String platform, String deviceId, String channel) {
            this.phone = phone;
            this.token = token;
            this.nickName = nickName;
            this.appVer = appVer;
            this.platform = platform;
            this.deviceId = deviceId;
            this.channel = channel;
        }
    }

    @JavascriptInterface
    public void validate(String params) {
        // Only logs what the page sends; nothing else is done with it.
        Log.e("validate_USER", params);
    }

    @JavascriptInterface
    public void jsObtainUserInfo(String params) {
        // Runs only when the current certificate is not valid, so a session that is already logged
        // in is never replaced by user data from the page.
        if (!UserSession.isCertificateValid()) {
            User user = JSON.parseObject(params, User.class);
            LoginPresenterImpl loginPresenter = new LoginPresenterImpl();
            loginPresenter.onLoginSuccess(user);
        }
    }

    public static class EventParam implements Serializable {
        public String event_name;
        /**
         * Kept as a raw JSONObject so that any nested object from the page can be turned into a
         * map below.
         */
        public JSONObject event_value;
    }

    @JavascriptInterface
    public void jsEventInfo(String eventParam) {
        // Any exception from parsing or reporting is caught and printed, so malformed JSON from
        // the page never reaches the script as an error.
        try {
            Log.e("event_js", eventParam);
            EventParam param = JSON.parseObject(eventParam, EventParam.class);
            if (param.event_value != null) {
                String valueStr = param.event_value.toJSONString();
                // Serialising the object and parsing it back gives a plain HashMap that can be
                // iterated and passed as event info.
                HashMap<String, Object> valueMap = JSON.parseObject(valueStr, new TypeReference<HashMap<String, Object>>() {
                });
                if (valueMap != null) {
                    if (!ToolBox.isStringEmpty(param.event_name)) {
                        // For pageJump, only the fromUrl and toUrl keys are used, matched without
                        // regard to case, and every other key is dropped. For example,
                        // {"FromUrl":"a","toUrl":"b"} reports from-page "a" and to-page "b".
                        if (param.event_name.equalsIgnoreCase("pageJump")) {
                            EventReporter.StatEvent statEvent = EventReporter.newEvent();
                            statEvent.addEvent("pageJump");
                            for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
                                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("fromUrl")) {
                                    statEvent.addFromPage(String.valueOf(entry.getValue()));
                                }

                                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("toUrl")) {
                                    statEvent.addToPage(String.valueOf(entry.getValue()));
                                }
                            }
                            statEvent.onClick();
                        } else {
                            // Any other event name reports the whole map as info.
                            EventReporter.newEvent().addEvent(param.event_name).addInfo(valueMap).onClick();
                        }
                    } else {
                        // An empty name still gets reported, with the map as info.
                        EventReporter.newEvent().addEvent(param.event_name).addInfo(valueMap).onClick();
                    }
                }
            } else {
                // Without event_value, only the name is reported.
                EventReporter.newEvent().addEvent(param.event_name).onClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ArticleParam implements Serializable {
        public long article_id;
        /**
         * Selects which detail screen opens: 8 post, 4 case, 6 work, 7 diary, 9 long article.
         */
        public int category;
        public String url;
    }


    public static class UserIdParam implements Serializable {
        public long userId;
    }

    public static class OpenAppPageParam implements Serializable {
        public String url;
        public String schemeUrl;
    }

    public static class CallPhoneParam implements Serializable {
        public String phone;
    }

    //文章详情跳转
    @JavascriptInterface
    public void jsPushArticleDetail(String articleInfo) {
        Log.e("articleinfo_JS", articleInfo);
        if (ToolBox.isStringEmpty(articleInfo)) return;
        ArticleParam param = JSON.parseObject(articleInfo, ArticleParam.class);
        if (param != null) {
            // pageName is set before the category is checked, so an unknown category still
            // overwrites it even though no screen opens.
            pageInfo.pageName = param.url;
            switch (param.category) {
                case 8:
                    PostDetailActivity.start(activity, param.article_id, pageInfo, false);
                    break;
                case 4:
                    CaseDetailActivity.start(activity, param.article_id, pageInfo);
                    break;
                case 6:
                    WorkDetailActivity.launch(activity, param.article_id, pageInfo);
                    break;
                case 7:
                    DiaryDetailActivity.startWithArticleId(activity, param.article_id, pageInfo);
                    break;
                case 9:
                    LongArticleDetailActivity.start(activity, param.article_id, pageInfo);
                    break;
                default:
                    break;
            }
        }
    }

    public static class SellerParam implements Serializable {
        public int category_first_id;
        public int seller_id;
        public int pageType;
        public String url;
    }

    //商家详情
    @JavascriptInterface
    public void jsPushSellerDetail(String sellInfo) {
        Log.e("sellInfo_JS", sellInfo);
        if (ToolBox.isStringEmpty(sellInfo)) return;
        SellerParam param = JSON.parseObject(sellInfo, SellerParam.class);
        if (param != null) {
            pageInfo.pageName = param.url;
            // Category 2 opens the place screen. Any other value opens the seller screen, which
            // also receives pageType.
            if (param.category_first_id == 2) {// 场地
                PlaceDetailActivity.launch(activity, pageInfo, param.seller_id);
            } else {
                SellerDetailActivity.start(activity, pageInfo, param.seller_id, param.pageType);
            }
        }
    }

    //商家预约
    @JavascriptInterface
    public void jsAppointSeller(String appointInfo) {
        Log.e("appoint_js", appointInfo);
        if (ToolBox.isStringEmpty(appointInfo)) return;
        // Every value must be an integer. The keys read below are activity_id and seller_id.
        HashMap<String, Integer> m = JSON.parseObject(appointInfo, new TypeReference<HashMap<String, Integer>>() {
        });
        // Without a stored phone the user is told to register, and nothing else happens, whatever
        // the certificate state.
        if (ToolBox.isStringEmpty(UserSession.getUserPhone())) {
            ToastUtil.showShort(activity.getResources().getString(R.string.please_register));
            return;
        }
        // With a valid certificate the booking is submitted directly. Otherwise the order form
        // opens so the user can enter their details.
        if (UserSession.isCertificateValid()) {
            if (appointDialog == null) {
                appointDialog = new AppointPresenter(activity, new AppointView() {
                    @Override
                    public void showLoading() {
                        activity.showLoading("", false, true);
                    }

                    @Override
                    public void hideLoading() {
                        activity.dismissLoading();
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtil.showShort(msg);
                    }

                    @Override
                    public void showWarning(String msg) {
                        ToastUtil.showShort(msg);
                    }

                    @Override
                    public void showSuccess(String msg) {
                        ToastUtil.showLong("预约成功");
                        // A successful booking also closes the host activity, which takes the user
                        // back out of the web page.
                        activity.finish();
                    }
                });
            }
            AppointParams params = new AppointParams();
            // Booking type 4 is fixed here. objectId comes from activity_id and seller_id is
            // widened to long.
            params.appointType = 4;
            params.appointPhone = UserSession.getUserPhone();
            params.objectId = m.get("activity_id");
            params.sellerId = m.get("seller_id").longValue();
            appointDialog.submitAppoint(params);
        } else {
            // The Integer map values are auto-unboxed into the int parameters.
            showOrderDialog(m.get("activity_id"), m.get("seller_id"));
        }
    }

    private void showOrderDialog(int objectId, int sellerId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // A new fragment is shown under the tag "order" each time.
        OrderViewFragment fragment = new OrderViewFragment();
        fragment.initArgsWithType(activity, objectId, sellerId, "马上参与活动", activity.getCurrentPage());
        fragment.show(fm, "order");
    }

    @JavascriptInterface
    public void jsCallPhone(String phoneParam) {
        CallPhoneParam param = JSON.parseObject(phoneParam, CallPhoneParam.class);
        callPhone(param.phone);
    }

    private void callPhone(final String phone) {
        // An empty number shows an invalid-number toast and no menu.
        if (ToolBox.isStringEmpty(phone)) {
            ToastUtil.showLong("电话号码无效");
            return;
        }
        final ChooseMenuDialog menuDialog = new ChooseMenuDialog(activity, phone);
        menuDialog.setMenuListener(new ChooseMenuDialog.MenuActionListener() {
            @Override
            public void onItemClick(int position, Dialog dialog) {
                // Item 0 places the call only when CALL_PHONE is already granted. Without the
                // permission it returns early, leaving the menu open, and no permission request is
                // made. Any other item just closes the menu.
                if (position == 0) {
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // Dashes are stripped before dialling, so "010-1234" becomes
                        // "tel:0101234".
                        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.replaceAll("-", ""))));
                    } else {
                        return;
                    }
                }
                // Exceptions from dismiss and show are swallowed, so a menu whose window is gone
                // fails silently.
                try {
                    menuDialog.dismiss();
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                menuDialog.dismiss();
            }
        });
        try {
            menuDialog.show();
        } catch (Exception ignore) {
        }
    }

    //私信商家
    @JavascriptInterface
    public void jsPrivateLetterSeller(String letterParam) {
        UserIdParam param = JSON.parseObject(letterParam, UserIdParam.class);
        // Opens a chat with the given user id through ImJumpHelper, passing null as the third
        // argument.
        ImJumpHelper.getInstance().jump(activity, param.userId, null);
    }

    //跳转到app其他页面
    @JavascriptInterface
    public void jsOpenAppPage(String pageParam) {
        OpenAppPageParam param = JSON.parseObject(pageParam, OpenAppPageParam.class);
        // With an empty schemeUrl nothing happens. Otherwise schemeUrl is appended to the app's
        // fixed scheme prefix and the page URL travels as the "url" extra.
        if (!ToolBox.isStringEmpty(param.schemeUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("yuanbo.mobileapp://dreamweddingApp/" + param.schemeUrl));
            // 在intent的extra中添加额外的信息
            intent.putExtra("url", param.url);
            // The page opens in a new task that is kept out of the recent-apps list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        }
    }

    //返回上一个页面
    @JavascriptInterface
    public void jsBackToPreviousPage() {
        activity.finish();
    }

    // 发备婚日记
    @JavascriptInterface
    public void jsPushPublishDiary(int type) {
        // The type argument is ignored. A valid certificate opens stage selection, and anything
        // else opens login.
        if (UserSession.isCertificateValid()) {
            SelectStageActivity.start(activity, activity.getCurrentPage());
        } else {
            LoginActivity.start(activity);
        }
    }


}
