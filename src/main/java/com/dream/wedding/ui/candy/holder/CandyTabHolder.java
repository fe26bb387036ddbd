/*
 * Drives a row of five shortcut tabs (seller, goods, case, diary, topic), each opening a list or
 * topic screen for the current tab type. setTabType stores the type and hides the tabs that do not
 * apply to it. onViewClicked then uses the stored type to pick the destination and the topic id.
 * The topic group is read once from the app config when the holder is built, and release must be
 * called to drop the view bindings.
 */
package com.dream.wedding.ui.candy.holder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.TopicGroup;
import com.dream.wedding.ui.all.AllCaseActivity;
import com.dream.wedding.ui.all.AllComboActivity;
import com.dream.wedding.ui.all.AllDiaryActivity;
import com.dream.wedding.ui.all.AllPlaceActivity;
import com.dream.wedding.ui.all.AllProductTabActivity;
import com.dream.wedding.ui.all.AllSellerActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;

import unnamed.AppConfigHolder;
import unnamed.ToastUtil;

public class CandyTabHolder {
    @BindView(R.id.tab_seller)
    FontSsTextView tabSeller;
    @BindView(R.id.tab_goods)
    FontSsTextView tabGoods;
    @BindView(R.id.tab_case)
    FontSsTextView tabCase;
    @BindView(R.id.tab_diary)
    FontSsTextView tabDiary;
    @BindView(R.id.tab_topic)
    FontSsTextView tabTopic;
    protected Unbinder unbinder;
    private BaseFragmentActivity activity;
    private int tabType;
    /**
     * Captured once in the constructor, so a config that arrives later is not seen; null makes the
     * topic tab show a toast instead of navigating.
     */
    private final TopicGroup topicGroup;
    private final View rootView;

    public CandyTabHolder(Context context, View rootView) {
        topicGroup = AppConfigHolder.getConfig().topicGroup;
        // The context must be a BaseFragmentActivity; any other context fails this cast at
        // construction.
        activity = (BaseFragmentActivity) context;
        this.rootView = rootView;
        unbinder = ButterKnife.bind(this, rootView);
    }

    /**
     * Type 2 hides goods and case, and type 9 hides only case. The method never makes a tab
     * visible again, so calling it a second time with another type does not restore tabs hidden
     * earlier.
     */
    public void setTabType(int tabType) {
        this.tabType = tabType;
        switch (tabType) {
            case 2: {
                tabGoods.setVisibility(View.GONE);
                tabCase.setVisibility(View.GONE);
                break;
            }
            case 9: {
                tabCase.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only the value 1 shows the whole tab row; every other value hides it and frees its layout
     * space.
     */
    public void setViewVisible(int type) {
        if (type == 1)
            rootView.setVisibility(View.VISIBLE);
        else
            rootView.setVisibility(View.GONE);
    }

    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.tab_seller, R.id.tab_goods, R.id.tab_case, R.id.tab_diary, R.id.tab_topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_seller:
                // Type 2 opens the place list without passing the type; every other type opens the
                // seller list with it.
                if (tabType == 2){
                    AllPlaceActivity.launch(activity,activity.getCurrentPage());
                }else {
                    AllSellerActivity.start(activity, activity.getCurrentPage(), tabType);
                }
                break;
            case R.id.tab_goods:
                // Type 9 opens the product tab screen on its product tab; every other type opens
                // the combo list with the type.
                if (tabType == 9){
                    AllProductTabActivity.start(activity,activity.getCurrentPage(),AllProductTabActivity.TAB_PRODUCT);
                }else {
                    AllComboActivity.startWithJump(activity, activity.getCurrentPage(), tabType);
                }
                break;
            case R.id.tab_case:
                AllCaseActivity.launch(activity, activity.getCurrentPage(), tabType);
                break;
            case R.id.tab_diary:
                AllDiaryActivity.start(activity, activity.getCurrentPage(), tabType);
                break;
            case R.id.tab_topic:
                // Shows a short toast and stops without navigating when the topic group was not
                // available.
                if (null == topicGroup) {
                    ToastUtil.showShort("数据同步失败,请稍后再试.");
                    return;
                }
                // The wedding-photo topic is the fallback, so types with no case below (for
                // example 6 or 7) open it. Type 3 replaces it with the hosting topic, and type 10
                // picks the same photo topic on purpose.
                int topicId = topicGroup.getWeddingPhoto();
                switch (tabType) {
                    case 1:
                        topicId = topicGroup.getWeddingPlan();
                        break;
                    case 2:
                        topicId = topicGroup.getPlace();
                        break;
                    case 3:
                        topicId = topicGroup.getWeddingHosting();
                        break;
                    case 4:
                        topicId = topicGroup.getWeddingVideo();
                        break;
                    case 5:
                        topicId = topicGroup.getWeddingPhotography();
                        break;
                    case 8:
                        topicId = topicGroup.getWeddingMakeup();
                        break;
                    case 9:
                        topicId = topicGroup.getWeddingDress();
                        break;
                    case 10:
                        topicId = topicGroup.getWeddingPhoto();
                        break;
                    case 11:
                        topicId = topicGroup.getWeddingOverseas();
                        break;
                    case 12:
                        topicId = topicGroup.getWeddingTravel();
                        break;
                }
                TopicDetailActivity.startWithType(true, activity, topicId, activity.getCurrentPage(), 2, tabType);
                break;
        }
    }
}
