/*
 * Opens a screen for a tapped recommendation item by switching on recItem.type. Types 0 to 7 and
 * 10 pass the caller's tracker. Types 8 and 14 to 21 pass context.getCurrentPage() instead, so the
 * tracker argument is unused on those paths. Types 9, 11, 12, 13 and any unlisted value open
 * nothing. The class keeps no state of its own.
 */
package unnamed;

import com.dream.wedding.ad.ADH5Activity;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.module.wedding.AreaActivity;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.ui.candy.ChannelFilterActivity;
import com.dream.wedding.ui.candy.DestinationActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryShowRoomActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;

public class RecItemClickRouter
{
	public static void route(BaseFragmentActivity context, RecItem recItem, PageRecord tracker)
	{
		// The recItem must be non-null, or reading its type throws.
		switch (recItem.type)
		{
			case 0:
				// Types 0 and 3 take the identical path to the topic screen.
				TopicDetailActivity.start(false, context, recItem.itemId, tracker, 1);
				break;
			case 1:
				SellerDetailActivity.start(context, tracker,recItem.itemId);
				break;
			case 2:
				// The place screen takes an int id, so itemId is narrowed with a cast.
				PlaceDetailActivity.launch(context, tracker, (int) recItem.itemId);
				break;
			case 3:
				TopicDetailActivity.start(false, context, recItem.itemId, tracker, 1);
				break;
			case 4:
				CaseDetailActivity.start(context, recItem.itemId, tracker);
				break;
			case 5:
				WorkDetailActivity.launch(context, recItem.itemId, tracker);
				break;
			case 6:
				LongArticleDetailActivity.start(context, recItem.itemId, tracker);
				break;
			case 7:
				PostDetailActivity.start(context, recItem.itemId,tracker, false);
				break;
			case 8:
				// Unlike the activity branch, this one has no null check. A type 8 item must carry
				// a non-null sugarChannel, or this line throws a NullPointerException. Both the
				// channel's sugarId and the channel object itself are passed.
				ChannelFilterActivity.start(context, context.getCurrentPage(),recItem.sugarChannel.sugarId,recItem.sugarChannel);
				break;
			case 10:
				if (recItem.activity != null)
				{
					// ADH5Activity is chosen only when params and params.filter are both non-null.
					// A params object without a filter falls back to the platform activity screen.
					if(recItem.activity.params!=null&&recItem.activity.params.filter!=null){
						ADH5Activity.start(context,recItem.activity,tracker);
					}else{
						// Only the URL and name are forwarded, and both trailing text arguments
						// are empty strings.
						PlatformActiveActivity.start(context, recItem.activity.activityUrl, recItem.activity.name, "", "", tracker);
					}
				}
				break;
			case 14:
				// This screen is opened from the current page alone, without recItem.itemId.
				AreaActivity.launch(context, context.getCurrentPage());
				break;
			case 15:
				ProductDetailActivity.start(context, context.getCurrentPage(), recItem.itemId);
				break;
			case 16:
				ComboDetailActivity.launch(context, context.getCurrentPage(), recItem.itemId);
				break;
			case 17:
				DiaryDetailActivity.startWithArticleId(context, recItem.itemId,context.getCurrentPage());
				break;
			case 18:
				UserHomepageActivity.start(context, context.getCurrentPage(), recItem.itemId, 0);
				break;
			case 19:
				// Types 19 and 20 open the same screen with the item's id and title. They differ
				// only in the final argument, 11 here and 12 below.
				DestinationActivity.start(context, context.getCurrentPage(), recItem.itemId, recItem.title, 11);
				break;
			case 20:
				DestinationActivity.start(context, context.getCurrentPage(),recItem.itemId, recItem.title, 12);
				break;
			case 21:
				DiaryShowRoomActivity.start(context,context.getCurrentPage(),recItem.itemId);
				break;
		}
	}
}
