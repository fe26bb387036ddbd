/*
 * A numeric keypad, inflated from a layout, that forwards key presses to one
 * OnNumberClickListener. Digit keys report the string stored as their view tag. The delete key
 * reports a delete on a tap, and on a long press it keeps reporting deletes every repeatDelay ms
 * through repeatHandler until a touch listener sees the finger lift. The stopped flag is shared
 * between that touch listener, onLongClick and the handler.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NumberKeyBoardView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private final String TAG = "NumberKeyBoardView";

    private OnNumberClickListener numberListener;

    public NumberKeyBoardView(Context context) {
        super(context);
        initView(context);
    }

    public NumberKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_nummber_keyboard, this, true);
        findViewById(R.id.num_0).setOnClickListener(this);
        findViewById(R.id.num_1).setOnClickListener(this);
        findViewById(R.id.num_2).setOnClickListener(this);
        findViewById(R.id.num_3).setOnClickListener(this);
        findViewById(R.id.num_4).setOnClickListener(this);
        findViewById(R.id.num_5).setOnClickListener(this);
        findViewById(R.id.num_6).setOnClickListener(this);
        findViewById(R.id.num_7).setOnClickListener(this);
        findViewById(R.id.num_8).setOnClickListener(this);
        findViewById(R.id.num_9).setOnClickListener(this);
        findViewById(R.id.num_complete).setOnClickListener(this);
        // onLongClick consumes the long press, so releasing after it does not also fire onClick.
        findViewById(R.id.num_delete).setOnLongClickListener(this);
        findViewById(R.id.num_delete).setOnClickListener(this);
        // Returns false so normal click and long-click handling still sees the events. It only
        // ends the repeat on release or cancel.
        findViewById(R.id.num_delete).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopped = true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.num_0:
            case R.id.num_1:
            case R.id.num_2:
            case R.id.num_3:
            case R.id.num_4:
            case R.id.num_5:
            case R.id.num_6:
            case R.id.num_7:
            case R.id.num_8:
            case R.id.num_9:
                // The digit text comes from the key's tag set in the layout, and a key without a
                // tag reports nothing.
                notifyNumber((String) v.getTag());
                break;
            case R.id.num_delete:
                notifyDelete();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * True whenever no repeat is running. Only onLongClick clears it.
     */
    private boolean stopped = true;
    private long repeatDelay = 100;

    /**
     * Created without a Looper argument, so its messages run on the thread that built the view.
     */
    Handler repeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each pass deletes once and posts itself again. For example, holding 1 s after the
            // long press gives about ten more deletes. Disabling the view also ends the loop.
            if (!stopped && isEnabled()) {
                notifyDelete();
                repeatHandler.sendEmptyMessageDelayed(0, repeatDelay);
            }
        }
    };

    @Override
    public boolean onLongClick(View v) {
        stopped = false;
        // The first delete fires at once, then the handler repeats every repeatDelay ms.
        repeatHandler.sendEmptyMessage(0);
        return true;
    }

    private void notifyNumber(String tag) {
        if (numberListener != null && tag != null) {
            numberListener.onNumberClick(tag);
        }

    }

    private void notifyDelete() {
        if (numberListener != null) {
            numberListener.onDeleteClick();
        }
    }

    private void readNumberListener() {
        OnNumberClickListener listener = this.numberListener;
    }

    public void setOnNumberClickListener(OnNumberClickListener listener) {
        this.numberListener = listener;
    }

    public interface OnNumberClickListener {
        public void onNumberClick(String num);

        public void onDeleteClick();
    }
}
