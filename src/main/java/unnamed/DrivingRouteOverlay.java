/*
 * Turns a DrivePath into map objects. addToMap adds start and end markers, optional per-step
 * markers, one polyline through start, every step point and end, and markers for the through
 * points. Every object added is kept in markers, throughMarkers or lines, which removeFromMap
 * walks to take them off the map before emptying them. The node-icon and colourful-line flags only
 * affect the next addToMap call, while through point visibility also updates markers already
 * shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one planned driving route on the map: start and end markers, the route line, a marker at
 * the start of each step with its instruction, and a marker per through point. The colourful line
 * paints each stretch by its traffic status instead of one colour.
 */
public class DrivingRouteOverlay {

    /**
     * The plain route colour, also used for start, end, steps without traffic data and unknown
     * statuses.
     */
    private static final int LINE_COLOR = Color.parseColor("#537edc");

    private final Context context;
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<LatLonPoint> throughPoints;

    private boolean nodeIconVisible = true;
    private boolean throughPointIconVisible = true;
    private boolean colorfulLine = true;

    /**
     * Holds the start, end and step markers; through point markers are kept apart so their
     * visibility can be toggled on their own.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Marker> throughMarkers = new ArrayList<>();
    /**
     * The lists grow on each addToMap, so calling it twice draws the route twice and removeFromMap
     * then removes both copies.
     */
    private final List<Polyline> lines = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.start = start;
        this.end = end;
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setColorfulLine(boolean colorful) {
        colorfulLine = colorful;
    }

    /**
     * Shows or hides the through point markers, also once the route is on the map.
     */
    public void setThroughPointIconVisibility(boolean visible) {
        throughPointIconVisible = visible;
        for (Marker marker : throughMarkers) {
            marker.setVisible(visible);
        }
    }

    public void addToMap() {
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(start)).title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(end)).title("终点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));

        List<LatLng> points = new ArrayList<>();
        points.add(toLatLng(start));
        List<Integer> colors = new ArrayList<>();
        if (drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                List<LatLonPoint> stepPoints = step.getPolyline();
                // A step with no points gets neither a marker nor line points.
                if (ToolBox.isListEmpty(stepPoints)) {
                    continue;
                }
                if (nodeIconVisible) {
                    markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(stepPoints.get(0)))
                            .title(step.getInstruction()).anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
                }
                // With traffic data the line follows each TMC's own polyline in its status colour
                // instead of the step polyline. A step without TMCs falls back to its own points
                // in the plain colour.
                if (colorfulLine && !ToolBox.isListEmpty(step.getTMCs())) {
                    for (TMC tmc : step.getTMCs()) {
                        for (LatLonPoint point : tmc.getPolyline()) {
                            points.add(toLatLng(point));
                            colors.add(colorOf(tmc.getStatus()));
                        }
                    }
                } else {
                    for (LatLonPoint point : stepPoints) {
                        points.add(toLatLng(point));
                        colors.add(LINE_COLOR);
                    }
                }
            }
        }
        points.add(toLatLng(end));
        PolylineOptions options = new PolylineOptions().addAll(points).width(ToolBox.dpToPx(context, 6));
        // Example: steps of 3 and 4 points give 9 line points but only 7 colours. The two inserts
        // below bring the colours to 9, so each point has exactly one.
        if (colorfulLine) {
            // One colour per point; the start and end points take the plain colour.
            colors.add(0, LINE_COLOR);
            colors.add(LINE_COLOR);
            options.colorValues(colors);
        } else {
            options.color(LINE_COLOR);
        }
        lines.add(aMap.addPolyline(options));

        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                Marker marker = aMap.addMarker(new MarkerOptions().position(toLatLng(point)).title("途经点")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
                // Set from the current flag so a through point hidden earlier stays hidden when
                // the route is added.
                marker.setVisible(throughPointIconVisible);
                throughMarkers.add(marker);
            }
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Marker marker : throughMarkers) {
            marker.remove();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        // Cleared after removal so a later addToMap starts from empty lists and removeFromMap does
        // not touch removed objects again.
        markers.clear();
        throughMarkers.clear();
        lines.clear();
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * AMap's traffic statuses: clear, slow, jammed, badly jammed; anything else is unknown.
     */
    private static int colorOf(String status) {
        // Comparing against the literal handles a null status, which falls through to the plain
        // line colour.
        if ("畅通".equals(status)) {
            return Color.GREEN;
        } else if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        }
        return LINE_COLOR;
    }
}
