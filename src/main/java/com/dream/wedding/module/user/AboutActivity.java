/*
 * Shows the about screen: the installed version (with its channel, if any), a user-policy line
 * with two tappable links, and whether a newer release exists. Version info comes from a JSON copy
 * cached in preferences under app_version_info, read on the background executor. Only when that
 * cache is empty is the server asked, and its response text is then written back to the same key.
 * Work that reaches views from the background thread is posted to the application's handler, and
 * an update message becomes a link to the upgrade screen. Lifecycle overrides report each event to
 * the NBS monitors before or around calling super.
 */
package com.dream.wedding.module.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.response.VersionUpdateResponse;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.ui.main.UpdateAppActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import unnamed.AppVersionUtil;
import unnamed.BackgroundExecutor;
import unnamed.DeviceUtils;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.PreferenceHelper;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.WeddingApi;

@NBSInstrumented
public class AboutActivity extends BaseFragmentActivity {

    /**
     * Resolved once when the class initializes, so the text stays fixed for the life of the
     * process.
     */
    private final static String USER_POLICY = ToolBox.getString(R.string.user_policy);
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.user_schema)
    TextView userSchema;

    /**
     * The page record travels in the intent_page_jump extra.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord) {
        Intent intent = new Intent(activity, AboutActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    private ClickableSpan agreementSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ToolBox.getColor(R.color.color_666666));
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            WebViewActivity.start(AboutActivity.this, "https://www.sample-app.example/agreement.html", "用户协议");
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends at the end of the method, so the view
        // setup below falls inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText((CharSequence) "关于示例应用");

        String channel = DeviceUtils.getInstance().getAppChannel();
        tvCurrentVersion.setGravity(Gravity.CENTER);

        // With no channel the label shows V and the version name; otherwise an underscore and the
        // channel follow, so channel x gives V<version>_x.
        if (ToolBox.isStringEmpty(channel)) {
            tvCurrentVersion.setText(String.format("当前版本\nV%s",
                    AppVersionUtil.getVersionName()));
        } else {
            tvCurrentVersion.setText(String.format("当前版本\nV%s_%s",
                    AppVersionUtil.getVersionName(), channel));
        }
        setupAgreementText();
        // The version lookup runs asynchronously, and tvNewVersion shows a loading text until it
        // settles.
        loadVersionInfo();
        NBSTraceEngine.exitMethod();
    }

    private void setupAgreementText() {
        final SpannableString string = new SpannableString(USER_POLICY);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                EventReporter.newEvent()
                        .addEvent("appPolicyClick")
                        .addFromPage("dreamWeddingLogin")
                        .addToPage("pagePolicy")
                        .onClick();
                WebViewActivity.start(AboutActivity.this, "https://www.sample-app.example/agreement.html", "用户协议");
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Skipping super drops the default link styling, so the text keeps its normal
                // color and only the underline is removed.
                ds.setUnderlineText(false);
            }

        };
        // Offsets 3 to 10 (end exclusive) mark the agreement link inside USER_POLICY; they depend
        // on that string's text and must change with it.
        string.setSpan(privacySpan, 3, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to ClickableSpan.onClick; without it the spans would draw
        // but not respond.
        userSchema.setMovementMethod(LinkMovementMethod.getInstance());

        ClickableSpan legalSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                EventReporter.newEvent()
                        .addEvent("appPolicyClick")
                        .addFromPage("dreamWeddingLogin")
                        .addToPage("pagePolicy")
                        .onClick();
                // Both spans report the same event names, and only the page they open differs.
                WebViewActivity.start(AboutActivity.this, "https://www.sample-app.example/policy.html", "隐私政策");
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

        };
        // The privacy link runs from offset 11 to the end of the string, which leaves offset 10
        // outside both links.
        string.setSpan(legalSpan, 11, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the selection box that LinkMovementMethod draws on a
        // tapped span.
        userSchema.setHighlightColor(ToolBox.getColor(R.color.transparent));
        userSchema.setText(string);
    }

    private void loadVersionInfo() {
        tvNewVersion.setText(R.string.loading_version_info);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Preference reads and JSON parsing run off the main thread.
                final String versionInfoString = PreferenceHelper.getStringOrEmpty("app_version_info");
                // A cached response skips the network entirely; cacheResponse below fills the
                // cache.
                if (!ToolBox.isStringEmpty(versionInfoString)) {
                    try {
                        VersionUpdateResponse response = JSON.parseObject(versionInfoString, VersionUpdateResponse.class);
                        if (response != null) {
                            showUpdateIfAvailable(response);
                        } else {
                            // A null parse result, like a parse exception, falls back to the
                            // already-latest text, posted because this runs on the background
                            // thread.
                            BaseApplication.getInstance().handler.post(() -> tvNewVersion.setText(R.string.already_new_version));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        BaseApplication.getInstance().handler.post(() -> tvNewVersion.setText(R.string.already_new_version));
                    }
                } else {
                    // Only an empty cache reaches the server, and the request is issued from the
                    // background thread.
                    requestVersionInfo();
                }

            }
        });
    }

    private void showUpdateIfAvailable(final VersionUpdateResponse response) {
        // Callers may be on any thread, so the view update is always posted to the application's
        // handler.
        BaseApplication.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                if (AppVersionUtil.isUpgradeAvailable(response.resp)) {//判断是否需要升级
                    SpannableString spannableString = new SpannableString(
                            ToolBox.getString(R.string.aviliable_version));
                    // The last four characters of the available-version text become the link; a
                    // 20-character string, for example, links offsets 16 to 19, so that text must
                    // end in its tap target.
                    int len = spannableString.length();
                    ClickableSpan span = new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            NBSActionInstrumentation.onClickEventEnter(widget, this);
                            // The upgrade screen receives the same resp the availability check
                            // used.
                            UpdateAppActivity.start(AboutActivity.this, response.resp);
                            NBSActionInstrumentation.onClickEventExit();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ToolBox.getColor(R.color.skin_mhl_color_s1));
                        }
                    };

                    spannableString.setSpan(span,
                            len - 4,
                            len,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvNewVersion.setText(spannableString);
                    tvNewVersion.setMovementMethod(LinkMovementMethod
                            .getInstance());
                    tvNewVersion.setHighlightColor(ToolBox.getColor(R.color.transparent));
                } else {
                    tvNewVersion.setText(R.string.already_new_version);
                }
            }
        });
    }

    private void requestVersionInfo() {
        WeddingApi.checkAppVersion(new ResponseCallback<VersionUpdateResponse>(activityChecker) {
            @Override
            public void onError(VersionUpdateResponse data, String responseString, int code) {
                handleError(data, responseString, code);
            }

            @Override
            public void onPreLoaded(String responseString, VersionUpdateResponse response) {
                // The raw response text is stored under the key loadVersionInfo reads, so later
                // visits use it instead of the network.
                cacheResponse(responseString,response);
            }

            @Override
            public void onResponse(VersionUpdateResponse data, String responseString, int code) {
                handleResponse(data, responseString, code);
            }

            public void cacheResponse(String responseString,VersionUpdateResponse response){
                // The base class's onPreLoaded still runs before the text is saved.
                super.onPreLoaded(responseString,response);
                PreferenceHelper.putString("app_version_info", responseString);
                PreferenceHelper.commit();
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure and an error response both fall back to the "already latest"
                // text. Offline this runs at once on the background executor's thread, so it posts.
                BaseApplication.getInstance().handler.post(() -> tvNewVersion.setText(R.string.already_new_version));
            }

            public void handleError(VersionUpdateResponse data, String responseString, int code) {
                // An error response shows the already-latest text rather than an error message.
                tvNewVersion.setText(R.string.already_new_version);
            }

            public void handleResponse(VersionUpdateResponse response, String responseString, int code) {
                // A null parsed body leaves the loading text in place.
                if (response != null) {
                    showUpdateIfAvailable(response);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
public NBSTraceUnit _nbs_trace;
public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
        }public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
        } protected void onRestart() {
           // Restart is bracketed by begin and end calls around super, while resume only marks its
           // start.
           NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
           super.onRestart();
           NBSAppInstrumentation.activityRestartEndIns();
        }public void onResume() {
             NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
             super.onResume();
        }public void onStart() {

            // Start and stop are reported to the application state monitor before super runs.
            NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

            super.onStart();
            
        }public void onStop() {
    		
    		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
    		super.onStop();
    		
    }
}
