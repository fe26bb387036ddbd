/*
 * Shows one venue on an AMap map and plans a driving route to it from the device's stored
 * position. onCreate reads the destination from the launching Intent, converts it from Baidu to
 * AMap coordinates, places start and end markers, then starts an asynchronous drive query. The
 * result comes back in onDriveRouteSearched and is drawn with a route overlay. Tapping a marker
 * shows a custom info window with the name and address extras, and tapping that window hands the
 * destination to an installed AMap or Baidu Map app. The MapView is passed the activity's create,
 * resume, pause, save and destroy calls, as the map SDK needs.
 */
package com.dream.wedding.module.business;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.net.URISyntaxException;

import unnamed.DrivingRouteOverlay;
import unnamed.LatLngConverter;
import unnamed.LocationHelper;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;

@NBSInstrumented
public class NativeMapLocationActivity extends BaseFragmentActivity implements
        AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener,
        AMap.OnMapClickListener,
        AMap.OnMarkerClickListener,
        RouteSearch.OnRouteSearchListener {
    /**
     * Intent extra keys shared by start() and by the readers in readIntentLocation, fillInfoWindow
     * and openNavigation; a key must match on both sides.
     */
    private static final String LATITUDE_KEY = "latitude";
    private static final String LONGITUDE_KEY = "longitude";
    private static final String NAME_KEY = "name";
    private static final String DETAIL_ADDRESS_KEY = "detailAddress";
    public NBSTraceUnit traceUnit;
    private RouteSearch routeSearch;
    /**
     * Last successful drive result, stored by onDriveRouteSearched.
     */
    private DriveRouteResult driveRouteResult;
    /**
     * startPoint comes from LocationHelper's stored position and endPoint from the converted
     * destination; both are set in readIntentLocation and read by addMarkers, searchRoute and
     * openNavigation.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    /**
     * Route type that searchRoute treats as driving; onCreate passes this same value back in, so
     * the drive query is the only one it issues.
     */
    private final int routeMode = 2;
    /**
     * Created lazily and reused by showProgressDialog, then dismissed by the route callback or by
     * onDestroy.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Info window view, inflated once and refilled for each marker.
     */
    View infoWindowView = null;
    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * Destination exactly as the Intent gives it, before coordinate conversion; the Baidu branch
     * of openNavigation uses these raw values.
     */
    private Double latitude;
    private Double longitude;
    @BindView(R.id.map_view)
    MapView mapView;   //地图控件
    private AMap aMap;
    /**
     * Packs the destination and its display texts into extras and launches this screen from the
     * given activity.
     */
    public static void start(Double latitude, Double longitude, String name, String
            detailAddress, BaseFragmentActivity activity) {
        Intent intent = new Intent(activity, NativeMapLocationActivity.class);
        intent.putExtra(LATITUDE_KEY, latitude);
        intent.putExtra(LONGITUDE_KEY, longitude);
        intent.putExtra(NAME_KEY, name);
        intent.putExtra(DETAIL_ADDRESS_KEY, detailAddress);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, -1, true, titleView);
        disableTouch();
        titleView
                .setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .showDivider()
                .setCenterText("联系地址");
        // The MapView must receive onCreate before getMap() is used in initMap().
        mapView.onCreate(bundle);
        // Order matters: readIntentLocation sets the points that addMarkers and searchRoute read,
        // and initMap must set aMap before addMarkers uses it.
        readIntentLocation();
        initMap();
        addMarkers();
        // Because routeType equals routeMode (2), searchRoute builds a drive query; the 0 is the
        // drive mode handed to DriveRouteQuery.
        searchRoute(routeMode, 0);
        NBSTraceEngine.exitMethod();
    }

    /**
     * Fetches the map only once, registers this activity for map clicks and info windows, and
     * creates the RouteSearch whose results come back to this activity's on...RouteSearched
     * methods.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setMapListeners();
        routeSearch = new RouteSearch(this);

        routeSearch.setRouteSearchListener(this);
    }

    private void readIntentLocation() {
        Intent intent = getIntent();
        // A missing extra defaults to 0.
        latitude = intent.getDoubleExtra(LATITUDE_KEY, 0);
        longitude = intent.getDoubleExtra(LONGITUDE_KEY, 0);
        if (latitude == null || longitude == null) {
            return;
        }
        LatLng location = new LatLng(latitude, longitude);
        // The incoming coordinates are treated as Baidu coordinates and mapped into AMap's system,
        // so the marker and route line up with AMap's tiles.
        location = convertToAmapCoord(location);
        endPoint = new LatLonPoint(location.latitude, location.longitude);
        // The start is whatever LocationHelper's static latitude and longitude hold when the
        // screen opens; it is not refreshed later.
        startPoint = new LatLonPoint(LocationHelper.latitude, LocationHelper.longitude);
    }


    /**
     * Both markers use the same point_end icon, and getInfoWindow fills either one with the
     * destination texts.
     */
    private void addMarkers() {
        aMap.addMarker(new MarkerOptions()
                .position(LatLngConverter.toLatLng(startPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.point_end)));
        aMap.addMarker(new MarkerOptions()
                .visible(true)
                .position(LatLngConverter.toLatLng(endPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.point_end)));
    }

    private void moveCamera(CameraUpdate update){
        aMap.moveCamera(update);
    }

    private void setMapListeners() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.native_map_layout;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Lets the MapView save its own state into the same bundle.
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Dismissed before the activity is torn down, so a search still in flight does not leave
        // its dialog on the finishing window.
        dismissProgressDialog();
        super.onDestroy();
        // The map releases its resources after the activity's own teardown; the check skips a null
        // view.
        if (mapView != null){
            mapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    public void searchRoute(int routeType, int mode) {
        // Without a start point the method only shows a "locating, try again later" toast and
        // returns; the end-point check shows a "destination not set" toast.
        if (startPoint == null) {
            Toast.makeText(getApplicationContext(), "定位中，稍后再试...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (endPoint == null) {
            Toast.makeText(getApplicationContext(), "终点未设置", Toast.LENGTH_SHORT).show();
        }
        // The spinner stays up until onDriveRouteSearched or onDestroy dismisses it.
        showProgressDialog();
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Only the drive type is handled here, and its result arrives asynchronously in
        // onDriveRouteSearched.
        if (routeType == routeMode) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new
                    RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * Reuses one dialog and resets its spinner style and "searching" message on every call; it is
     * cancelable, so back dismisses it.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在搜索");
        progressDialog.show();
    }


    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false while the info window is hidden, so the map shows it, and true, meaning
        // the click is handled, while it is shown.
        return marker.isInfoWindowShown();
    }

    /**
     * getInfoWindow supplies the whole window, so no separate contents view is given here.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // One view is inflated lazily and reused, so each call overwrites the texts and click
        // listener set for the previous marker.
        if (infoWindowView == null) {
            infoWindowView = LayoutInflater.from(this).inflate(
                    R.layout.custom_info_window, null);
        }
        fillInfoWindow(marker, infoWindowView);
        return infoWindowView;
    }

    /**
     * 自定义View并且传递地址、名称信息，点击后打开导航
     */
    public void fillInfoWindow(Marker marker, View view) {
        // Texts come from the Intent, not from the marker, so every marker shows the same name and
        // address.
        TextView name = (TextView) view.findViewById(R.id.name_tv);
        TextView address = (TextView) view.findViewById(R.id.address_tv);
        // Concatenating with "" turns a missing extra into the text "null" instead of passing null
        // to setText.
        name.setText(""+getIntent().getStringExtra(NAME_KEY));
        address.setText(""+getIntent().getStringExtra(DETAIL_ADDRESS_KEY));
        // Clicking the window view itself starts external navigation; onInfoWindowClick does
        // nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Instrumentation hooks bracket the click for the tracing agent.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openNavigation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onMapClick(LatLng arg0) {

    }

    /**
     * Tries the AMap app first, then Baidu Map, and otherwise shows an "install a map app first"
     * toast.
     */
    private void openNavigation() {
        if (ToolBox.isAppInstalled(this, "com.autonavi.minimap")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Route-plan URI built from the converted endPoint and the URL-encoded destination
            // name; the remaining parameters are fixed.
            intent .setData(Uri.parse("androidamap://route/plan/?sourceApplication=梦婚礼&dname=" + Uri.encode(getIntent().getStringExtra(NAME_KEY)) +
                    "&dlat=" + endPoint.getLatitude() + "&dlon=" + endPoint.getLongitude() + "&dev=0&m=0&t=0"));
            this.startActivity(intent);
        } else if (ToolBox.isAppInstalled(this, "com.baidu.BaiduMap")) {
            // Uses the raw Intent coordinates, so extras of 39.9 and 116.4 give
            // "latlng:39.9,116.4"; the "#Intent;...;end" form is what Intent.getIntent parses into
            // scheme and package.
            String url = "intent://map/direction?destination=latlng:"+ latitude +","
                    + "" + longitude +"|name:"+Uri.encode(getIntent().getStringExtra(NAME_KEY))+
                    "&mode=driving&" +
                    "&src=梦婚礼#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            Intent intent = null;
            try {
                // A malformed URI throws URISyntaxException, which is only logged.
                intent = Intent.getIntent(url);
                this.startActivity(intent);
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        }else {
            ToastUtil.showShort("请先安装地图软件");
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }


    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        dismissProgressDialog();
        // Removes every overlay, including the two markers from addMarkers, before the route is
        // drawn.
        aMap.clear();// 清理地图上的所有覆盖物
        // 1000 is the AMap search success code; any other code, a null result, or a null or empty
        // path list ends in the same "sorry, no data found" toast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    // Only the first returned path is drawn.
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(),
                            null);
                    // Node icons are hidden and a single-colour line is chosen before drawing;
                    // removeFromMap clears anything this overlay drew before addToMap draws it
                    // again.
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setColorfulLine(false);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.setThroughPointIconVisibility(false);
                    drivePath.getDistance();
                    drivePath.getDuration();
                } else {
                    Toast.makeText(getApplicationContext(), "对不起，没有搜到相关数据！", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getApplicationContext(), "对不起，没有搜到相关数据！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "对不起，没有搜到相关数据！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Converts one point from Baidu coordinates to AMap's with the SDK's CoordinateConverter,
     * building a new converter on each call.
     */
    private LatLng convertToAmapCoord(LatLng latLng) {
        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(CoordinateConverter.CoordType.BAIDU);
        converter.coord(latLng);
        return converter.convert();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * This override and the ones below report each lifecycle step to the NBS agent around the
     * normal super call.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
