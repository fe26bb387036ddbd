/*
 * Binds LongArticleHeaderHolder's views from a root view and sends clicks on the avatar, nickname
 * and follow button to the holder's onViewClicked. Each required id is found and cast to its
 * declared type, or the constructor throws with the field named. unbind undoes this once: it nulls
 * the holder's view fields and detaches the three listeners.
 */
package com.dream.wedding.ui.detail.article.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;

public class LongArticleHeaderHolder_ViewBinding implements Unbinder {

    private LongArticleHeaderHolder target;

    /**
     * Only the three clickable views are kept here, so unbind can remove the listeners that
     * capture the holder.
     */
    private View viewUserHeader;
    private View viewNickname;
    private View viewFocusBtn;

    /**
     * The caller supplies the root view to search, so every bound id must sit inside it or the
     * constructor throws.
     */
    @UiThread
    public LongArticleHeaderHolder_ViewBinding(final LongArticleHeaderHolder target, View source) {
        this.target = target;

        View view;
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", FontSsTextView.class);
        view = Utils.findRequiredView(source, R.id.user_header, "field 'headImage' and method 'onViewClicked'");
        target.headImage = Utils.castView(view, R.id.user_header, "field 'headImage'", CircleImageView.class);
        viewUserHeader = view;
        // Debounced like the other click targets. All three forward to the same handler, which
        // switches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nickname_view, "field 'nicknameView' and method 'onViewClicked'");
        target.nicknameView = Utils.castView(view, R.id.nickname_view, "field 'nicknameView'", FeedNameView.class);
        viewNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.focus_btn_in_detail, "field 'focusBtnInDetail' and method 'onViewClicked'");
        target.focusBtnInDetail = Utils.castView(view, R.id.focus_btn_in_detail, "field 'focusBtnInDetail'", RelativeLayout.class);
        viewFocusBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The views that take no clicks are looked up and cast in one call and are not kept here.
        target.articleRecyclerView = Utils.findRequiredViewAsType(source, R.id.article_list, "field 'articleRecyclerView'", RecyclerView.class);
        target.topicsLayout = Utils.findRequiredViewAsType(source, R.id.topics_layout, "field 'topicsLayout'", AutoLineLayout.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
        target.readCountTv = Utils.findRequiredViewAsType(source, R.id.read_count_tv, "field 'readCountTv'", FontSsTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LongArticleHeaderHolder target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coverImg = null;
        target.titleTv = null;
        target.headImage = null;
        target.nicknameView = null;
        target.focusBtnInDetail = null;
        target.articleRecyclerView = null;
        target.topicsLayout = null;
        target.locationTv = null;
        target.readCountTv = null;

        // Each listener holds the holder through the captured target, so removing it breaks that
        // reference. These fields are set because the constructor either assigned all three or
        // threw.
        viewUserHeader.setOnClickListener(null);
        viewUserHeader = null;
        viewNickname.setOnClickListener(null);
        viewNickname = null;
        viewFocusBtn.setOnClickListener(null);
        viewFocusBtn = null;
    }
}
