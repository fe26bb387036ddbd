// Stand-in for Aliyun player UI kit's PlayTipsView: the tip layer over the player. It shows one tip
// at a time: the mobile-data prompt (continue / stop), an error (retry), the replay button, or a
// loading hint (network loading, or buffering with a percentage); button taps go to its listener.
package com.aliyun.vodplayerview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PlayTipsView extends RelativeLayout {

    private enum Tip {
        NONE, NET_CHANGE, ERROR, REPLAY, NET_LOADING, BUFFER_LOADING
    }

    private Tip current = Tip.NONE;
    private OnTipClickListener onTipClickListener;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private final Button firstButton;
    private final Button secondButton;

    public PlayTipsView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        firstButton = new Button(context);
        secondButton = new Button(context);
        box.addView(progressBar);
        box.addView(messageView);
        box.addView(firstButton);
        box.addView(secondButton);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(box, params);
        firstButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFirstButton();
            }
        });
        secondButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current == Tip.NET_CHANGE && onTipClickListener != null) {
                    onTipClickListener.onStopPlay();
                }
            }
        });
        setVisibility(GONE);
    }

    private void onFirstButton() {
        if (onTipClickListener == null) {
            return;
        }
        if (current == Tip.NET_CHANGE) {
            onTipClickListener.onContinuePlay();
        } else if (current == Tip.ERROR) {
            onTipClickListener.onRetryPlay();
        } else if (current == Tip.REPLAY) {
            onTipClickListener.onReplay();
        }
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        this.onTipClickListener = listener;
    }

    private void show(Tip tip, String message, String first, String second, boolean loading) {
        current = tip;
        setBackgroundColor(tip == Tip.NET_LOADING || tip == Tip.BUFFER_LOADING ? Color.TRANSPARENT : 0xCC000000);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setText(message);
        firstButton.setVisibility(first == null ? GONE : VISIBLE);
        firstButton.setText(first);
        secondButton.setVisibility(second == null ? GONE : VISIBLE);
        secondButton.setText(second);
        setVisibility(VISIBLE);
    }

    public void showNetChangeTipView() {
        show(Tip.NET_CHANGE, "当前为非WI-FI网络，继续播放将消耗流量", "继续播放", "停止播放", false);
    }

    public void showErrorTipView(int code, int extra, String msg) {
        show(Tip.ERROR, msg + " (" + code + ")", "重试", null, false);
    }

    public boolean isErrorShow() {
        return current == Tip.ERROR;
    }

    public void showReplayTipView() {
        show(Tip.REPLAY, "", "重播", null, false);
    }

    public void showNetLoadingTipView() {
        show(Tip.NET_LOADING, "正在加载...", null, null, true);
    }

    public void hideNetLoadingTipView() {
        hideIf(Tip.NET_LOADING);
    }

    public void showBufferLoadingTipView() {
        show(Tip.BUFFER_LOADING, "缓冲中 0%", null, null, true);
    }

    public void hideBufferLoadingTipView() {
        hideIf(Tip.BUFFER_LOADING);
    }

    public void updateLoadingPercent(int percent) {
        if (current == Tip.BUFFER_LOADING) {
            messageView.setText("缓冲中 " + percent + "%");
        }
    }

    public void hideAll() {
        current = Tip.NONE;
        setVisibility(GONE);
    }

    private void hideIf(Tip tip) {
        if (current == tip) {
            hideAll();
        }
    }

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay();

        void onReplay();
    }
}
