/*
 * Opens a detail screen for a tapped banner by switching on banner.type and, for type 1, also on
 * banner.category. Each branch hands the caller's context and tracker, plus banner.itemId or the
 * banner's topic or activity object, to the target screen's static start or launch method. A type
 * or category with no matching case opens nothing and raises no error. The class keeps no state of
 * its own.
 */
package unnamed;

import com.dream.wedding.ad.ADH5Activity;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryShowRoomActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;

public class BannerClickRouter
{
	public static void route(Banner banner, BaseFragmentActivity context, PageRecord tracker)
	{
		// The banner must be non-null, because reading banner.type on null throws a
		// NullPointerException.
		switch (banner.type)
		{
			case 1: // 发布
				// Only categories 4, 6, 7, 8 and 9 open a screen, so any other category under type
				// 1 does nothing.
				switch (banner.category)
				{
					case 8:
					PostDetailActivity.start(context, banner.itemId, tracker, false);
					break;
					case 7:
					DiaryDetailActivity.startWithArticleId(context, banner.itemId, tracker);
					break;
					case 6:
					WorkDetailActivity.launch(context, banner.itemId, tracker);
					break;
					case 9:
					LongArticleDetailActivity.start(context, banner.itemId, tracker);
					break;
					case 4:
					CaseDetailActivity.start(context, banner.itemId, tracker);
					break;
				}
				break;
			case 2: // 话题
				// A type 2 banner whose topic is null is ignored rather than failing.
				if (banner.topic != null)
					TopicDetailActivity.start(false, context, banner.topic.topicId, tracker, 1);
				break;
			case 3: // 活动
				if (banner.activity != null)
				{
					// A non-null params sends the whole activity object to ADH5Activity. Otherwise
					// the URL, name and description go to PlatformActiveActivity, with an empty
					// string in the fourth slot.
					if(banner.activity.params!=null){
						ADH5Activity.start(context,banner.activity,tracker);
					}else{
						PlatformActiveActivity.start(context, banner.activity.activityUrl, banner.activity.name, banner.activity.desc, "", tracker);
					}
				}
				break;
			case 4: // 场地
				// This launcher takes an int id, so itemId is narrowed with a cast here.
				PlaceDetailActivity.launch(context, tracker, (int) banner.itemId);
				break;
			case 5: // 商家
				SellerDetailActivity.start(context, tracker, banner.itemId);
				break;
			case 6: // 产品
				ProductDetailActivity.start(context, tracker, banner.itemId);
				break;
			case 7: // 产品包
				ComboDetailActivity.launch(context, tracker, banner.itemId);
				break;
			case 8:// 故事包
				DiaryShowRoomActivity.start(context, tracker,banner.itemId);
				break;
		}
	}
}
