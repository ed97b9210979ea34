/*
 * Draws one ride path of a RouteSearch result on an AMap: a line through the path's steps from
 * the start point to the end point, a start and an end marker (left out when their icon is set to
 * null), and a small node marker where each later step begins (when node icons are visible).
 * Everything addToMap puts on the map is remembered, so removeFromMap takes exactly that away
 * again; AMap.clear() removes it as well.
 */
package com.quataro.zhuansong.external.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.quataro.zhuansong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线图层
 */
public class RideRouteOverlay {

    /**
     * The Context is read only for the screen density, which sizes the line width and the node
     * icon.
     */
    private Context mContext;
    private AMap mAMap;
    /**
     * addToMap does nothing while the map or the path is null. A null start or end point leaves
     * that end of the line at the path's own steps and drops the matching marker.
     */
    private RidePath mRidePath;
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;

    //起点、终点图标，null 时不画
    private BitmapDescriptor mBitmapDescriptorStart;
    private BitmapDescriptor mBitmapDescriptorEnd;
    //是否显示每段路的节点图标
    private boolean nodeIconVisible = true;
    //路线颜色
    private int mRouteColor = Color.parseColor("#3BAEFF");

    //已添加到地图上的覆盖物
    private List<Marker> mMarkers = new ArrayList<>();
    /**
     * Only addToMap fills these lists and only removeFromMap empties them, so calling addToMap
     * twice puts a second copy on the map and one removeFromMap then removes both.
     */
    private List<Polyline> mPolylines = new ArrayList<>();

    /**
     * The start and end icons default to the app's send and receive mipmaps. The setters may
     * replace them, or pass null to leave a marker out, before addToMap reads them.
     */
    public RideRouteOverlay(Context context, AMap amap, RidePath path, LatLonPoint start, LatLonPoint end) {
        this.mContext = context;
        this.mAMap = amap;
        this.mRidePath = path;
        this.mStartPoint = start;
        this.mEndPoint = end;
        this.mBitmapDescriptorStart = BitmapDescriptorFactory.fromResource(R.mipmap.icon_amap_song_send);
        this.mBitmapDescriptorEnd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_amap_order_receive);
    }

    /**
     * Like the other setters, this only affects the next addToMap; markers already on the map keep
     * their look.
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void setmBitmapDescriptorStart(BitmapDescriptor bitmapDescriptor) {
        this.mBitmapDescriptorStart = bitmapDescriptor;
    }

    public void setmBitmapDescriptorEnd(BitmapDescriptor bitmapDescriptor) {
        this.mBitmapDescriptorEnd = bitmapDescriptor;
    }

    /**
     * The colour is used for the line and also fills the centre of every node icon.
     */
    public void setmRouteColor(int color) {
        this.mRouteColor = color;
    }

    /**
     * 添加路线到地图
     */
    public void addToMap() {
        if (mAMap == null || mRidePath == null) {
            return;
        }
        // The points go in order: the start point, each step's polyline in step order, then the
        // end point.
        List<LatLng> points = new ArrayList<>();
        addPoint(points, AMapUtil.convertToLatLng(mStartPoint));
        List<RideStep> steps = mRidePath.getSteps();
        if (steps != null) {
            for (int i = 0; i < steps.size(); i++) {
                RideStep step = steps.get(i);
                if (step == null || step.getPolyline() == null) {
                    continue;
                }
                for (LatLonPoint point : step.getPolyline()) {
                    addPoint(points, AMapUtil.convertToLatLng(point));
                }
                //第一段从起点开始，已有起点图标
                if (nodeIconVisible && i > 0 && step.getPolyline().size() > 0) {
                    // Node markers are added while the steps are walked, so they reach the map
                    // before the line and the start and end markers.
                    Marker node = mAMap.addMarker(new MarkerOptions()
                            .position(AMapUtil.convertToLatLng(step.getPolyline().get(0)))
                            .anchor(0.5f, 0.5f)
                            .icon(getNodeDescriptor()));
                    node.setTitle(step.getInstruction());
                    mMarkers.add(node);
                }
            }
        }
        addPoint(points, AMapUtil.convertToLatLng(mEndPoint));

        // With a single point, for example a start point and no usable steps, no line is drawn,
        // but the markers below are still added.
        if (points.size() >= 2) {
            mPolylines.add(mAMap.addPolyline(new PolylineOptions()
                    .addAll(points)
                    .color(mRouteColor)
                    .width(getRouteWidth())));
        }
        if (mBitmapDescriptorStart != null && mStartPoint != null) {
            Marker start = mAMap.addMarker(new MarkerOptions()
                    .position(AMapUtil.convertToLatLng(mStartPoint))
                    .icon(mBitmapDescriptorStart));
            start.setTitle("起点");
            mMarkers.add(start);
        }
        if (mBitmapDescriptorEnd != null && mEndPoint != null) {
            Marker end = mAMap.addMarker(new MarkerOptions()
                    .position(AMapUtil.convertToLatLng(mEndPoint))
                    .icon(mBitmapDescriptorEnd));
            end.setTitle("终点");
            mMarkers.add(end);
        }
    }

    /**
     * 从地图上移除本图层添加的路线和图标
     */
    public void removeFromMap() {
        // Each overlay this instance added is removed, and the lists are cleared so a later call
        // does nothing and addToMap can start over.
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        for (Polyline polyline : mPolylines) {
            polyline.remove();
        }
        mPolylines.clear();
    }

    //相邻重复的点只保留一个
    private void addPoint(List<LatLng> points, LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // Only back-to-back duplicates are dropped. If one step ends at P and the next starts at
        // P, P is kept once; a point that returns later in the path is kept again.
        if (points.isEmpty() || !points.get(points.size() - 1).equals(latLng)) {
            points.add(latLng);
        }
    }

    //路线宽度 6dp
    private float getRouteWidth() {
        // At density 2.0 the line is 12 px wide.
        return 6 * mContext.getResources().getDisplayMetrics().density;
    }

    //节点图标：白边蓝色小圆点
    private BitmapDescriptor getNodeDescriptor() {
        // At density 1.5 the icon is 18 px square. The guard covers a density small enough to
        // truncate the size to 0.
        int size = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        if (size <= 0) {
            size = 12;
        }
        // Each node gets its own new bitmap and descriptor.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(mRouteColor);
        // The inner radius is size/2 - size/6 = size/3. For 18 px that is an outer radius of 9 and
        // an inner radius of 6, leaving a white ring 3 px wide.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - size / 6f, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
