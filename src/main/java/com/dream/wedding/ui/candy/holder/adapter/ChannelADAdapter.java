/*
 * Assigns each Channel one of two view types by its channelType, and lets the two registered
 * providers render the matching rows.
 */
package com.dream.wedding.ui.candy.holder.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.bean.pojo.Channel;

import java.util.List;

import unnamed.ChannelNodeProvider;
import unnamed.ChannelTreeProvider;

public class ChannelADAdapter extends MultipleItemRvAdapter<Channel, BaseViewHolder> {
	public static final int TYPE_ITEM = 0;
	public static final int TYPE_AD = 1;

	@Override
	public int getViewType(Channel item) {
		// Delegates to getItemType, so a subclass that overrides that method changes the mapping
		// used here too.
		return getItemType(item);
	}

	public ChannelADAdapter(@Nullable List<Channel> data) {
		super(data);
		// Called after super(data) so the library can create mProviderDelegate and run
		// registerItemProvider before any row is bound.
		finishInitialize();
	}

	protected int getItemType(Channel channel) {
		// Only channelType 1 yields TYPE_AD; 0, negatives and every other value yield TYPE_ITEM.
		if(channel.channelType == 1){
			return TYPE_AD;
		}else{
			return TYPE_ITEM;
		}
	}

	@Override
	public void registerItemProvider() {
		mProviderDelegate.registerProvider(new ChannelTreeProvider());
		mProviderDelegate.registerProvider(new ChannelNodeProvider());
	}
}
