/*
 * Posts a reason and a list of strings through WeddingApi.saveUserNeeds. Both the response and
 * failure handlers are empty, so nothing reports back.
 */
package unnamed;

import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class CommentRequester {

	public void submitList(final String reason ,final List<String> list) {
		WeddingApi.saveUserNeeds(reason, list, new ResponseCallback<RootPojo>(){

			@Override
			public void onResponse(RootPojo root, String message, int code) {
				
			}

			public void onFailure(Throwable throwable) {
				
			};
		});
	}
}
