/*
 * Shows one seller's position on an AMap MapView with a single custom marker. The constructor
 * forwards savedInstanceState to mapView.onCreate, fetches the map, moves the map's center point
 * to half the screen width and a fifth of the screen height, and adds the marker. setLocation then
 * moves the camera and the marker to the given coordinates.
 */
package unnamed;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dream.wedding.R;

public class SellerMapController {
    private AMap map;
    private Marker marker;

    private double latitude;
    private double longitude;


    public SellerMapController(Bundle savedInstanceState, MapView mapView) {
        mapView.onCreate(savedInstanceState);
        if (map == null) {
            map = mapView.getMap();
            map.setPointToCenter(ToolBox.getAppScreenWidth() / 2, ToolBox.getAppScreenHeight() / 5);
            marker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.combined_shape)));

        }
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        updateMarker();
    }
    private void updateMarker() {
        // A zero in either coordinate counts as no location. For example, (31.2, 0) shows the
        // failure toast and leaves the camera and marker where they were.
        if (latitude != 0 && longitude != 0) {
            LatLng latLng = new LatLng(latitude, longitude);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            marker.setPosition(latLng);
        } else {
            ToastUtil.showLong("定位失败,经纬度未获取.");
        }
    }
}
