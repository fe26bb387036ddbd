/*
 * Shows a small label with a leading icon that names a user's certification kind. All three
 * constructors call initView, which fixes the style: 11sp text, a 3dp gap between icon and text,
 * 10dp side padding and vertical centering. setUserIdentifyInfo then picks the text and icon from
 * certificateStatus, or hides the view.
 */
package com.dream.wedding.module.user.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.User;

import unnamed.ToolBox;

public class UserIdentifyView extends FontSsTextView {
    public UserIdentifyView(Context context) {
        super(context);
        initView();
    }

    public UserIdentifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserIdentifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setCompoundDrawablePadding(ToolBox.dp2px(3));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTextColor(ToolBox.getColor(R.color.skin_mhl_color_b6));
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(ToolBox.dp2px(10), 0, ToolBox.dp2px(10), 0);
    }

    public void setUserIdentifyInfo(User user) {
        // A null user leaves the current text, icon and visibility unchanged.
        if (user == null) return;
        Drawable drawable;
        switch (user.certificateStatus) {
            case 4:
                setVisibility(VISIBLE);
                setText("商家");
                drawable = ToolBox.getDrawable(R.drawable.user_type_seller);
                // setCompoundDrawables draws with whatever bounds the drawable already has, so the
                // bounds are set to its minimum size first. Without this the icon may not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                setCompoundDrawables(drawable, null, null, null);
                break;
            // Status 1 shows the user's own sellerCategorySecondName rather than a fixed label.
            case 1:
                setVisibility(VISIBLE);
                setText(user.sellerCategorySecondName);
                drawable = ToolBox.getDrawable(R.drawable.user_type_verified);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                setCompoundDrawables(drawable, null, null, null);
                break;
            case 2:
                setVisibility(VISIBLE);
                setText("官方");
                drawable = ToolBox.getDrawable(R.drawable.user_type_offical);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                setCompoundDrawables(drawable, null, null, null);
                break;
            // Any status other than 4, 1 or 2 removes the view from the layout.
            default:
                setVisibility(GONE);
        }
    }
}
