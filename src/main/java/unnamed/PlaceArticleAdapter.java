/*
 * List adapter whose rows are lists of ArticleBase. getView inflates or reuses an empty container,
 * clears its children and adds none.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.RecycleLinearLayout;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;

import java.util.List;

public class PlaceArticleAdapter extends ActivityListAdapter<List<ArticleBase>> {
	/**
	 * This private field hides the public activity inherited from ActivityListAdapter; the
	 * constructor sets both to the same activity.
	 */
	private BaseFragmentActivity activity;

	public PlaceArticleAdapter(BaseFragmentActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_empty_container, parent, false);
		}

		final RecycleLinearLayout container = (RecycleLinearLayout)convertView;
		container.recycleChild();

		return convertView;
	}

	public void bindPlaceInfo(PlaceDetailInfo locationInfo) {

	}
}
