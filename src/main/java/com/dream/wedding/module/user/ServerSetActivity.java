/*
 * Prefills two fields with the hosts AppConfig currently reports. On save it writes the trimmed
 * values into private preferences under fixed keys, removes a key when its field is empty, and
 * then closes the screen. apply updates the in-memory preferences at once and writes them to disk
 * in the background.
 */
package com.dream.wedding.module.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.AppConfig;
import unnamed.ToastUtil;

/**
 * Debug screen opened from the floating button: shows the API host and the mobile web host the
 * app uses and lets a developer point the app at other ones. The hosts are stored in the
 * "app_config" preferences that AppConfig reads; an emptied field goes back to the built-in host.
 */
public class ServerSetActivity extends BaseFragmentActivity {
    /**
     * File and key names the hosts are saved under; anything reading the saved hosts must use the
     * same names.
     */
    private static final String PREF_NAME = "app_config";
    private static final String KEY_WEB_HOST = "web_host";
    private static final String KEY_MOBILE_HOST = "mobile_host";

    private EditText webHostEt;
    private EditText mobileHostEt;

    public static void start(Context context) {
        Intent intent = new Intent(context, ServerSetActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_server_set;
    }

    @Override
    public String getPageName() {
        return "serverSet";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .showDivider()
                .setCenterText("服务器设置");
        webHostEt = (EditText) findViewById(R.id.et_web_host);
        mobileHostEt = (EditText) findViewById(R.id.et_mobile_host);
        // The fields show the hosts in effect now, so saving without edits writes the same values
        // back.
        webHostEt.setText(AppConfig.getInstance().getWebHost());
        mobileHostEt.setText(AppConfig.getInstance().getMobileHost());
        TextView saveBtn = (TextView) findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        SharedPreferences.Editor editor = getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit();
        // Trimming makes a field that holds only spaces count as empty.
        putOrRemove(editor, KEY_WEB_HOST, webHostEt.getText().toString().trim());
        putOrRemove(editor, KEY_MOBILE_HOST, mobileHostEt.getText().toString().trim());
        // apply does not block the UI thread, so the screen can finish right after it.
        editor.apply();
        ToastUtil.showShort("已保存，新请求使用新地址");
        finish();
    }

    private void putOrRemove(SharedPreferences.Editor editor, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
    }
}
