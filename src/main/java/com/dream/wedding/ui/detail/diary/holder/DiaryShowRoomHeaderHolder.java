/*
 * Fills the header of a diary show room from one DiaryShowRoom: a cover image, the title, the
 * author's avatar and name, a one-line description, and a row of base-info entries. The cover,
 * title and author parts are set only when their data is present, so their views keep what they
 * held before when that data is absent. The base-info row gets a new inner adapter on every bind
 * and is laid out as a grid with one column per entry, or hidden when there are no entries.
 */
package com.dream.wedding.ui.detail.diary.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.DiaryShowRoom;

import java.text.SimpleDateFormat;

import unnamed.BaseHolder;
import unnamed.CollectionUtil;
import unnamed.DateUtil;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ToolBox;
import unnamed.ToolBox;

public class DiaryShowRoomHeaderHolder extends BaseHolder<DiaryShowRoom> {


    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.room_name_tv)
    FontSsTextView roomNameTv;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.user_name_tv)
    FeedNameView userNameTv;
    @BindView(R.id.desc_tv)
    FontSsTextView descTv;
    @BindView(R.id.base_info_recyclerview)
    RecyclerView baseInfoRv;


    /**
     * Host activity, used as the context for the base-info grid's layout manager.
     */
    private BaseFragmentActivity activity;

    public DiaryShowRoomHeaderHolder(BaseFragmentActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(DiaryShowRoom data) {
        // Only the first cover image is loaded.
        if (!ToolBox.isListEmpty(data.coverImages)) {
            // The height is set to five sevenths of the screen width before loading; on a
            // 1080-pixel screen, 1080 * 5 / 7 gives 771 after integer division.
            coverImg.getLayoutParams().height = ToolBox.getAppScreenWidth() * 5 / 7;
            ImageLoader.getInstance().load(data.coverImages.get(0).url).into(coverImg);
        }

        if (!ToolBox.isStringEmpty(data.title)) {
            roomNameTv.setText("" + data.title);
        }


        if (!CollectionUtil.isNull(data) ) {
            if(!CollectionUtil.isNull(data.getUser())){
                if (!ToolBox.isStringEmpty(data.getUser().nickName)) {
                    // Requests the avatar at 20 dp by 20 dp. The avatar, certificate status and
                    // name are set only when the nickname is non-empty.
                    ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(data.getUser().headImage,
                            ToolBox.dp2px(20.0F), ToolBox.dp2px(20.0F)))
                            .placeholder(R.drawable.headicon_default).into(headImg);
                    userNameTv.setCertificateStatus(data.getUser().certificateStatus);
                    userNameTv.setText("" + data.getUser().nickName);
                }

                // The description holds the city name when present, then one of two fixed labels
                // chosen by sex, then the marriage date when it is positive.
                StringBuilder builder = new StringBuilder();
                if(!ToolBox.isStringEmpty(data.getUser().cityName)){
                    builder.append(data.getUser().cityName);
                }

                // A sex of 1 picks the first label; any other value, 0 included, picks the second.
                if(data.getUser().sex == 1){
                    builder.append("新郎");
                }else{
                    builder.append("新娘");
                }

                // The separator and the date label are appended only for a positive marriage date,
                // formatted by DateUtil.formatDashDate.
                if(builder.length() != 0 && data.getMarryDate() > 0){
                    builder.append(" | ");
                    builder.append("婚期 "+ DateUtil.formatDashDate(data.getMarryDate()));
                }

                if(builder.length() > 0){
                    descTv.setText(builder.toString());
                }

            }


        }

        if(!ToolBox.isListEmpty(data.getBaseInfo())){
            baseInfoRv.setVisibility(View.VISIBLE);
            BaseInfoAdapter baseInfoAdapter = new BaseInfoAdapter(R.layout.diary_show_room_header_baseinfo);
            // The span count equals the number of entries, so all entries share one row; three
            // entries make three columns.
            FullyGridLayoutManager baseinfoLayoutManager = new FullyGridLayoutManager(activity,data.getBaseInfo().size());
            baseInfoRv.setLayoutManager(baseinfoLayoutManager);
            baseInfoRv.setHasFixedSize(true);
            baseInfoRv.setNestedScrollingEnabled(false);
            baseInfoRv.setAdapter(baseInfoAdapter);

            baseInfoAdapter.setNewData(data.getBaseInfo());

        }else{
            // Set to GONE so that an empty base-info list takes no space.
            baseInfoRv.setVisibility(View.GONE);
        }


    }


    /**
     * Raw-typed adapter that shows each base-info entry's title and value in the
     * diary_show_room_header_baseinfo row layout.
     */
    class BaseInfoAdapter extends BaseQuickAdapter {

        public BaseInfoAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            // Both casts assume the rows are WeddingBaseViewHolder instances and the items are
            // DiaryShowRoom.BaseInfo; anything else throws ClassCastException.
            bindBaseInfo((WeddingBaseViewHolder)helper,(DiaryShowRoom.BaseInfo)item);
        }


        protected void bindBaseInfo(WeddingBaseViewHolder weddingBaseViewHolder, DiaryShowRoom.BaseInfo item) {
            weddingBaseViewHolder.setText(R.id.title_tv, "" + item.getTitle());
            weddingBaseViewHolder.setText(R.id.value_tv, "" + item.getValue());
        }
    }



}
