/*
 * Shows one category fragment chosen by viewType under a title, and lets the user switch category
 * from an animated popup grid of the SugarItems passed in the intent. A tap on the title or the
 * arrow opens the popup. Choosing an item only records the new viewType and sets dataChanged. The
 * switch happens when the exit animation ends: the shared topic and filter parameters are cleared
 * and updateTitle shows a new fragment. exitAnimating blocks overlapping dismissals until the
 * popup's dismiss listener resets it. The back key closes an open popup instead of leaving the
 * screen.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.ui.candy.fragment.MallCandyFragment;
import com.dream.wedding.ui.search.SearchActivity;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CompatPopupWindow;
import unnamed.GlideImageLoader;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.OssImageUrlBuilder;
import unnamed.TopicParams;
import unnamed.FilterParams;

@NBSInstrumented
public class MallCandyActivity extends BaseFragmentActivity {
    public NBSTraceUnit _nbsTraceUnit;

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.image_arrow)
    ImageView imageArrow;
    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.title_view)
    RelativeLayout titleView;

    /**
     * Category code. It selects the title and the fragment, and is replaced when a different grid
     * item is chosen.
     */
    private int viewType;
    private FragmentTransaction transaction;
    /**
     * Fragment now shown; showFragment hides it before adding the next one.
     */
    private MallCandyFragment currentFragment;
    /**
     * Built on the first toggle and reused after that.
     */
    private CompatPopupWindow sellectPopup;
    private Animation alphaInAnim, alphaOutAnim, enterAnim, exitAnim;
    /**
     * True from the start of the exit animation until the popup is dismissed, so repeated taps
     * don't restart the animation.
     */
    private boolean exitAnimating;
    private List<SugarItem> sugarItems;
    private View popupView;
    private LinearLayout popupLayout;
    /**
     * Set when a different category is picked; read and cleared when the exit animation ends.
     */
    private boolean dataChanged;

    public static void start(BaseFragmentActivity activity, PageRecord currentPage, int viewType, List<SugarItem> sugarItems) {
        Intent intent = new Intent(activity, MallCandyActivity.class);
        intent.putExtra("intent_page_jump", currentPage);
        intent.putExtra("view_type", viewType);
        // The cast throws ClassCastException at launch if the given list is not Serializable.
        // readIntentExtras later casts it back to ArrayList.
        intent.putExtra("data", (Serializable) sugarItems);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        readIntentExtras();
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0xffffffff, true, titleView);
        disableTouch();
        // After recreation the fragment manager still holds the old fragment. Fetching it by its
        // class-name tag lets showFragment hide it before adding the new one.
        if (savedInstanceState != null) {
            currentFragment = (MallCandyFragment) getSupportFragmentManager().findFragmentByTag(MallCandyFragment.class.getName());
        }
        updateTitle();
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        viewType = getIntent().getIntExtra("view_type", 0);
        sugarItems = (ArrayList<SugarItem>) getIntent().getSerializableExtra("data");
    }

    /**
     * Sets the title for the known category codes and hides it for any other code, keeping its
     * space. It then always shows a new fragment for viewType, and it runs again after each
     * category change.
     */
    private void updateTitle() {
        titleText.setVisibility(View.VISIBLE);
        switch (viewType) {
            case 100:
                titleText.setText("全部品类");
                break;
            case 1:
                titleText.setText("婚礼策划");
                break;
            case 2:
                titleText.setText("婚宴场地");
                break;
            case 3:
                titleText.setText("婚礼主持");
                break;
            case 4:
                titleText.setText("婚礼摄影");
                break;
            case 5:
                titleText.setText("婚礼摄像");
                break;
            case 8:
                titleText.setText("婚礼跟妆");
                break;
            case 9:
                titleText.setText("婚纱礼服");
                break;
            case 10:
                titleText.setText("婚纱照");
                break;
            case 11:
                titleText.setText("海外婚礼");
                break;
            case 12:
                titleText.setText("全球旅拍");
                break;
            default:
                titleText.setVisibility(View.INVISIBLE);
        }

        showFragment(MallCandyFragment.newInstanceByType(viewType));
    }

    @OnClick({R.id.back_arrow, R.id.search_icon, R.id.title_text, R.id.image_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                // The back arrow closes the popup at once, without its exit animation, before
                // finishing.
                if (sellectPopup != null && sellectPopup.isShowing()) {
                    sellectPopup.dismiss();
                }
                finish();
                break;
            case R.id.image_arrow:
            case R.id.title_text:
                togglePopup();
                break;
            case R.id.search_icon:
                // viewType 2 passes 2 to search; all other types pass 1.
                if(viewType==2){
                    SearchActivity.start(this, currentPage,viewType,2);
                }else{
                    SearchActivity.start(this, currentPage,viewType,1);
                }
                break;
        }
    }

    /**
     * Closes the popup if it is showing. Otherwise it builds the popup on first use, then shows it
     * under the title bar with a fade-in.
     */
    private void togglePopup() {
        if (sellectPopup != null && sellectPopup.isShowing()) {
            dismissPopup();
            return;
        }

        if (sellectPopup == null) {
            initAnimations();
            popupView = LayoutInflater.from(this).inflate(R.layout.sellect_item_layout, null);
            // Measuring with zero specs, which mean unspecified, gives the view a size before the
            // window is created.
            popupView.measure(0, 0);
            popupView.setFocusable(true);
            popupView.setFocusableInTouchMode(true);
            // A tap on the popup background closes it with the exit animation.
            popupView.setOnClickListener(v -> MallCandyActivity.this.onPopupClick(v));
            sellectPopup = new CompatPopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            // Focusable is turned off again after the constructor, so key events such as back
            // still reach onKeyDown.
            sellectPopup.setFocusable(false);
            sellectPopup.setOutsideTouchable(false);
            sellectPopup.setBackgroundDrawable(new ColorDrawable());
            // The dismiss listener clears exitAnimating so the next dismissal can animate.
            sellectPopup.setOnDismissListener(() -> onPopupDismissed());

            popupLayout = (LinearLayout) popupView.findViewById(R.id.pop_show_layout);
            RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);
            // Four-column grid; the spacing decoration uses the same span count of 4.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4, LinearLayout.VERTICAL, false));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ToolBox.dp2px(40.0F), ToolBox.dp2px(15.0F), ToolBox.dp2px(10.0F), false));
            MallCandyItemAdapter itemAdapter = new MallCandyItemAdapter(R.layout.mall_candy_item_select);
            recyclerView.setAdapter(itemAdapter);
            // Items come from the launch intent. They are bound only when the popup is first
            // built, because the popup is reused.
            itemAdapter.setNewData(sugarItems);
        }

        sellectPopup.showAsDropDown(titleView, 0, 0);

        // The fade-in's start listener also starts the content slide-in, so both play together.
        popupView.startAnimation(alphaInAnim);
    }

    private void onPopupClick(View popupView) {
        dismissPopup();
    }

    private void onPopupDismissed() {
        exitAnimating = false;
    }

    /**
     * Chains the animations: the fade-in starts the slide-in, and the slide-out starts the
     * fade-out. The end of the slide-out applies any pending category change and then dismisses
     * the window.
     */
    private void initAnimations() {
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.popup_enter_translate_anim);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.popup_exit_translate_anim);
        alphaInAnim = AnimationUtils.loadAnimation(this, R.anim.popup_anim_alpha_in);
        alphaOutAnim = AnimationUtils.loadAnimation(this, R.anim.popup_anim_alpha_out);
        alphaInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                popupLayout.startAnimation(enterAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                popupView.startAnimation(alphaOutAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A category change is applied only here, after the popup has slid away. The
                // shared TopicParams and FilterParams are cleared before updateTitle creates the
                // new fragment.
                if (dataChanged) {
                    TopicParams.getInstance().clear();
                    FilterParams.getInstance().clear();
                    updateTitle();
                    dataChanged = false;
                }
                // Dismissing triggers onPopupDismissed, which resets exitAnimating.
                sellectPopup.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Does nothing if the popup is absent, hidden or already animating out. The window itself is
     * dismissed only when exitAnim ends.
     */
    public void dismissPopup() {
        if (sellectPopup == null || !sellectPopup.isShowing()) {
            return;
        }

        if (exitAnimating) {
            return;
        }

        exitAnimating = true;

        popupLayout.startAnimation(exitAnim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is open, back is consumed and the popup closes with its exit animation;
        // otherwise the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && sellectPopup != null && sellectPopup.isShowing()) {
            dismissPopup();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the current fragment, adds the given one under its class-name tag and records it as
     * current. commit schedules the transaction instead of running it at once.
     */
    private void showFragment(MallCandyFragment fragment) {
        transaction = getSupportFragmentManager().beginTransaction();

        if (!fragment.isAdded()) { // 先判断是否被add过
            // 如果当前fragment不为空，先隐藏它
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        } else {
            // 隐藏当前的fragment
            transaction.hide(currentFragment).show(fragment);
        }

        currentFragment = fragment;

        transaction.commit();
    }

    @Override
    public String getPageName() {
        return "mailBean";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_candy_activity;
    }

    /**
     * Grid adapter for the category popup. Each cell logs a click event and picks its category.
     */
    class MallCandyItemAdapter extends BaseQuickAdapter<SugarItem, WeddingBaseViewHolder> {
        public MallCandyItemAdapter(int layout) {
            super(layout);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, SugarItem item) {
            LinearLayout rootLayout = helper.getView(R.id.mall_item_root_layout);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventReporter.newEvent().addFromPage("mailBean").addToPage("mailBean").addInfo("beanType", item.beanId).addEvent("mailBeanClick").onClick();

                    // The dismissal starts before viewType changes, but the change is only applied
                    // when the exit animation ends.
                    dismissPopup();

                    // Picking the category already shown only closes the popup.
                    if (viewType != item.beanId) {
                        viewType = item.beanId;
                        dataChanged = true;
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // A null name is shown as empty text.
            helper.setText(R.id.text_item, item.beanName == null ? "" : item.beanName);

            ImageView imageView = helper.getView(R.id.image_item);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The image URL is sized from the width and height in the ImageView's layout params.
            GlideImageLoader.display(imageView, OssImageUrlBuilder.getImageUrl(item.beanImgUrl, params.width, params.height));
        }
    }

    /**
     * These lifecycle overrides only report each stage to the performance tracing agent around the
     * superclass call.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
