/*
 * Confirmation screen shown after a batch is saved, with two exits that both finish it: view the
 * saved batch, or start another.
 */
package com.cymetix.supercode.ui.activity.batch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.ui.base.StateViewActivity;

public class AddBatchResultActivity extends StateViewActivity {

    @Bind(R.id.btn_look)
    Button btnLook;
    @Bind(R.id.btn_again)
    Button btnAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_batch_result);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.btn_look, R.id.btn_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_look:
                // Reads back the Batch that AddBatchActivity put under "ProductBatch" and forwards
                // it under the same key to the details screen.
                Batch batch = (Batch) getIntent().getSerializableExtra("ProductBatch");
                Intent intent = new Intent(this, ProductBatchDetailsActivity.class);
                intent.putExtra("ProductBatch", batch);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_again:
                // Opens a new, empty form, since the earlier form finished before this screen
                // appeared.
                startActivity(new Intent(this, AddBatchActivity.class));
                finish();
                break;
        }
    }
}
