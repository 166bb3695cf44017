/*
 * Lets the user tag a place. It shows the coordinates SimpleLocation reports when the screen is
 * built and takes a typed address. On confirm it returns both as a PoiItem under "postion".
 * Location updates run only between onResume and onPause.
 */
package com.cymetix.supercode.ui.activity.honghu_law;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.cymetix.supercode.ui.base.StateViewActivity;

import im.delight.android.location.SimpleLocation;

/**
 * 标记地点：取设备当前位置（经纬度），填写地址后返回 "postion"（PoiItem，Snippet 为地址）
 */
public class MapLocationActivity extends StateViewActivity {

    private SimpleLocation location;
    private EditText addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        location = new SimpleLocation(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView positionView = new TextView(this);
        // Written once here and not refreshed as updates arrive.
        positionView.setText("当前位置：" + location.getLongitude() + "," + location.getLatitude());
        content.addView(positionView);
        addressView = new EditText(this);
        addressView.setHint("详细地址");
        content.addView(addressView);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPosition();
            }
        });
        content.addView(confirm);
        setContentView(content);
        setTitle("标记地点");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endUpdates in onPause, so location updates run only while the screen is in
        // the foreground.
        location.beginUpdates();
    }

    @Override
    protected void onPause() {
        location.endUpdates();
        super.onPause();
    }

    private void confirmPosition() {
        String address = addressView.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(this, "请输入详细地址");
            return;
        }
        // A reading where latitude and longitude are both 0 counts as no position yet and shows a
        // toast.
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            ToastUtils.show(this, "未获取到当前位置");
        }
        LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
        Intent data = new Intent();
        // The address fills both the title and the snippet, with an empty ID.
        data.putExtra("postion", new PoiItem("", point, address, address));
        // The caller reads the PoiItem from the "postion" extra of this RESULT_OK intent.
        setResult(RESULT_OK, data);
        finish();
    }
}
