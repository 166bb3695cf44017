/*
 * Leads the user through picking a product, then optionally a batch, and then shows three tab
 * pages for binding codes to that choice. onCreate immediately starts the product picker, and its
 * result starts the batch picker with the product ID. The batch result builds the tabs and shows a
 * dialog that jumps to the chosen tab. Cancelling the product picker closes the screen, while
 * cancelling the batch picker continues with a null batch. A back press asks for confirmation
 * while any tab still holds entered data.
 */
package com.cymetix.supercode.ui.activity.codebind;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.TabLayoutAdapter;
import com.cymetix.supercode.litepal.entity.Batch;
import com.cymetix.supercode.litepal.entity.Product;
import com.cymetix.supercode.ui.activity.batch.BatchListActivity;
import com.cymetix.supercode.ui.activity.batch.ProductListActivity;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.cymetix.supercode.ui.fragment.CodeBindWayDialogFragment;
import com.cymetix.supercode.ui.fragment.CommonDialogFragment;

/**
 * 码绑定：先选产品（ProductListActivity）和产品批次（BatchListActivity，可不选），再选定义方式（CodeBindWayDialogFragment），
 * 按单码、号段、整批三种方式把物流码绑定到该产品批次（联网时上传，离线时保存到未上传数据）
 */
public class CodeBindSettingActivity extends StateViewActivity {

    //定义方式，与未上传数据（UnUploadCodeBindActivity）中的分类一致
    public static final String[] BIND_TYPES = {"单码", "号段", "整批"};
    /**
     * The two request codes tell apart the product and batch picker results in onActivityResult.
     */
    private static final int REQUEST_PRODUCT = 1;
    private static final int REQUEST_BATCH = 2;

    /**
     * Set from the product picker's result; later read when starting the batch picker and when
     * building the tabs.
     */
    private Product product;
    /**
     * The three fragments stay null until showTabs assigns them together, which is why
     * onBackPressed only null-checks the first.
     */
    private SingleCodeBindFragment singleCodeBindFragment;
    private NumberBindFragment numberBindFragment;
    private GenerationBatchBindFragment generationBatchBindFragment;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_bind_setting);
        setTitle(R.string.code_bind_setting_title);
        viewPager = (ViewPager) findViewById(R.id.vp_bind);
        startActivityForResult(new Intent(this, ProductListActivity.class), REQUEST_PRODUCT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRODUCT) {
            // Without a chosen product there is nothing to bind, so the screen closes.
            if (resultCode != RESULT_OK || data == null) {
                finish();
                return;
            }
            // Reads the "product" extra; its ID goes to the batch picker as "product_id".
            product = (Product) data.getSerializableExtra("product");
            Intent intent = new Intent(this, BatchListActivity.class);
            intent.putExtra("product_id", product.getProductID());
            startActivityForResult(intent, REQUEST_BATCH);
        } else if (requestCode == REQUEST_BATCH) {
            //没有选批次时只绑定到产品
            showTabs(resultCode == RESULT_OK && data != null ? (Batch) data.getSerializableExtra("ProductBatch") : null);
        }
    }

    private void showTabs(Batch batch) {
        // Every fragment gets the same product and batch, possibly null, plus its label from
        // BIND_TYPES; the tab order 0, 1, 2 matches the indices the dialog's callbacks select.
        singleCodeBindFragment = SingleCodeBindFragment.newInstance(product, batch, BIND_TYPES[0]);
        numberBindFragment = NumberBindFragment.newInstance(product, batch, BIND_TYPES[1]);
        generationBatchBindFragment = GenerationBatchBindFragment.newInstance(product, batch, BIND_TYPES[2]);
        TabLayoutAdapter tabAdapter = new TabLayoutAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(singleCodeBindFragment, BIND_TYPES[0]);
        tabAdapter.addFragment(numberBindFragment, BIND_TYPES[1]);
        tabAdapter.addFragment(generationBatchBindFragment, BIND_TYPES[2]);
        // A limit of 2 keeps all three pages alive, so input survives tab switches and the back
        // check can query every fragment.
        viewPager.setOffscreenPageLimit(BIND_TYPES.length - 1);
        viewPager.setAdapter(tabAdapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);

        CodeBindWayDialogFragment dialog = CodeBindWayDialogFragment.newInstance();
        dialog.setListener(new CodeBindWayDialogFragment.GradeOnClick() {
            @Override
            public void onSingleCode() {
                viewPager.setCurrentItem(0, false);
            }

            @Override
            public void onNumbers() {
                viewPager.setCurrentItem(1, false);
            }

            @Override
            public void onGenerationBatch() {
                viewPager.setCurrentItem(2, false);
            }
        });
        // Shown after the tabs are set up, so any choice in the dialog can switch straight to its
        // page.
        dialog.show(getSupportFragmentManager(), "bind_way");
    }

    @Override
    public void onBackPressed() {
        // For example, once a code is entered in the single-code tab, hasCodes is true and back
        // shows the exit dialog instead of leaving.
        if (singleCodeBindFragment != null && (singleCodeBindFragment.hasCodes() || numberBindFragment.hasInput()
                || generationBatchBindFragment.hasBatchSelected())) {
            //还有未上传或保存的码
            final CommonDialogFragment dialog = CommonDialogFragment.newInstance();
            dialog.setTitle(getString(R.string.code_relate_setting_exit_title))
                    .setDetails(getString(R.string.code_relate_setting_exit_message))
                    .setLeftText(getString(R.string.code_relate_setting_cancel))
                    .setRightText(getString(R.string.code_relate_setting_exit))
                    .setOnButtonClickListener(new CommonDialogFragment.OnButtonClickListener() {
                        @Override
                        public void onLeftClick(View view) {
                        }

                        @Override
                        public void onRightClick(View view) {
                            // The right button confirms leaving and closes the screen, discarding
                            // input that was not uploaded or saved.
                            finish();
                        }
                    });
            dialog.show(getSupportFragmentManager(), "exit");
            return;
        }
        // Reached before the tabs exist or when no tab holds input, so back works normally.
        super.onBackPressed();
    }
}
