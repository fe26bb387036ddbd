/*
 * Shows a user's nickname followed by an optional badge, inflated from a layout, and opens a
 * detail page when tapped. init reads size and ems attributes once; bind or bindWithClickListener
 * then fills in a given user, choosing the badge text from certificateStatus and widening the
 * nickname's right padding to leave room for the badge. The default click listener reads the user
 * and source stored by the last bind, and no listener is set before the first bind. The view must
 * be built with an Activity context, because the listener field casts getContext() while the view
 * is being created.
 */
package com.dream.wedding.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import unnamed.ThrottledClickListener;
import unnamed.PageRecord;
import unnamed.ToolBox;

/**
 * 带icon的ScalledNameView
 */
public class ScaledNameView extends LinearLayout {

    private static final int skinColorRes = R.color.skin_mhl_color_b1;

    /**
     * 昵称
     */
    private TextView nickNameView;
    /**
     * 认证 or 商家标识
     */
    private TextView legalizeView;

    public ScaledNameView(Context context) {
        super(context);
        init(context, null);
    }

    public ScaledNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 昵称的paddingRight
     */
    private int nickNamePadding = 0;
    /**
     * 整个控件的paddingRight
     */
    private int rightPadding = 0;
    /**
     * legalizeView 和nickNameView的间隔
     */
    private int iconSpacing = ToolBox.dp2px(3.0F);
    /**
     * 是否显示legalizeView
     */
    private boolean showIcon;
    private float textSize;

    /**
     * 文字颜色
     */
    private int textColor;
    private int maxEms;

    private void init(Context context, AttributeSet attrs) {

        LayoutInflater.from(context).inflate(R.layout.view_nickname_icon, this, true);
        nickNameView = (TextView) findViewById(R.id.tv_nickname);
        legalizeView = (TextView) findViewById(R.id.iv_legalize);

        // Attributes are read by index from the VipIcon styleable: index 4 gives the text size in
        // pixels (falling back to the inflated text size), 2 the badge flag and 0 the max ems,
        // where 0 means no limit is applied later.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VipIcon);
        textSize = a.getDimension(4, nickNameView.getTextSize());
        showIcon = a.getBoolean(2, false);
        maxEms = a.getInteger(0, 0);
        // The color always comes from the skin resource; no attribute overrides it.
        textColor = ToolBox.getColor(skinColorRes);
        // The right padding is kept at no less than 4 px: a declared padding of 2 becomes 4, while
        // 10 stays 10.
        rightPadding = getPaddingRight() > 4 ? getPaddingRight() : 4;
        a.recycle();

        nickNameView.setTextColor(textColor);
        // Pixel units apply the value from getDimension as it is, without scaling it a second
        // time.
        nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private PageRecord source;

    /**
     * 使用默认的点击监听事件
     * 点击后跳转到用户主页或商家详情页
     */
    public void bind(User user, PageRecord source) {
        bindWithClickListener(user, defaultClickListener, source);
    }

    private User user;

    /**
     * 带有点击事件
     */
    public void bindWithClickListener(User user, OnClickListener listener, PageRecord source) {

        // A null user returns before anything changes, so the view keeps showing the previous user
        // and listener.
        if (user == null) {
            return;
        }
        this.source = source;
        this.user = user;
        // Reset on each bind so the padding added for a previous user's badge does not accumulate.
        nickNamePadding = 0;
        if (maxEms > 0) {
            nickNameView.setMaxEms(maxEms);
        }

        nickNameView.setTextColor(textColor);

        // Status 3 hides the badge; 1 and 2 show "认证" and 4 shows "商家".
        if (this.user.certificateStatus != 3) {
            legalizeView.setVisibility(VISIBLE);
            setLegalizeStatus(this.user.certificateStatus, this.user);
            // The nickname is padded by the badge's layout width plus a 3 dp gap; a 60 px badge at
            // density 3 gives 60 + 9 = 69 px.
            nickNamePadding = nickNamePadding + legalizeView.getLayoutParams().width + iconSpacing;

        } else {
            legalizeView.setVisibility(GONE);
        }

        nickNameView.setText(this.user.nickName);
        nickNameView.setPadding(0, 0, nickNamePadding, 0);
        // This also sets the left, top and bottom padding of the whole view to 0 on every bind.
        setPadding(0, 0, rightPadding, 0);
        // A null listener leaves any previously set listener in place.
        if (listener != null) {
            setOnClickListener(listener);
        }
    }

    private void setLegalizeStatus(int status, User user) {
        switch (status) {
            case 1:
                legalizeView.setText("认证");
                legalizeView.setVisibility(VISIBLE);
                break;
            case 2:
                legalizeView.setText("认证");
                legalizeView.setVisibility(VISIBLE);
                break;
            case 4:
                legalizeView.setText("商家");
                legalizeView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 点击之后，跳转到用户主页，商家则跳转到商家详情页
     */
    private ThrottledClickListener defaultClickListener = new ThrottledClickListener((Activity) getContext()) {

        @Override
        public void onThrottledClick(View v) {
            if (user != null) {
                // Users with status 4 are routed by sellerCategoryFirstId: category 2 opens the
                // place page and any other the seller page, both with sellerId; all other users
                // open the user homepage by guid. The context is cast to BaseFragmentActivity
                // here, so hosting the view in another Activity type fails on click.
                if (user.certificateStatus != 4) {
                    UserHomepageActivity.start((BaseFragmentActivity) ScaledNameView.this.getContext(), source, user.guid, 0);
                } else {
                    switch (user.sellerCategoryFirstId) {
                        case 2:
                            PlaceDetailActivity.launch((BaseFragmentActivity) ScaledNameView.this.getContext(), source, user.sellerId);
                            break;
                        default:
                            SellerDetailActivity.start((BaseFragmentActivity) ScaledNameView.this.getContext(), source, user.sellerId);
                            break;
                    }
                }

            }
        }
    };

    public TextView getNickNameView() {
        return nickNameView;
    }

    public View getLegalizeView() {
        return legalizeView;
    }
}
