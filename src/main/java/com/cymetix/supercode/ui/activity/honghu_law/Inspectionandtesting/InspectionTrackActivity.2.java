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
 * 检查轨迹
 *
 */

public class InspectionTrackActivity extends StateViewActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_TIME = 0x01;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.et_time)
    TextView tvTime;
    private AMap aMap;
    private List<Postion> positions;
    private List<LatLng> points = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_inspection_track);
        ButterKnife.bind(this);
        tvTime.setOnClickListener(this);
        setTitle("检查轨迹", true);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        configureMap();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        Date before = calendar.getTime();
        tvTime.setText(CommonUtil.formatDisplayDate(before) + "-" + CommonUtil.formatDisplayDate(new Date()));
        loadPositions(CommonUtil.formatDateTime(before), CommonUtil.formatDateTime(new Date()));
    }

    /**
     * 加载位置
     */
    private void loadPositions(String startTime, String endTime) {
        String userId = AppTools.getUserId(getContext());
        String orgId = AppTools.getOrgId(getContext());
        String token = AppTools.getToken();
        HttpClient.getNetWorkTask().queryPositions(startTime
                , endTime
                , userId
                , orgId
                , token).enqueue(new MyCallback<BaseResponse<PostionResponse>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Object data) {
                PostionResponse response = (PostionResponse) data;
                if (response != null && response.rows != null) {
                    positions = response.rows;
                    points.clear();
                    aMap.clear();
                    List<LatLng> latLngs = toLatLngList(response.rows);
                    points.addAll(latLngs);
                    addMarkers(latLngs);
                    initStateView();
                }
            }

            @Override
            public void onEmptyData(String url, String responseLogId) {
                super.onEmptyData(url, responseLogId);
                dismissDialog();
                aMap.clear();
                ToastUtils.show(InspectionTrackActivity.this, "暂无数据");
            }

            @Override
            public void onError(String stateCode, String msg) {
                aMap.clear();
                ToastUtils.show(InspectionTrackActivity.this, "暂无数据");
            }
        });
    }


    private void addMarkers(List<LatLng> posList) {
        if (posList == null) {
            return;
        }
        for (int i = 0; i < posList.size(); i++) {
            aMap.addMarker(new MarkerOptions()
                    .position(posList.get(i))
                    .snippet(positions.get(i).Address)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker))
                    .visible(true));
        }
    }

    private void initStateView() {
        if (points != null && points.size() != 0) {
            aMap.addPolyline(new PolylineOptions().
                    addAll(points).width(8).color(getResources().getColor(R.color.map_line_color)));
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            for (int i = 0; i < points.size(); i++) {
                b.include(points.get(i));
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 15));
        }
    }

    /**
     * 将位置转换为坐标列表
     */
    private List<LatLng> toLatLngList(List<Postion> postionList) {
        List<LatLng> positions = new ArrayList<>();
        for (int i = 0; i < postionList.size(); i++) {
            positions.add(new LatLng(postionList.get(i).Latitude, postionList.get(i).Longitude));
        }
        return positions;
    }

    /**
     * 配置高德地图
     */
    private void configureMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setCompassEnabled(true);
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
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
        if (data != null) {
            if (requestCode == REQUEST_CODE_TIME) {
                String startTime = data.getStringExtra("startTime");
                String endTime = data.getStringExtra("endTime");
                tvTime.setText(CommonUtil.formatDisplayDate(CommonUtil.parseDate(startTime)) + "-" + CommonUtil.formatDisplayDate(CommonUtil.parseDate(endTime)));
                loadPositions(startTime + " 00:00:00", endTime + " 23:59:59");
            }
        }
    }
}
