/*
 * Renders a chat card for a diary entry carried in a CustomMsgData message. The constructor
 * inflates the card layout and caches its child views, and setData fills in the cover, title,
 * author avatar and nickname. A click anywhere on the card opens the diary detail screen for the
 * item that setData saved, so nothing happens on click until setData has received a non-null item.
 */
package com.dream.wedding.im.moudle.session.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.CustomMsgData;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

@NBSInstrumented
public class MhlDiaryView extends LinearLayout implements View.OnClickListener {
    /**
     * Used to launch the detail screen, so the view must be created with a BaseFragmentActivity
     * context or the cast in onClick fails.
     */
    private Context context;
    private CustomMsgData item;
    private ImageView coverImageView;
    private ImageView headImageView;
    private TextView userNameView;
    private TextView titleView;


    public MhlDiaryView(Context context){
        super(context);
        
        // The layout's children are attached to this view itself, so initViews can only find them
        // after this call.
        inflate(context, R.layout.nim_mhl_diary_item, this);
        this.context = context;
        initViews();
       
    }

    protected void initViews() {
        coverImageView = (ImageView)findViewById(R.id.cover_image);
        headImageView = (ImageView)findViewById(R.id.head_image_view);
        userNameView = (TextView)findViewById(R.id.user_name);
        titleView = (TextView)findViewById(R.id.title_text); 
        setOnClickListener(this);
    }

    public void setData(CustomMsgData item){
        // A null item leaves the card and the saved item unchanged, so a later click still opens
        // the diary shown before.
        if (item != null){
            this.item = item;
            String value = item.coverImage != null ? item.coverImage.url : "";
            // The cover image is requested at the cover view's layout width and height, and a
            // missing cover falls back to an empty URL.
            ViewGroup.LayoutParams param = coverImageView.getLayoutParams();
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(value, param.width, param.height))
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .into(coverImageView);
            titleView.setText(item.title); 

            // A missing userInfo gives an empty avatar URL here and an empty nickname below; the
            // avatar is requested at 20 dp by 20 dp converted to pixels.
            value = item.userInfo != null ? item.userInfo.headImage : "";
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(value, ToolBox.dp2px(20.0F), ToolBox.dp2px(20.0F)))
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .into(headImageView);
            userNameView.setText(item.userInfo != null ? item.userInfo.nickName : "");
        }
    }
    
    
    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler, so the exit call runs whether or not
        // an item was saved.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (item != null){
            PageRecord pageRecord = new PageRecord();
            // The page record tags the launch with the page name "letterDetail".
            pageRecord.pageName = "letterDetail";
            DiaryDetailActivity.startWithArticleId((BaseFragmentActivity) context, item.itemId, pageRecord);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


}
