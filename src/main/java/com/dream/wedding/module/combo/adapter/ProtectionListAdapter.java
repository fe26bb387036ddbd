/*
 * Binds service-protection entries into list rows. convert casts the holder and item and hands
 * them to bindProtection, which loads the entry's image into the icon with a bundled drawable as
 * placeholder and fills the title and description texts.
 */
package com.dream.wedding.module.combo.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.ServiceProtection;

import unnamed.ImageLoader;

public class ProtectionListAdapter extends BaseQuickAdapter
{
	/**
	 * Five local placeholder drawables, indexed by the entry's dictId in bindProtection.
	 */
	private int[] protectionIcons = {
            R.drawable.protection_1,
            R.drawable.protection_2,
            R.drawable.protection_3,
            R.drawable.protection_4,
            R.drawable.protection_5,
    };

	public ProtectionListAdapter(int layoutResId)
	{
		super(layoutResId);
	}

	@Override
	public void convert(BaseViewHolder baseHelper, Object item)
	{
		bindProtection((WeddingBaseViewHolder) baseHelper, (ServiceProtection) item);
	}

	protected void bindProtection(WeddingBaseViewHolder helper, final ServiceProtection protection)
	{
		ImageView icon = helper.getView(R.id.icon_iv);

		// The placeholder index is (dictId - 1) % 5, so dictId must be at least 1: ids 1 to 5 map
		// to 0 to 4, and 6 wraps back to 0.
		ImageLoader.getInstance().load(protection.getImage()).placeholder(protectionIcons[(protection.getDictId() - 1) % 5]).into(icon);

        helper.setText(R.id.title_tv, protection.getTitle() + "");
        helper.setText(R.id.desc_tv, protection.getDesc() + "");

	}

}
