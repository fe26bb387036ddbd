/*
 * Input-panel action that asks the location provider for a position and sends it to the chat as a
 * location message.
 */
package unnamed;

import com.dream.wedding.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class LocationAction extends InputAction {
	private static final String TAG = "LocationAction";

	public LocationAction() {
		super(R.drawable.icon_gps, R.string.input_panel_location);
	}

	@Override
	public void onClick() {
		// When no location provider is registered, the click does nothing.
		if (ImCore.getLocationProvider() != null) {
			ImCore.getLocationProvider().requestLocation(getActivity(), new LocationProvider.LocationCallback() {
				@Override
				public void onLocation(double lat, double lng, String address) {
					IMMessage message = MessageBuilder.createLocationMessage(getAccount(), getSessionType(), lng, lat, address);
					sendMessage(message);
				}
			});
		}
	}
}
