/*
 * List adapter for a grid of space entries, where each item's own viewType picks one of three
 * layouts: a "more" tile, a title block or a square picture. setItems replaces or appends items
 * and notifies the grid. getView then reuses each type's recycled view through the holder kept in
 * its tag and binds the item. Both title types share one layout and holder, and the holder shows
 * text only for TYPE_TITLE.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpaceGridAdapter extends BaseAdapter {
	
	/**
	 * The four type values 0 to 3 must stay inside getViewTypeCount, which returns 4.
	 */
	public static final int TYPE_MORE = 0;
	
	public static final int TYPE_TITLE = 1;
	
	public static final int TYPE_PICTURES = 2;
	
	public static final int TYPE_TITLE_ALT = 3;
	
	/**
	 * This list is the only data source. getCount, getItemAt and getItemViewType all read it.
	 */
	private List<SpaceItem> items = new ArrayList<>();
	private LayoutInflater inflater = ToolBox.getLayoutInflater();

	
	public static class SpaceItem implements Serializable {
		public String imgUrl; // 图片 rul
		public String title;  // 标题
		public String desc;  // 描述
		public int count;     // 数量
		public int viewType;
		public int spaceId;
		public String spaceName;
		public long articleId;
		public String aricleTitle; // article title
	}

	
	/**
	 * Set data.
	 * @param list items to add
	 * @param clear whether to drop the current items first
	 */
	public void setItems(List<SpaceItem> list, boolean clear){
		// Passing clear false appends to the current items. In both cases a null list throws
		// NullPointerException at addAll.
		if(clear){
			this.items.clear();
		}
		this.items.addAll(list);
		this.notifyDataSetChanged();
	}

	
	@Override
	public int getCount() {
		return items.size();
	}

	
	public SpaceItem getItemAt(int position) {
		// Out-of-range positions give null instead of throwing.
		return (position >= items.size() || position < 0) ? null : items.get(position);
	}

	
	@Override
	public Object getItem(int pos) {
		return getItemAt(pos);
	}

	
	@Override
	public long getItemId(int pos) {
		// Ids are positions, so they are not stable when items change.
		return pos;
	}

	
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		ListViewHolder holder=null;
		// A recycled convertView always carries the holder class of the same view type, so the
		// casts below match.
		switch (getItemViewType(position)){
		case TYPE_MORE:
		    if(convertView==null){
		    	convertView=inflater.inflate(R.layout.view_item_space_more,parent,false);
		    	holder=new MoreHolder(convertView);
		    	convertView.setTag(holder);
		    }else{
		    	holder=(MoreHolder) convertView.getTag();
		    }
		    holder.bindData(position, getItemAt(position));
		break;
		case TYPE_TITLE:
			if(convertView==null){
		    	convertView=inflater.inflate(R.layout.view_item_space_title,parent,false);
		    	holder=new TitleHolder(convertView);
		    	convertView.setTag(holder);
		    }else{
		    	holder=(TitleHolder) convertView.getTag();
		    }
			holder.bindData(position, getItemAt(position));
		break;
		case TYPE_PICTURES:
			if(convertView==null){
		    	convertView=inflater.inflate(R.layout.view_item_space_pic,parent,false);
		    	holder=new PictureHolder(convertView);
		    	convertView.setTag(holder);
		    }else{
		    	holder=(PictureHolder) convertView.getTag();
		    }
			holder.bindData(position, getItemAt(position));
		break;
		// This uses the title layout and holder, and TitleHolder hides both texts for this type.
		case TYPE_TITLE_ALT:
			if(convertView==null){
		    	convertView=inflater.inflate(R.layout.view_item_space_title,parent,false);
		    	holder=new TitleHolder(convertView);
		    	convertView.setTag(holder);
		    }else{
		    	holder=(TitleHolder) convertView.getTag();
		    }
			holder.bindData(position, getItemAt(position));
		}
		return convertView;
	}

	
	@Override
	public int getViewTypeCount(){
		return 4;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Unlike getItemAt, there is no bounds check here.
		return items.get(position).viewType;
	}
	
	
	public static class PictureHolder extends ListViewHolder<SpaceItem>{
		private ImageView coverView;
		ViewGroup.LayoutParams params;

		
		public PictureHolder(View itemView) {
			super(itemView);
			coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
			// Square cover, two per row.
			params = coverView.getLayoutParams();
			// A square is half the screen less 4dp. For example, a 1080px screen at density 3
			// gives (1080 - 12) / 2 = 534 on each side.
			params.width = (ToolBox.getScreenWidth(coverView.getContext()) - ToolBox.dp2px(4.0F)) / 2;
		    params.height = params.width;
		    coverView.setLayoutParams(params);
		}

		
		@Override
		public void bindData(int i, SpaceItem spaceItem) {
			// The image is requested at the square size computed in the constructor.
			ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(spaceItem.imgUrl, params.width, params.height))
			.into(coverView);
		}
	}
	
	
	public static class TitleHolder extends ListViewHolder<SpaceItem>{
		private TextView titleView;
		private TextView descView;
		
		
		public TitleHolder(View view) {
			super(view);
			titleView = (TextView) view.findViewById(R.id.title);
			descView = (TextView) view.findViewById(R.id.desc);
		}

		
		@Override
		public void bindData(int i, SpaceItem spaceItem) {
			// Only TYPE_TITLE shows text. Any other type bound here hides both views with GONE.
			if (spaceItem.viewType == SpaceGridAdapter.TYPE_TITLE) {
				titleView.setText(spaceItem.title);
				descView.setText(spaceItem.desc);
				titleView.setVisibility(View.VISIBLE);
				descView.setVisibility(View.VISIBLE);
			} else {
				titleView.setVisibility(View.GONE);
				descView.setVisibility(View.GONE);
			}
		}
	}
	
	
	public static class MoreHolder extends ListViewHolder<SpaceItem>{
		private TextView descView;
		private ImageView coverView;

		
		public MoreHolder(View view) {
			super(view);
			descView = (TextView) view.findViewById(R.id.desc);
			coverView = (ImageView) view.findViewById(R.id.iv_cover);
		}
		
		
		@Override
		public void bindData(int i, SpaceItem spaceItem) {
			// A count of 12 shows "+12". The image uses the cover's layout size as declared.
			descView.setText("+" + spaceItem.count);
			ViewGroup.LayoutParams params = coverView.getLayoutParams();
			ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(spaceItem.imgUrl, params.width,
					params.height)).into(coverView);
		}
	}
}
