/*
 * Shows one time range of daily inspection positions on a 2D map, with one marker per position and
 * a line joining them. onCreate binds the views, sets up the map, shows the past year until now in
 * the time field and loads that range. loadPositions fetches the rows, keeps them in positions and
 * converts them to points, then addMarkers and initStateView draw them from that shared state.
 * Tapping the time field opens ChooseTimeActivity, and its result reloads the map for the chosen
 * days. The MapView gets its own lifecycle calls forwarded from the activity.
 */
package com.cymetix.supercode.ui.activity.honghu_law.daliyinspection;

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

public class DailyInspectionTrackActivity extends StateViewActivity implements View.OnClickListener {
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.et_time)
    TextView tvTime;
    private AMap aMap;
    private List<LatLng> routePoints = new ArrayList<>();
    private List<Postion> positions;
    private static final int requestCode=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds when the base class's onCreate runs.
        this.stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_inspection_track);
        ButterKnife.bind(this);
        tvTime.setOnClickListener(this);
        setTitleBar("日常巡检轨迹", true);
        // The MapView must get onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setupMap();
        // Default range: the past year until now
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        Date start = c.getTime();
        Date end = new Date();
        tvTime.setText(CommonUtil.formatDate(start)+"-"+CommonUtil.formatDate(end));
        // The time field shows formatDate values, while the request gets the formatDateTime form
        // of the same two dates.
        String startTime = CommonUtil.formatDateTime(start);
        String endTime = CommonUtil.formatDateTime(end);
        loadPositions(startTime,endTime);
    }

    private void loadPositions(String startTime,String endTime) {
        // The request sends the token as orgCode, the client type as postCode and AppTools.VERSION
        // as uId.
        String orgCode=AppTools.getToken(getContext());
        String postCode=AppTools.getClientType(getContext());
        String uId=AppTools.VERSION;
        HttpClient.getNetWorkTask().getDailyInspectionTrackList(startTime,endTime,orgCode, postCode,uId)
                .enqueue(new MyCallback<BaseResponse<PostionResponse>>() {
                    @Override
                    public void onSuccess(Object obj) {
                        PostionResponse response= (PostionResponse) obj;
                        // A null response or null rows clears the map and shows the no-data toast
                        // instead of drawing anything.
                        if(response!=null&&response.rows!=null){
                            // positions must be assigned before addMarkers, which reads each
                            // snippet address from it by index.
                            positions=response.rows;
                            // Both the point list and the map are cleared first, so a new range
                            // replaces the old drawing instead of adding to it.
                            routePoints.clear();
                            aMap.clear();
                            List<LatLng> latLngs = toLatLngs(response.rows);
                            routePoints.addAll(latLngs);
                            addMarkers(latLngs);
                            // Draws the route line and moves the camera over the points just
                            // stored in routePoints.
                            initStateView();
                        }else {
                            aMap.clear();
                            ToastUtils.show(DailyInspectionTrackActivity.this,"暂无数据");
                        }
                    }

                    @Override
                    public void onEmptyData(String code, String message) {
                        super.onEmptyData(code, message);
                        dismissDialog();
                        aMap.clear();
                        ToastUtils.show(DailyInspectionTrackActivity.this,"暂无数据");
                    }
                    @Override
                    public void onError(String code, String message) {
                        aMap.clear();
                        ToastUtils.show(DailyInspectionTrackActivity.this,"暂无数据");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Index i pairs latLngs.get(i) with positions.get(i); this holds because latLngs is built in
     * order from the same rows list that positions points to.
     */
    private void addMarkers(List<LatLng> latLngs) {
        if (latLngs != null) {
            for (int i = 0; i < latLngs.size(); i++) {
                aMap.addMarker(new MarkerOptions()
                        .position(latLngs.get(i))
                        .snippet(positions.get(i).Address)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker))
                        .visible(true));
            }
        }
    }


    /**
     * With no points nothing is drawn and the camera stays where it is.
     */
    private void initStateView() {
        if (routePoints == null || routePoints.size() == 0) {
            return;
        }
        // Points are joined in the order the server returned them, with a line width of 8.
        aMap.addPolyline(new PolylineOptions().addAll(routePoints)
                .width(8).color(getResources().getColor(R.color.map_line_color)));

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < routePoints.size(); i++) {
            boundsBuilder.include(routePoints.get(i));
        }
        // Fits every route point into view, with 15 pixels of padding at the edges.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 15));
    }


    /**
     * Keeps the input order, so index i of the result matches index i of positions.
     */
    private List<LatLng> toLatLngs(List<Postion> positions) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (int i = 0; i < positions.size(); i++) {
            LatLng latLng = new LatLng(positions.get(i).Latitude, positions.get(i).Longitude);
            latLngs.add(latLng);
        }
        return latLngs;
    }

    /**
     * Turns on the compass, zoom buttons, scale bar and pinch zoom, and hides the my-location
     * button.
     */
    private void setupMap() {
        UiSettings settings = aMap.getUiSettings();
        settings.setCompassEnabled(true);
        settings.setZoomControlsEnabled(true);
        settings.setScaleControlsEnabled(true);
        settings.setZoomGesturesEnabled(true);
        settings.setMyLocationButtonEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.et_time:
                Intent intent=new Intent(this,ChooseTimeActivity.class);
                // type 2 is passed to ChooseTimeActivity; its reply arrives in onActivityResult
                // under requestCode.
                intent.putExtra("type",2);
                startActivityForResult(intent,requestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and non-null data are checked here.
        if(data!=null&&requestCode== DailyInspectionTrackActivity.requestCode) {
            String startTime = data.getStringExtra("startTime");
            String endTime = data.getStringExtra("endTime");
            tvTime.setText(CommonUtil.formatDate(CommonUtil.parseDate(startTime)) + "-" + CommonUtil.formatDate(CommonUtil.parseDate(endTime)));
            // The picker returns bare dates, so a start S and end E become "S 00:00:00" and "E
            // 23:59:59", which takes in the whole end day.
            loadPositions(startTime + " " + "00:00:00", endTime + " " + "23:59:59");
        }
    }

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
        // The map is destroyed before the activity's own teardown runs.
        mapView.onDestroy();
        super.onDestroy();
    }
}
