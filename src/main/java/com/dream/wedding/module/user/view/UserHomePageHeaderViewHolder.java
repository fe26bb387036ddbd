/*
 * Fills the header of a user home page from one UserHomePage response: two avatar sizes, a sex
 * label and icon, fan and focus counts, the nickname, a star sign taken from the birthday, the
 * wedding date, a certification badge and an optional seller row with location. The @BindView
 * fields are filled by UserHomePageHeaderViewHolder_ViewBinding, and bindData dereferences them
 * directly, so binding must happen before bindData runs. The user block and the seller block are
 * handled independently, and each one hides its own views when its data is absent. The holder
 * keeps the hosting activity so that a tap on the seller name can open the seller detail screen.
 */
package com.dream.wedding.module.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.response.UserHomePageResponse;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import unnamed.ConstellationUtils;
import unnamed.ImageLoader;
import unnamed.DateUtil;
import unnamed.OssImageUrlBuilder;
import unnamed.ListViewHolder;
import unnamed.ToolBox;

public class UserHomePageHeaderViewHolder extends ListViewHolder<UserHomePageResponse.UserHomePage> {

    @BindView(R.id.user_iv_icon) CircleImageView userIvIcon;
    @BindView(R.id.user_tv_name) FontSsTextView userTvName;
    @BindView(R.id.user_tv_sex) TextView userTvSex;
    @BindView(R.id.user_tv_send) TextView userTvSend;
    @BindView(R.id.user_tv_focus) TextView userTvFocus;
    @BindView(R.id.user_tv_constellation) TextView userTvConstellation;
    @BindView(R.id.user_tv_marry_time) TextView userTvMarryTime;
    @BindView(R.id.user_tv_location) TextView userTvLocation;
    @BindView(R.id.user_ll_location) LinearLayout userLlLocation;
    @BindView(R.id.user_tv_seller_name) TextView userTvSellerName;
    @BindView(R.id.user_tv_focus_num) TextView userTvFocusNum;
    @BindView(R.id.user_tv_fans_num) TextView userTvFansNum;
    @BindView(R.id.user_iv_back) ImageView userIvBack;
    @BindView(R.id.user_iv_title_icon) CircleImageView userIvTitleIcon;
    @BindView(R.id.user_tv_title_name) TextView userTvTitleName;
    @BindView(R.id.user_iv_legalize) ImageView userIvLegalize;
    @BindView(R.id.user_tv_legalize) ImageView userTvLegalize;
    @BindView(R.id.user_tv_title_focus) TextView userTvTitleFocus;
    @BindView(R.id.user_ll_content) LinearLayout userLlContent;
    @BindView(R.id.user_iv_share) ImageView userIvShare;
    @BindView(R.id.user_iv_more) ImageView userIvMore;
    @BindView(R.id.user_tab) TabLayout userTab;
    @BindView(R.id.user_iv_sex) ImageView userIvSex;
    @BindView(R.id.view_ll_1) View viewll1;
    @BindView(R.id.view_ll_2) View viewll2;


    private BaseFragmentActivity activity;
    private String locationText;
    private String sexText;
    private int sexIconRes;
    private String tagText="";
    public UserHomePageHeaderViewHolder(View itemView) {
        super(itemView);
        locationText="";
        // The item view's context must be a BaseFragmentActivity, or this cast throws a
        // ClassCastException when the holder is built.
        this.activity=(BaseFragmentActivity)itemView.getContext();
    }

    private long lastRefreshTime;

    @Override
    public void bindData(int position, UserHomePageResponse.UserHomePage data) {
        if (data.user!=null){
            // The same head image is requested twice, at 60dp for the main avatar and 25dp for the
            // title-bar copy. dp2px turns each size into pixels for the URL, so each request
            // matches its view's size.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(data.user.headImage, ToolBox.dp2px(60),ToolBox.dp2px(60))).placeholder(R.drawable.headicon_default).into(userIvIcon);
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(data.user.headImage, ToolBox.dp2px(25),ToolBox.dp2px(25))).placeholder(R.drawable.headicon_default).into(userIvTitleIcon);
            // sex 1 gives 新郎 with the man icon and sex 2 gives 新娘 with the other icon. Any other
            // value hides both the text and the icon.
            if (data.user.sex == 1) {
                sexText = "新郎";
                sexIconRes = R.drawable.user_home_page_sex_man;
            } else if (data.user.sex == 2) {
                sexText = "新娘";
                sexIconRes = R.drawable.user_home_page_sex;
            } else {
                userIvSex.setVisibility(View.GONE);
                userTvSex.setVisibility(View.GONE);
            }
            userTvSex.setText(sexText);
            userIvSex.setImageResource(sexIconRes);
            // The counts are ints, so they are turned into Strings first. setText(int) would read
            // an int as a string resource id.
            userTvFansNum.setText(data.fansCount + "");
            userTvFocusNum.setText(data.focusedCount + "");
            userTvName.setText(data.user.nickName);
            userTvTitleName.setText(data.user.nickName);


            //星座
            if (data.user!=null&&data.user.birthDay!=0){
            String constellation = ConstellationUtils.getConstellation(DateUtil.formatDashDate(data.user.birthDay), false);
            userTvConstellation.setText(constellation);}else {
                viewll1.setVisibility(View.GONE);
                userTvConstellation.setVisibility(View.GONE);
            }

            //婚期
            if (data.user.marryDate == 0){
                viewll2.setVisibility(View.GONE);
                userTvMarryTime.setVisibility(View.GONE);
            }else {
                userTvMarryTime.setText("婚期：" + DateUtil.formatDashDate(data.user.marryDate));
            };


            tagText = "";
            // certificateStatus 4, 1 and 2 pick the seller, user and official badges for both
            // badge views. Any other value leaves no badge: the header one goes INVISIBLE and
            // keeps its space, while the title-bar one goes GONE.
            switch (data.user.certificateStatus) {
                case 4:
                    userIvLegalize.setImageResource(R.drawable.me_tag_certified_seller);
                    userTvLegalize.setImageResource(R.drawable.me_tag_certified_seller);
                    break;
                case 1:
                    userIvLegalize.setImageResource(R.drawable.me_tag_certified_user);
                    userTvLegalize.setImageResource(R.drawable.me_tag_certified_user);
                    break;
                case 2:
                    userIvLegalize.setImageResource(R.drawable.me_tag_certified_official);
                    userTvLegalize.setImageResource(R.drawable.me_tag_certified_official);
                    break;
                default:
                    userIvLegalize.setVisibility(View.INVISIBLE);
                    userTvLegalize.setVisibility(View.GONE);
                    break;
            }

        }
        if (data.seller != null) {
            String provinceName = "";
            String districtName = "";
            if (data.seller.provinceName != null) {
                provinceName = data.seller.provinceName;
            }
            if (data.seller.districtName != null) {
                districtName = data.seller.districtName;
            }
            // A null name part becomes empty so "null" is never shown. For example, provinceName
            // "X" with a null districtName gives "X".
            locationText = provinceName + districtName;
            userTvLocation.setText(locationText);
            userTvSellerName.setText(data.seller.sellerName);
            // The lambda captures data, so the seller id is read from the item that was bound last
            // when the tap happens.
            userTvSellerName.setOnClickListener(view -> openSellerDetail(data, view));
            userLlLocation.setVisibility(View.VISIBLE);
        } else {
            userLlLocation.setVisibility(View.GONE);
        }





    }


    /**
     * Starts the seller screen from the hosting activity, passing that activity's current page and
     * the bound seller's id.
     */
    private void openSellerDetail(UserHomePageResponse.UserHomePage data, View view) {
        SellerDetailActivity.start(activity, activity.getCurrentPage(), data.seller.sellerId);
    }

}
