/*
 * Shows one ceremony venue as a card that inflates its own layout. bind fills the card from the
 * PlaceItem at the given index: cover image, name, category and table range, price, ceiling
 * height, column count and photo count. Any line with nothing to show is hidden. A throttled click
 * opens the ballroom detail screen with the whole list at that index, using the list, position and
 * seller values stored by bind, so bind must run before the card is clicked.
 */
package com.dream.wedding.module.business.views.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.ui.place.PlaceBallroomDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ThrottledClickListener;
import unnamed.ToolBox;

/**
 * 仪式场地信息item
 */

public class PlaceRoomsInfoItem extends LinearLayout {

    ImageView coverImage;
    TextView nameText;
    TextView tableText;
    TextView scheduleText;
    TextView heightText;
    TextView picCountText;

    private BaseFragmentActivity activity;
    /**
     * The full list and the index are kept, not a single item, so the detail screen can open on
     * this venue among all of them.
     */
    private ArrayList<PlaceItem> placeItems;
    private int position;
    private long sellerId;
    private String sellerName;

    public PlaceRoomsInfoItem(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_hotel_detail_place, this);
        setOrientation(LinearLayout.VERTICAL);
        // The context must be a BaseFragmentActivity; the cast fails otherwise.
        activity = (BaseFragmentActivity) context;
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        picCountText = (TextView) findViewById(R.id.tv_pic_count);
        nameText = (TextView) findViewById(R.id.txt_name);
        tableText = (TextView) findViewById(R.id.txt_table);
        scheduleText = (TextView) findViewById(R.id.txt_schedule);
        heightText = (TextView) findViewById(R.id.txt_high);

        // The handler reads the fields when the click happens, so it uses the values from the most
        // recent bind call.
        setOnClickListener(new ThrottledClickListener(activity, 1500L) {
            @Override
            public void onThrottledClick(View v) {
                PlaceBallroomDetailActivity.start(activity, activity.getCurrentPage(), placeItems, position, sellerId, sellerName);
            }
        });
    }

    public void bind(List<PlaceItem> placeItemList, final int position, long sellerId, String sellerName) {
        this.sellerId = sellerId;
        this.placeItems = (ArrayList<PlaceItem>) placeItemList;
        this.sellerName = sellerName;
        this.position = position;
        // position must be a valid index into placeItemList.
        PlaceItem placeItem = placeItemList.get(position);
        // cover
        if (!ToolBox.isStringEmpty(placeItem.coverImage)) {
            // The cover view's layout width and height go into the image URL builder, so the image
            // requested depends on the view's declared size.
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            ImageLoader.getInstance().load(OssImageUrlBuilder.buildImageUrlByWidth(placeItem.coverImage, params.width, params.height, 0, 0)).into(coverImage);
        }
        // name
        if (null != placeItem.name && placeItem.name.length() > 0) {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(placeItem.name);
        } else {
            nameText.setVisibility(View.GONE);
        }
        // table
        StringBuilder sb = new StringBuilder();
        // The '|' separator is added only when a table count will follow, so a category with no
        // counts is shown alone.
        if (!ToolBox.isStringEmpty(placeItem.categoryName)) {
            sb.append(placeItem.categoryName);
            if (placeItem.tableMin > 0 || placeItem.tableMax > 0) {
                sb.append("|");
            }
        }
        // Examples: min 10 and max 20 give '10-20桌'; min and max both 15 fall to the next branch
        // and give '15桌'; min 0 and max 8 give '8桌'. With category 'X', min 10 and max 20, the
        // line reads 'X|10-20桌'.
        if (placeItem.tableMin > 0 && placeItem.tableMax > 0 && placeItem.tableMin != placeItem.tableMax) {
            sb.append(placeItem.tableMin);
            sb.append("-");
            sb.append(placeItem.tableMax);
            sb.append("桌");
        } else if (placeItem.tableMin > 0) {
            sb.append(placeItem.tableMin);
            sb.append("桌");
        } else if (placeItem.tableMax > 0) {
            sb.append(placeItem.tableMax);
            sb.append("桌");
        }
        if (sb.length() > 0) {
            tableText.setVisibility(View.VISIBLE);
            tableText.setText(sb.toString());
        } else {
            tableText.setVisibility(View.GONE);
        }

        // info
        sb = new StringBuilder();
        // Price, ceiling height and column count are each optional and are joined by ' | '. For
        // example, height 6 with 2 columns and no price gives '层高6米 | 柱子数：2'.
        if (placeItem.chargeMin > 0) {
            sb.append("价格：");
            sb.append(ToolBox.intToString(placeItem.chargeMin));
            sb.append("元");
        }
        if (placeItem.height > 0) {
            if (sb.toString().length() > 0) {
                sb.append(" | ");
            }
            sb.append("层高");
            sb.append(placeItem.height);
            sb.append("米");
        }
        if (placeItem.columnCount > 0) {
            if (sb.toString().length() > 0) {
                sb.append(" | ");
            }
            sb.append("柱子数：");
            sb.append(placeItem.columnCount);
        }
        // heightText carries this whole combined info line, not only the height.
        if (sb.length() > 0) {
            heightText.setVisibility(View.VISIBLE);
            heightText.setText(sb.toString());
        } else {
            heightText.setVisibility(View.GONE);
        }
        // picture
        if (placeItem.imageSize > 0) {
            picCountText.setText(String.valueOf(placeItem.imageSize));
            picCountText.setVisibility(VISIBLE);
        } else {
            picCountText.setVisibility(GONE);
        }
    }
}
