/*
 * Shows one article row's author avatar, nickname, follow button, delete button and draft time,
 * and routes taps on them. A constructor picks a mode, and init looks up the child views, restyles
 * the buttons for that mode and installs listeners once. bindArticle then stores the article those
 * listeners read. In default mode the follow button toggles following the author and broadcasts a
 * FocusEvent; in the other modes it opens the diary editor. The shared PageRecord is passed to
 * every screen launched.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FocusButton;
import com.dream.wedding.base.widget.ScaledNameView;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.publish.diary.PublishDiaryActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文章信息显示公共holer
 */
public class ArticleItemHolder {
    //文章显示方式MODE
    public static final int MODE_DEFAULT = 0; //默认
    public static final int MODE_EDIT = 1; //可编辑
    public static final int MODE_DRAFT = 2; //草稿箱
    /**
     * Called with the stored position when the delete button is tapped; while null, taps are
     * ignored.
     */
    public OnItemDeleteListener deleteListener;
    private CircleImageView headerView;
    private FocusButton focusButton, deleteButton;
    private ArticleBase article;
    private BaseFragmentActivity activity;
    private View itemView;
    private ScaledNameView nameView;
    /**
     * Read by bindArticle; the three-argument constructor leaves it 0, which equals MODE_DEFAULT.
     */
    private int mode;
    /**
     * Only the four-argument constructor sets this; otherwise the delete callback receives 0.
     */
    private int position;
    private ImageView fromDiaryIcon; //标记从日记引入文章
    private TextView draftTimeView;
    private ThrottledClickListener clickListener;
    private PageRecord pageInfo;

    public ArticleItemHolder(View itemView, PageRecord pageInfo, int mode) {
        this.mode = mode;
        init(itemView, pageInfo, mode);
    }

    public ArticleItemHolder(View itemView, PageRecord pageInfo, int mode, int position) {
        this.mode = mode;
        this.position = position;
        init(itemView, pageInfo, mode);
    }

    public ArticleItemHolder(View itemView, PageRecord pageInfo) {
        init(itemView, pageInfo, ArticleItemHolder.MODE_DEFAULT);
    }

    /**
     * itemMode is captured by the follow button listener, while bindArticle reads the mode field.
     * The item view's context must be a BaseFragmentActivity or the cast fails.
     */
    private void init(View itemView, PageRecord pageInfo, int itemMode) {
        this.pageInfo = pageInfo;
        activity = (BaseFragmentActivity) itemView.getContext();
        this.itemView = itemView;
        headerView = (CircleImageView) itemView.findViewById(R.id.user_header);
        nameView = (ScaledNameView) itemView.findViewById(R.id.nickname_view);
        focusButton = (FocusButton) itemView.findViewById(R.id.focus_btn);
        deleteButton = (FocusButton) itemView.findViewById(R.id.delete_btn);
        fromDiaryIcon = (ImageView) itemView.findViewById(R.id.from_diary);
        draftTimeView = (TextView) itemView.findViewById(R.id.draft_time);
        focusButton.setActivity(activity);
        // Default mode keeps the layout as inflated. Draft mode hides the author and shows the
        // draft time and delete button. Edit and draft both relabel the follow button as an edit
        // action.
        if (itemMode == MODE_EDIT) {
            //可编辑
            focusButton.setBtnStyle("修改");
        } else if (itemMode == MODE_DRAFT) {
            //草稿箱
            headerView.setVisibility(View.GONE); //隐藏用户头像
            nameView.setVisibility(View.GONE); //隐藏用户昵称
            draftTimeView.setVisibility(View.VISIBLE);
            focusButton.setBtnStyle("编辑");
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setBtnStyle("删除");
        }
        focusButton.setOnFocusStateClickListener(new FocusButton.OnFocusStateClickListener() {
            @Override
            public void onClicked() {

                // Only default mode toggles following; edit and draft modes open the diary editor
                // for the bound article instead.
                if (itemMode == MODE_DEFAULT) {
                    //修改关注状态
                    if (article != null && article.user != null) {
                        // An author with certificateStatus 4 is followed by sellerId with target
                        // type 2, otherwise by guid with type 1. For example, status 4, sellerId
                        // 88 and guid 12 give focusId 88 and type 2, yet the posted FocusEvent
                        // still carries guid 12.
                        long focusId = article.user.certificateStatus == 4 ? article.user.sellerId : article.user.guid;
                        int targetType = article.user.certificateStatus == 4 ? 2 : 1;
                        FocusUtils.getInstance().toggleFocusWithButton(activity, focusId, targetType, article.user.isFocused, focusButton, new FocusUtils.FocusCallback() {
                            @Override
                            public void onFocusResult(boolean result, boolean focusAction) {
                                // The event's first flag is the attempted action and the third is
                                // whether it succeeded, so listeners hear about failures as well.
                                // Only a successful follow of someone other than the current user
                                // notifies the author.
                                if (result) {
                                    if (focusAction) {
                                        ToastUtil.showLong("关注成功");
                                        EventBus.getDefault().post(new FocusEvent(true, article.user.guid, true));
                                        if (!UserSession.isCurrentUserId(article.user.guid)) {
                                            CustomNotifier.sendCustomNotification(String.valueOf(article.user.guid), "mhl_fans");
                                            Logger.logError("==========","=======通知"+article.user.guid + "被关注======");
                                        }
                                    } else {
                                        ToastUtil.showLong("取消关注成功");
                                        EventBus.getDefault().post(new FocusEvent(false, article.user.guid, true));
                                    }
                                } else {
                                    if (focusAction) {
                                        ToastUtil.showLong("关注失败，待会再试试吧～");
                                        EventBus.getDefault().post(new FocusEvent(true, article.user.guid, false));
                                    } else {
                                        ToastUtil.showLong("取消关注失败，待会再试试吧～");
                                        EventBus.getDefault().post(new FocusEvent(false, article.user.guid, false));
                                    }
                                }
                            }
                        });
                    }
                } else {
                    //编辑
                    PublishDiaryActivity.startDiaryWithArticle(activity, pageInfo, article.articleId);
                }
            }
        });
        deleteButton.setOnFocusStateClickListener(new FocusButton.OnFocusStateClickListener() {
            @Override
            public void onClicked() {
                if (deleteListener != null) {
                    deleteListener.onItemDelete(position);
                }
            }
        });
        clickListener = new ThrottledClickListener(activity) {
            @Override
            public void onThrottledClick(View v) {
                // One listener serves the avatar, the name and the whole row, telling them apart
                // by identity. Avatar and name taps do nothing until an article with a user is
                // bound.
                if (v == nameView || v == headerView) {
                    //点击用户头像或昵称
                    if (article != null && article.user != null) {
                        // Status 4 authors open a place page when sellerCategoryFirstId is 2 and a
                        // seller page otherwise; everyone else opens the user homepage.
                        if (article.user.certificateStatus == 4) {
                            //商家
                            if (article.user.sellerCategoryFirstId == 2) {
                                //场地
                                PlaceDetailActivity.launch(activity, pageInfo, article.user.sellerId);
                            } else {
                                SellerDetailActivity.start(activity, pageInfo, article.user.sellerId);
                            }
                        } else {
                            //用户
                            UserHomepageActivity.start(activity, pageInfo, article.user.guid, 0);
                        }
                    }
                } else if (v == itemView) {
                    //点击整个文章item
                    ArticleNavigator.open(article, activity, pageInfo);
                }
            }
        };
        headerView.setOnClickListener(clickListener);
        itemView.setOnClickListener(clickListener);
        nameView.setOnClickListener(clickListener);
    }

    /**
     * A null article leaves the previous binding in place. The article and its ID in the
     * PageRecord's infoMap are set before the user check. An article without a user still opens on
     * a row tap, but its views are not refreshed.
     */
    public void bindArticle(ArticleBase article) {
        if (article == null)
            return;
        this.article = article;
        pageInfo.infoMap.put("articleId", String.valueOf(this.article.articleId)); //文章ID
        if (article.user == null)
            return;
        // Each branch sets the follow button's visibility explicitly, so a reused row does not
        // keep the previous article's state. A non-empty pageName hides the button for an already
        // followed author.
        if (mode == MODE_DEFAULT) {
            if (!UserSession.isCurrentUserId(article.user.guid)) {
                if (article.user.isFocused == 1) {
                    if (!ToolBox.isStringEmpty(pageInfo.pageName)) {
                        focusButton.setVisibility(View.GONE);//从他人主页引入的文章 无关注按钮
                    } else {
                        focusButton.setVisibility(View.VISIBLE);//已关注
                        focusButton.setState(FocusButton.FocusState.FOCUSED);
                    }
                } else {
                    focusButton.setVisibility(View.VISIBLE);//未关注
                    focusButton.setState(FocusButton.FocusState.UNFOCUS);
                }
            } else {
                //自己不显示关注
                focusButton.setVisibility(View.GONE);
            }
        }
        // Draft rows show no author, so only non-draft rows bind the name and load a 30dp avatar,
        // falling back to the default head icon on error.
        if (mode != MODE_DRAFT) {
            //非草稿箱
            nameView.bind(article.user, pageInfo);
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(article.user.headImage, ToolBox.dp2px(30.0F), ToolBox.dp2px(30.0F))).error(R.drawable.headicon_default).into(headerView);
        } else {
            // createTime is read as epoch milliseconds and shown as year-month-day hour:minute
            // after the prefix. A value of 0 or below hides the time view.
            if (article.createTime > 0) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = new Date(article.createTime);
                draftTimeView.setText("存储于" + format.format(date));
            } else {
                draftTimeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only hides; passing false does not bring back a button that was hidden earlier.
     */
    public void hideFocusButton(boolean isHide) {
        if (isHide) {
            focusButton.setVisibility(View.GONE);
        }
    }

    public void setFromDiaryVisible(boolean isShow) {
        //是否显示从日记引入的标签
        if (isShow) {
            fromDiaryIcon.setVisibility(View.VISIBLE);
        } else {
            fromDiaryIcon.setVisibility(View.GONE);
        }
    }

    public void setDeleteListener(OnItemDeleteListener listener) {
        deleteListener = listener;
    }

    public interface OnItemDeleteListener {
        /**
         * 删除文章
         *
         * @param position
         */
        public void onItemDelete(int position);
    }
}
