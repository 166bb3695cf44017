/*
 * Draws a user's inspection route on an AMap 2D map for a date range that defaults to the last
 * year. onCreate prepares the map and calls loadPositions, and the date picker result calls it
 * again. A successful response clears the map, turns each position into a coordinate, places a
 * marker with its address, then joins the points with a line and fits the camera around them. The
 * MapView receives the activity's create, resume, pause and destroy calls.
 */
package com.cymetix.supercode.ui.activity.honghu_law.Inspectionandtesting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ToastUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.cymetix.supercode.R;
import com.cymetix.supercode.net.BaseResponse;
import com.cymetix.supercode.net.HttpClient;
import com.cymetix.supercode.net.MyCallback;
import com.cymetix.supercode.tools.AppTools;
import com.cymetix.supercode.tools.CommonUtil;
import com.cymetix.supercode.ui.activity.honghu_law.ChooseTimeActivity;
import com.cymetix.supercode.ui.activity.honghu_law.bean.Postion;
import com.cymetix.supercode.ui.activity.honghu_law.bean.PostionResponse;
import com.cymetix.supercode.ui.base.StateViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日常巡检轨迹
 */
public class InspectionTrackActivity extends StateViewActivity implements View.OnClickListener {

    @Bind(R.id.et_time)
    TextView tvTime;
    @Bind(R.id.mapView)
    MapView mapView;

    private AMap aMap;
    private static final int REQUEST_CODE_TIME = 1;
    /**
     * Rows of the last response, kept so addMarkers can read each point's address at the same
     * index.
     */
    private List<Postion> positions;
    /**
     * Coordinates of the last response in server order; emptied before each refill so a line never
     * joins points from two loads.
     */
    private List<LatLng> points = new ArrayList<LatLng>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_inspection_track);
        ButterKnife.bind(this);
        tvTime.setOnClickListener(this);
        setTitleBar("检查轨迹", true);
        // The map view gets the saved state and is created before getMap and configureMap use it.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        configureMap();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        Date startDate = calendar.getTime();
        tvTime.setText(CommonUtil.formatDisplayDate(startDate) + "-" + CommonUtil.formatDisplayDate(new Date()));
        // The first load matches the label: one year ago through now.
        loadPositions(CommonUtil.formatDateTime(startDate), CommonUtil.formatDateTime(new Date()));
    }

    /**
     * 加载位置
     */
    private void loadPositions(String start, String end) {
        // Sends the range with the stored user, org, token and client type; a successful result
        // replaces everything drawn on the map.
        String userId = AppTools.getUserId(getContext());
        String orgId = AppTools.getOrgId(getContext());
        String token = AppTools.getToken(getContext());
        String optCode = AppTools.getClientType(getContext());
        String url = AppTools.VERSION;
        HttpClient.getNetWorkTask().getInspectDetectionTrackList(start, end, userId, orgId, token, optCode, url).enqueue(new MyCallback<BaseResponse<PostionResponse>>() {
            @Override
            public void onSuccess(Object value) {
                PostionResponse response = (PostionResponse) value;
                // A missing response or row list returns early and leaves the previous markers and
                // line in place.
                if (response == null || response.rows == null) {
                    return;
                }
                positions = response.rows;
                points.clear();
                // Removes the old markers and line before the new ones are drawn.
                aMap.clear();
                List<LatLng> latLngList = toLatLngList(response.rows);
                points.addAll(latLngList);
                addMarkers(latLngList);
                // With zero rows there are no points, so the map stays blank and the camera does
                // not move.
                initStateView();
            }

            @Override
            public void onEmptyData(String msg, String code) {
                super.onEmptyData(msg, code);
                dismissDialog();
                aMap.clear();
                ToastUtils.show(InspectionTrackActivity.this, "暂无数据");
            }

            @Override
            public void onError(String code, String message) {
                // Errors also wipe the map, so the previous range is not left on screen under the
                // new label.
                aMap.clear();
                ToastUtils.show(InspectionTrackActivity.this, "暂无数据");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void addMarkers(List<LatLng> points) {
        if (points != null) {
            for (int i = 0; i < points.size(); i++) {
                // Index i of points matches index i of positions because toLatLngList converts
                // rows one to one in order.
                aMap.addMarker(new MarkerOptions().position(points.get(i)).snippet(positions.get(i).Address)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker))
                        .visible(true));
            }
        }
    }

    private void initStateView() {
        if (points == null || points.size() == 0) {
            return;
        }
        // The line joins points in the order the server returned them, so the route follows that
        // order.
        aMap.addPolyline(new PolylineOptions()
                .addAll(points).width(8).color(getResources().getColor(R.color.map_line_color)));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < points.size(); i++) {
            builder.include(points.get(i));
        }
        // Fits every point into view with a padding of 15; a single point gives bounds of one
        // location.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 15));

    }

    /**
     * 将位置转换为坐标列表
     */
    private List<LatLng> toLatLngList(List<Postion> latLngs) {
        List<LatLng> latLngList = new ArrayList<LatLng>();
        for (int i = 0; i < latLngs.size(); i++) {
            latLngList.add(new LatLng(latLngs.get(i).Latitude, latLngs.get(i).Longitude));
        }
        return latLngList;

    }

    /**
     * 配置高德地图
     */
    private void configureMap() {
        UiSettings settings = aMap.getUiSettings();
        settings.setCompassEnabled(true);
        settings.setZoomControlsEnabled(true);
        settings.setScaleControlsEnabled(true);
        settings.setZoomGesturesEnabled(true);
        settings.setMyLocationButtonEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_time:
                Intent intent = new Intent(this, ChooseTimeActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CODE_TIME);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked days become whole days, start at 00:00:00 and end at 23:59:59, so picking one day
        // for both ends shows that entire day.
        if (data != null && requestCode == REQUEST_CODE_TIME) {
            String start = data.getStringExtra("startTime");
            String end = data.getStringExtra("endTime");
            tvTime.setText(CommonUtil.formatDisplayDate(CommonUtil.parseDate(start)) + "-" + CommonUtil.formatDisplayDate(CommonUtil.parseDate(end)));
            loadPositions(start + " 00:00:00", end + " 23:59:59");
        }
    }

    /**
     * Forwarding resume, pause and destroy keeps the map view in step with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
