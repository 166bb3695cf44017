/*
 * Shows the add-guide success message on the shared registration-result layout and offers two
 * exits, both of which finish this screen: open the new guide's details, or start another add.
 */
package com.cymetix.supercode.ui.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.request.result.model.Guide;
import com.cymetix.supercode.ui.base.StateViewActivity;

/**
 * 新增导购成功：extra "guideid"（新导购的ID）。可查看该导购详情，或继续添加导购。
 */
public class GuideAddSuccessActivity extends StateViewActivity {

    private String guideId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_register_result);
        setTitle("添加导购");
        guideId = getIntent().getStringExtra("guideid");
        ((TextView) findViewById(R.id.tv_result)).setText("恭喜您，添加导购成功啦！");
        findViewById(R.id.btn_see_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the ID and a status of "1" are set; the details screen gets this thin Guide
                // and loads the rest by its ID.
                Guide guide = new Guide();
                guide.setUserID(guideId);
                guide.setStatus("1");
                Intent intent = new Intent(getContext(), GuideDetailsActivity.class);
                intent.putExtra("guide", guide);
                startActivity(intent);
                // Finishing here means Back from the details screen does not return to this
                // message; the same holds for the add button below.
                finish();
            }
        });
        findViewById(R.id.btn_register_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), GuideAddActivity.class));
                finish();
            }
        });
    }
}
