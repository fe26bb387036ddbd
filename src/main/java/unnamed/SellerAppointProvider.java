/*
 * Binds one appointment group row in a BaseQuickAdapter multi-type list, showing the appointment
 * time and filling a nested vertical RecyclerView with the group's sellers. The provider handles
 * clicks in that nested list. Tapping a seller opens place detail when sellerCategoryFirstId is 2
 * and seller detail otherwise. Tapping a child view asks BindNumberDialog to bind. The activity is
 * captured from the row's context on each bind, so the click handlers depend on a row having been
 * bound first.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.SellerAppointed;
import com.dream.wedding.module.user.adapter.SellerAppointSubAdapter;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

public class SellerAppointProvider extends BaseItemProvider implements BaseQuickAdapter.OnItemChildClickListener,
		BaseQuickAdapter.OnItemClickListener {

	private BaseFragmentActivity activity;
	/**
	 * One decoration instance is shared by every nested list, spacing items by 10dp.
	 */
	LinearPaddingItemDecoration itemDecoration = new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10.0F));

	@Override
	public void convert(BaseViewHolder helper, Object item, int position) {
		bindSellerList((WeddingBaseViewHolder)helper, (SellerAppointed)item, position);
	}

	public void bindSellerList(WeddingBaseViewHolder helper, SellerAppointed group, int position) {
		// Overwritten on each bind; the click handlers use whichever activity was bound last.
		activity = (BaseFragmentActivity)helper.itemView.getContext();
		helper.setText(R.id.appoint_time_tv, group.appointTime);
		helper.setNestView(R.id.seller_list_rv);
		RecyclerView rv = helper.getView(R.id.seller_list_rv);
		rv.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
		rv.setHasFixedSize(true);
		// A new sub-adapter is created on every bind, replacing the one a recycled row held
		// before.
		SellerAppointSubAdapter sellerAppointSubAdapter = new SellerAppointSubAdapter(R.layout.my_appoint_seller_item);
		rv.setAdapter(sellerAppointSubAdapter);
		// Removed first, so a rebound row keeps a single copy of the shared decoration.
		rv.removeItemDecoration(itemDecoration);
		rv.addItemDecoration(itemDecoration);
		sellerAppointSubAdapter.setNewData(group.sellerList);
		sellerAppointSubAdapter.setOnItemChildClickListener(this);
		sellerAppointSubAdapter.setOnItemClickListener(this);
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
		final SellerAppointed.SellerInfo item = (SellerAppointed.SellerInfo)adapter.getItem(position);
		BindNumberDialog bindNumberDialog = BindNumberDialog.getInstance(activity);
		// Requests a bind for the seller's id and name under TYPE_NINE, handing the dialog
		// instance into its own request.
		bindNumberDialog.requestBind(item.sellerId, item.sellerName, BindNumberPresenter.TYPE_NINE, item.sellerId, bindNumberDialog);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
		final SellerAppointed.SellerInfo item = (SellerAppointed.SellerInfo)adapter.getItem(position);
		PageRecord pageRecord = activity.getCurrentPage();
		if (item.sellerCategoryFirstId == 2) {
			PlaceDetailActivity.launch(activity, pageRecord, item.sellerId);
		} else {
			SellerDetailActivity.start(activity, pageRecord, item.sellerId);
		}
	}

	@Override
	public int layout() {
		return R.layout.my_appoint_group_item;
	}

	@Override
	public int viewType() {
		// Type 0 identifies this provider's rows within the multi-type adapter.
		return 0;
	}
}
