/*
 * A list footer that shows one panel per LoadingState: a spinning loading view, an end marker, a
 * network error view or a server error view, or hides itself for Gone. Each panel sits in a
 * ViewStub of view_recycler_footer and is inflated the first time its state is entered; after that
 * it is only shown or hidden. All changes go through applyState, which hides the other panels,
 * shows the panel for the new state unless isShow is false, and starts or clears the spinner. Only
 * the Error state makes the footer clickable, forwarding taps to the OnClickCallback.
 */
package com.dream.wedding.base.widget.recyclerloadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LoadingFooter extends RelativeLayout {

    /**
     * Starts as Normal, so the applyState(Normal) call in init returns at once and changes
     * nothing.
     */
    protected LoadingState state = LoadingState.Normal;

    //菊花转圈
    Animation rotateAnimation;
    private View contentView;

    private ImageView loadingImage;
    private TextView loadingText;
    private View endView;
    private View networkErrorView;
    private View errorView;
    private View loadingView;
    private OnClickCallback clickCallback;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The loading panel is inflated here and not on demand, because the Loading branch of
     * applyState uses loadingView and loadingImage without null checks.
     */
    public void init(Context context) {
        //超时和末尾 用什么view 尚未确定
        contentView = inflate(context, R.layout.view_recycler_footer, this);
        this.setOnClickListener(null);
        //是不是 将这个定制对外显示 由外面去控制比较好
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.amin_rotate_loading);
        // A linear interpolator keeps the spinner turning at constant speed instead of easing at
        // each cycle.
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);

        applyState(LoadingState.Normal, true);

        if (loadingView == null) {
            loadingView = ((ViewStub) findViewById(R.id.loading_viewstub)).inflate();
            loadingImage = (ImageView) loadingView.findViewById(R.id.pg_loading);
            loadingText = (TextView) loadingView.findViewById(R.id.tv_loaddata);

        } else {
            loadingView.setVisibility(VISIBLE);
        }

    }


    public LoadingState getState() {
        return state;
    }

    public void setState(LoadingState status) {
        applyState(status, true);
    }

    /**
     * Returns early when the state is unchanged, even if isShow differs: applyState(TheEnd, false)
     * followed by applyState(TheEnd, true) leaves the end view hidden.
     */
    public void applyState(LoadingState newState, final boolean isShow) {

        if (state == newState) {
            return;
        }

        state = newState;
        // Undoes a previous Gone state, which hid the whole footer.
        contentView.setVisibility(View.VISIBLE);

        switch (newState) {
            case NetWorkError:
                if (null != loadingView) {
                    loadingView.setVisibility(GONE);
                }
                if (null != endView) {
                    endView.setVisibility(GONE);
                }

                if (null != errorView) {
                    errorView.setVisibility(GONE);
                }

                // First entry inflates the stub, which replaces it in the layout; later entries
                // reuse the inflated view. The line after then sets the final visibility from
                // isShow.
                if (networkErrorView == null) {
                    networkErrorView = ((ViewStub) findViewById(R.id.network_error_viewstub)).inflate();
                } else {
                    networkErrorView.setVisibility(VISIBLE);
                }
                networkErrorView.setVisibility(isShow ? VISIBLE : GONE);

                // The guard tests rotateAnimation, but the call is on loadingImage, which init
                // always sets.
                if (null != rotateAnimation) {
                    loadingImage.clearAnimation();
                }

                break;
            case Loading:
                // Because contentView is this view, clearing the listener here also removes the
                // retry handler installed by the Error state.
                this.setOnClickListener(null);

                if (null != endView) {
                    endView.setVisibility(GONE);
                }

                if (null != networkErrorView) {
                    networkErrorView.setVisibility(GONE);
                }

                if (null != errorView) {
                    errorView.setVisibility(GONE);
                }

                loadingView.setVisibility(isShow ? VISIBLE : GONE);
                //记得用这个要确保是菊花转
                loadingImage.setVisibility(View.VISIBLE);
                // Attaches the rotation and starts it so the spinner turns while loading is in
                // progress.
                loadingImage.setAnimation(rotateAnimation);
                loadingImage.startAnimation(rotateAnimation);


                break;
            case Normal:
                this.setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (null != endView) {
                    endView.setVisibility(GONE);
                }

                if (null != networkErrorView) {
                    networkErrorView.setVisibility(GONE);
                }

                if (null != errorView) {
                    errorView.setVisibility(GONE);
                }
                if (null != rotateAnimation) {
                    loadingImage.clearAnimation();
                }

                break;

            case TheEnd:
                //是停止回调 还是不显示
                this.setOnClickListener(null);
                if (null != loadingView) {
                    loadingView.setVisibility(GONE);
                }

                if (null != networkErrorView) {
                    networkErrorView.setVisibility(GONE);
                }

                if (null != errorView) {
                    errorView.setVisibility(GONE);
                }

                if (endView == null) {
                    endView = ((ViewStub) findViewById(R.id.end_viewstub)).inflate();
                } else {
                    endView.setVisibility(VISIBLE);
                }
                endView.setVisibility(isShow ? VISIBLE : GONE);

                if (null != rotateAnimation && null != loadingImage) {
                    loadingImage.clearAnimation();
                }

                break;

            case Error:
                //一些svr接口的返回  不代表网络断开等
                this.contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (clickCallback != null) {
                            clickCallback.onClick();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                if (null != loadingView) {
                    loadingView.setVisibility(GONE);
                }

                if (null != endView) {
                    endView.setVisibility(GONE);
                }

                if (null != networkErrorView) {
                    networkErrorView.setVisibility(GONE);
                }

                if (errorView == null) {
                    errorView = ((ViewStub) findViewById(R.id.error_viewstub)).inflate();
                } else {
                    errorView.setVisibility(VISIBLE);
                }
                errorView.setVisibility(isShow ? VISIBLE : GONE);

                if (null != rotateAnimation) {
                    loadingImage.clearAnimation();
                }
                break;

            // Hides the footer without changing its panels, and falls through to default; the next
            // state makes the footer visible again.
            case Gone:
                this.contentView.setVisibility(GONE);

                if (null != rotateAnimation) {
                    loadingImage.clearAnimation();
                }

            default:
                break;

        }
    }

    /**
     * The callback is used only by the click handler set in the Error state.
     */
    public void setOnClickCallBack(OnClickCallback callback) {
        clickCallback = callback;
    }


    public interface OnClickCallback {
        public void onClick();
    }


    public enum LoadingState {
        Normal,
        TheEnd,
        Loading,
        NetWorkError,   //网络异常
        Gone,
        Error       //服务端的错误 和网络无关
    }


}
