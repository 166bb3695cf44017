/*
 * Shows one law enforcement inspection record read-only: its text fields, plus a grid of its
 * images. Tapping an image opens it in ImageActivity. onCreate binds the views and installs an
 * ImageCellAdapt on the grid. It then fills the screen from the LawEnforcement passed in the
 * intent under EditMode.kEditData. showEnforcement stores that record in the enforcement field,
 * which onItemClick later reads by grid position. The adapter must exist before showEnforcement
 * runs, because showEnforcement only swaps the image list of an adapter that is already set.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymetix.EditMode;
import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.entity.LawEnforcement;
import com.cymetix.supercode.ui.activity.batch.ImageActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;

/**  查询执法检查详细界面 */

public class EnforcementDetailActivity extends StateViewActivity implements AdapterView.OnItemClickListener{
    @Bind(R.id.textview_name)TextView mTextViewName;                //执法检查名称
    @Bind(R.id.textview_destination)TextView mTextViewDestination;  //执法检查对象
    @Bind(R.id.textview_content)TextView mTextViewContent;  //执法检查内容
    @Bind(R.id.textview_standard)TextView mTextViewStandard;  //执法检查标准
    @Bind(R.id.textview_result)TextView mTextViewResult;  //执法检查结果
     @Bind(R.id.textview_measures)TextView mTextViewMeasures;  //处理措施
     @Bind(R.id.textview_notes)TextView mTextViewNotes;  //备注

    @Bind(R.id.grideview_assets)GridView mGridViewAssets;           //图片表格
    @Bind(R.id.textview_assets)TextView mTextViewAssets;           //无图片提示文字



    /**
     * Holds the record currently shown. It stays null until showEnforcement runs, and grid taps
     * index into its image list.
     */
    private LawEnforcement enforcement;       //执法检查对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base class's
        // onCreate runs.
        stateViewEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enforcement_detail);
        ButterKnife.bind(this);
        // At this point enforcement is still null, so the adapter starts with a null list and a
        // count of 0. The images arrive later, in showEnforcement.
        initStateView();
        setTitle(R.string.WATCH_DAILY_INSPECTION);//设置标题栏title
        // The extra is cast straight to LawEnforcement. A missing extra yields null, which
        // showEnforcement stores without filling any view.
        showEnforcement((LawEnforcement) getIntent().getSerializableExtra(EditMode.kEditData));//设置内容
    }

    private void initStateView() {
        ImageCellAdapt adapt = new ImageCellAdapt(this,enforcement==null?null:enforcement.getImageObjects());
        mGridViewAssets.setAdapter(adapt);
        mGridViewAssets.setOnItemClickListener(this);
    }

    public void showEnforcement(LawEnforcement enforcement) {
        this.enforcement = enforcement;
        if(enforcement != null){
            mTextViewName.setText(enforcement.getEnforcementName());//名称
            mTextViewDestination.setText(enforcement.getEnforcementObject());//检查对象
            mTextViewContent.setText(enforcement.getEnforcementContent());//检查内容
            mTextViewStandard.setText(enforcement.getEnforcementStandard());//执行情况或者标准
            mTextViewResult.setText(enforcement.getEnforcementResult());//检测结果
            mTextViewMeasures.setText(enforcement.getEnforcementMeasures());//处理措施
            mTextViewNotes.setText(enforcement.getNotes());//备注
            // An empty file URL string means the record has no images, so the "no assets" hint is
            // shown. Otherwise the hint text is cleared.
            if (enforcement.getFileUrl().length()==0){//无图片时
                mTextViewAssets.setText(getResources().getString(R.string.noPollingAssets));
            }else {
                mTextViewAssets.setText("");
            }
            // Reuses the adapter from initStateView. setObjects swaps in the record's image list
            // and triggers a grid refresh.
            ImageCellAdapt adapt = (ImageCellAdapt)mGridViewAssets.getAdapter();
            if(adapt != null){

                adapt.setObjects(this.enforcement.getImageObjects());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the grid index, used to look up the tapped cell in the record's image
        // list. The adapter's list came from the same getter. The image's URL is handed on under
        // the "image_path" key.
        ImageCellObject object = enforcement.getImageObjects().get(position);
        Intent intent = new Intent(getContext(), ImageActivity.class);
        intent.putExtra("image_path", object.strUrl);
        startActivity(intent);
    }

}
