/*
 * Shows a user's avatar, name and follow button as a card and handles taps on it. The constructor
 * looks up views and installs listeners once. bind then stores the user they all read, so taps
 * before a successful bind do nothing. Tapping the avatar, the name or the whole card opens a
 * place, seller or user page. The follow button requires a valid session, toggles following and
 * broadcasts the outcome as a FocusEvent.
 */
package unnamed;

import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FocusButton;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.ScaledNameView;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import de.greenrobot.event.EventBus;

/**
 * 用户显示公共holer
 */
public class UserCardHolder {
    private User user;
    private BaseFragmentActivity activity;
    private CircleImageView headerView;
    /**
     * Looked up here; bind does not fill it.
     */
    private final FontSsTextView contentView;
    private FocusButton focusButton;
    private View rootView;
    private ScaledNameView nameView;
    private PageRecord pageInfo;
    private ThrottledClickListener clickListener;

    /**
     * The item view's context must be a BaseFragmentActivity.
     */
    public UserCardHolder(View itemView, PageRecord pageInfo) {
        this.pageInfo = pageInfo;
        activity = (BaseFragmentActivity) itemView.getContext();
        this.rootView = itemView;
        headerView = (CircleImageView) itemView.findViewById(R.id.user_header);
        nameView = (ScaledNameView) itemView.findViewById(R.id.nickname_view);
        focusButton = (FocusButton) itemView.findViewById(R.id.focus_btn);
        focusButton.setActivity(activity);
        contentView = (FontSsTextView) itemView.findViewById(R.id.tv_content);
        // One listener serves the avatar, the name and the root, matching them by identity; all
        // three lead to the same page for a given user.
        clickListener = new ThrottledClickListener(activity) {
            @Override
            public void onThrottledClick(View v) {
                if (v == nameView || v == headerView) {
                    if (user != null) {
                        // Status 4 users open a place page when sellerCategoryFirstId is 2 and a
                        // seller page otherwise; other users open their homepage by guid.
                        if (user.certificateStatus == 4) {
                            //商家
                            if (user.sellerCategoryFirstId == 2) {
                                //场地
                                PlaceDetailActivity.launch(activity, pageInfo, user.sellerId);
                            } else {
                                SellerDetailActivity.start(activity, pageInfo, user.sellerId);
                            }
                        } else {
                            //用户
                            UserHomepageActivity.start(activity, pageInfo, user.guid, 0);
                        }
                    }
                } else if (v == rootView) {
                    // Taps on the card before any bind return here.
                    if (user == null || user == null) {
                        return;
                    }
                    if (user.certificateStatus == 4) {
                        //商家
                        if (user.sellerCategoryFirstId == 2) {
                            //场地
                            PlaceDetailActivity.launch(activity, pageInfo, user.sellerId);
                        } else {
                            SellerDetailActivity.start(activity, pageInfo, user.sellerId);
                        }
                    } else {
                        //用户
                        UserHomepageActivity.start(activity, pageInfo, user.guid, 0);
                    }
                }
            }
        };
        headerView.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);
        nameView.setOnClickListener(clickListener);
        // Installed once; it reads the user field at tap time, so it acts on whichever user was
        // bound last.
        focusButton.setOnFocusStateClickListener(new FocusButton.OnFocusStateClickListener() {
            @Override
            public void onClicked() {
                // Without a valid session the button opens login instead of toggling.
                if (UserSession.isCertificateValid()) {
                    //判断用户是否登陆
                    if (user != null) {
                        // Status 4 users are followed by sellerId with target type 2, otherwise by
                        // guid with type 1. For example, status 4, sellerId 88 and guid 12 give 88
                        // and type 2, while the FocusEvent carries 12.
                        long focusId = user.certificateStatus == 4 ? user.sellerId : user.guid;
                        int targetType = user.certificateStatus == 4 ? 2 : 1;
                        FocusUtils.getInstance().toggleFocusWithButton(activity, focusId,
                                targetType, user.isFocused, focusButton, new FocusUtils.FocusCallback() {

                                    @Override
                                    public void onFocusResult(
                                            boolean result, boolean focusAction) {
                                        // The event carries the attempted action, the user's guid
                                        // and whether the request succeeded. Only a successful
                                        // follow of someone other than the current user sends a
                                        // notification of type mhl_fans.
                                        if (result) {
                                            if (focusAction) {
                                                ToastUtil.showLong("关注成功");
                                                EventBus.getDefault().post(new FocusEvent(true, user.guid, true));
                                                if (!UserSession.isCurrentUserId(user.guid)) {
                                                    CustomNotifier.sendCustomNotification(String.valueOf(user.guid), "mhl_fans");
                                                    Logger.logError("==========","=======通知"+user.guid + "被关注======");
                                                }
                                            } else {
                                                ToastUtil.showLong("取消关注成功");
                                                EventBus.getDefault().post(new FocusEvent(false, user.guid, true));
                                            }
                                        } else {
                                            if (focusAction) {
                                                ToastUtil.showLong("关注失败，待会再试试吧～");
                                                EventBus.getDefault().post(new FocusEvent(true, user.guid, false));
                                            } else {
                                                ToastUtil.showLong("取消关注失败，待会再试试吧～");
                                                EventBus.getDefault().post(new FocusEvent(false, user.guid, false));
                                            }
                                        }
                                    }
                                });
                    }
                } else {
                    LoginActivity.start(activity);
                }
            }
        });
    }

    /**
     * A null user keeps the previous binding. The current user's own card shows the followed state
     * rather than hiding the button.
     */
    public void bind(User user, int type1, int type2, int type3) {
        if (user == null) {
            return;
        }
        this.user = user;
        if (!UserSession.isCurrentUserId(user.guid)) {
            if (user.isFocused == 1) {
                focusButton.setState(FocusButton.FocusState.FOCUSED);
            } else {
                focusButton.setState(FocusButton.FocusState.UNFOCUS);
            }
        } else {
            focusButton.setState(FocusButton.FocusState.FOCUSED);
        }

        // Name and avatar refresh only after a non-null user is stored; the avatar URL is built
        // for a 50dp square.
        nameView.bind(user, pageInfo);
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(user.headImage, ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F))).into(headerView);
    }
}
