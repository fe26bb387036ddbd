/*
 * Binds one SellerBase into a seller info panel and wires its three tap targets. The constructor
 * looks up the child views once and gets a BindNumberDialog; after that, bindSeller may run again
 * for another seller. A tap on the message area starts a number bind for category 2 and opens a
 * chat otherwise. A tap on the location area offers Amap or Baidu Map navigation. The gift row
 * opens the page of the first sorted activity when that activity has a link.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MengCenLinearLayout;
import com.dream.wedding.base.widget.TextViewDrawable;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.wedding.PlatformActiveActivity;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class SellerInfoViewHolder {
    private final BaseFragmentActivity activity;
    private final LinearLayout msgLayout;
    private final TextViewDrawable locationText;
    private final TextView nameText;
    private final ImageView moreImage;
    private final ImageView sellerImage;
    private final TextView giftText;
    private final MengCenLinearLayout giftLayout;
    private final LinearLayout gpsLayout;
    private final BindNumberDialog bindNumberDialog;

    /**
     * The ids must exist in rootView's layout, and the casts must match the widget types used
     * there.
     */
    public SellerInfoViewHolder(BaseFragmentActivity activity, View rootView) {
        this.activity = activity;
        giftLayout = (MengCenLinearLayout) rootView.findViewById(R.id.ll_gift);
        giftText = (TextView) rootView.findViewById(R.id.tv_gift);
        sellerImage = (ImageView) rootView.findViewById(R.id.iv_seller);
        moreImage = (ImageView) rootView.findViewById(R.id.iv_more);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        locationText = (TextViewDrawable) rootView.findViewById(R.id.tv_location);
        msgLayout = (LinearLayout) rootView.findViewById(R.id.ll_msg);
        gpsLayout = (LinearLayout) rootView.findViewById(R.id.ll_gps);

        // This single dialog instance is reused for every contact tap made from this holder.
        bindNumberDialog = BindNumberDialog.getInstance(activity);
    }

    /**
     * Category id 2 selects the call icon here and the number-binding path in contactSeller; every
     * other category gets the mail icon and a chat.
     */
    public void bindSeller(final SellerBase s) {
        if (s.sellerCategoryFirstId == 2) {
            sellerImage.setImageResource(R.drawable.call_order);
        } else {
            sellerImage.setImageResource(R.drawable.mail_white);
        }
        //活动
        if (!ToolBox.isListEmpty(s.sellerActiveList)) {
            // Only the first activity after SellerActive.sort is shown in this panel.
            List<SellerActive> actives = SellerActive.sort(s.sellerActiveList);
            SellerActive info = actives.get(0);
            // The more arrow appears only for a type-2 activity that has a URL. For example, a
            // type-2 activity with an empty activeUrl shows its text but no arrow, and below it
            // gets no click listener.
            if (info != null && info.type == 2 && !ToolBox.isStringEmpty(info.activeUrl)) {
                moreImage.setVisibility(View.VISIBLE);
            } else {
                moreImage.setVisibility(View.INVISIBLE);
            }
            giftLayout.setVisibility(View.VISIBLE);
            // The text is the type name, a colon, then the description.
            giftText.setText(SellerActive.getTypeName(info.type) + " : " + info.desc);
        } else {
            giftLayout.setVisibility(View.GONE);
        }

        // The arrow's visibility set above decides whether the row is clickable. When the list is
        // empty, the arrow keeps its visibility from an earlier bind, which is why the list check
        // is repeated.
        if (moreImage.getVisibility() == View.VISIBLE && !ToolBox.isListEmpty(s.sellerActiveList)) {
            // Sorting again yields the same first entry that was chosen above.
            final List<SellerActive> actives = SellerActive.sort(s.sellerActiveList);
            SellerActive info = actives.get(0);

            giftLayout.setOnClickListener(v -> openActivity(info, v));
        } else {
            // Clearing the listener on a rebind stops the previous seller's link from staying on
            // the row.
            giftLayout.setOnClickListener(null);
        }


        if (!ToolBox.isStringEmpty(s.sellerName)) {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(s.sellerName);
        } else {
            nameText.setVisibility(View.GONE);
            // The text is cleared as well, so a name from an earlier bind does not remain behind
            // the hidden view.
            nameText.setText("");
        }
        if (!ToolBox.isStringEmpty(s.address)) {
            locationText.setText(s.address);
        } else {
            // Placeholder text used when the seller has no address.
            locationText.setText("暂无商家位置信息");
        }

        // Both listeners are replaced on every bind and capture s, so taps act on the most
        // recently bound seller.
        msgLayout.setOnClickListener(v -> contactSeller(s, v));
        gpsLayout.setOnClickListener(v -> onMapClick(s, v));
    }

    private ArrayList<String> itemNames;
    private void openActivity(SellerActive info, View v) {
        // Passes the activity's URL, name and description, an empty fourth argument, and the host
        // activity's current page.
        PlatformActiveActivity.start(activity, info.activeUrl, info.name, info.desc, "", activity.getCurrentPage());
    }


    private void contactSeller(SellerBase s, View v) {
        if (s.sellerCategoryFirstId == 2) {
            // Category 2 sellers go through number binding with TYPE_FOUR, and the dialog is
            // passed to its own request as the last argument.
            bindNumberDialog.requestBind(s.sellerId, s.sellerName, BindNumberPresenter.TYPE_FOUR, s.sellerId, bindNumberDialog);
        } else {
            // Every other seller opens a chat addressed by the seller's userId.
            ImJumpHelper.getInstance().jump(activity, s.userId, null);
        }
    }

    private void onMapClick(SellerBase s, View v) {
        showMapChooser(s);
    }

    /**
     * Created on the first map tap and reused afterwards.
     */
    private ChooseMenuDialog mapDialog;

    private void showMapChooser(final SellerBase s) {
        if (mapDialog == null) {
            mapDialog = new ChooseMenuDialog(activity, "高德地图", "百度地图");
        }
        // The listener is set again on each show, so the choice uses the seller from this call
        // rather than the one present when the dialog was created.
        mapDialog.setOnChooseListener((which, dialog) -> onMapChosen(s, which, dialog));

        mapDialog.show();
    }

    private void onMapChosen(SellerBase s, int which, Dialog dialog) {
        // which is the index of the tapped option: 0 is the first label (Amap) and 1 the second
        // (Baidu Map). Any other value does nothing.
        if (which == 0) {
            // Each branch checks that the map app's package is installed before launching it;
            // otherwise a toast asks the user to install that app.
            if (ToolBox.isAppInstalled(activity, "com.autonavi.minimap")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Amap route-planning URI with the seller's name and coordinates as the
                // destination, opened with a VIEW intent.
                Uri uri = Uri.parse("androidamap://route/plan/?sourceApplication=示例应用&dname=" + s.sellerName + "&dlat=" + s.latitude + "&dlon=" + s.longitude + "&dev=0&m=0&t=0");
                intent.setData(uri);
                intent.addCategory("android.intent.category.DEFAULT");
                activity.startActivity(intent);
            } else {
                ToastUtil.showShort("请先安装高德地图软件");
            }
        } else if (which == 1) {
            if (ToolBox.isAppInstalled(activity, "com.baidu.BaiduMap")) {
                try {
                    // Intent.getIntent parses an intent: URI whose fragment names the bdapp scheme
                    // and the Baidu Map package. A malformed URI throws URISyntaxException, which
                    // is only logged.
                    Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:"
                            + s.latitude + "," + s.longitude + "|name:"
                            + s.sellerName + "&mode=driving&&src=示例应用"
                            + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    activity.startActivity(intent);
                } catch (URISyntaxException e) {
                    Log.e("intent", e.getMessage());
                }
            } else {
                ToastUtil.showShort("请先安装百度地图软件");
            }
        }
    }

    private Serializable extra;
    public void setExtra(Serializable extra) {
        this.extra = extra;
    }
}
