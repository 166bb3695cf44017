/*
 * Builds one input row per line title, filling the rows from saved data when a card name is
 * passed, and saves them through MoreTypeDao. It prints them as a label through the LPAPI object
 * created in onCreate and released in onDestroy. A printer must first be picked on
 * PrinterListActivity; its name and MAC come back in onActivityResult, which opens the connection
 * when needed. Printing is asynchronous: print() commits the job and shows PrintingDialog. The
 * library's callback is moved to the main thread through handler; it closes the dialog and writes
 * a PrintRecord on success.
 */
package com.cymetix.supercode.ui.activity.hegezheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.cymetix.supercode.R;
import com.cymetix.supercode.litepal.dao.MoreTypeDao;
import com.cymetix.supercode.litepal.dao.PrintRecordDao;
import com.cymetix.supercode.ui.activity.hegezheng.printprogress.PrintingDialog;
import com.cymetix.supercode.ui.base.StateViewActivity;
import com.dothantech.lpapi.LPAPI;
import com.dothantech.printer.IDzPrinter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 合格证：填写各行（或打开保存的合格证），保存；选择蓝牙打印机（PrinterListActivity）后打印，并记下打印记录
 */
public class QualifyCardEditActivity extends StateViewActivity {
    public static final String EXTRA_MODEL_NAME = "modelName";
    public static final String CARD_TITLE = "食用农产品合格证";
    /**
     * Order matters: index 0 is the product name used as the card's key, and the last index is the
     * issue date set to today; lineInputs follows this order.
     */
    public static final String[] LINE_TITLES = {"产品名称", "数量（重量）", "产地", "生产者", "联系方式", "开具日期"};
    private static final int REQUEST_PRINTER = 1;
    //标签纸 50mm x 40mm
    private static final double LABEL_WIDTH = 50;
    private static final double LABEL_HEIGHT = 40;

    /**
     * One EditText per LINE_TITLES entry, at the same index.
     */
    private final List<EditText> lineInputs = new ArrayList<>();
    private TextView mTvPrinter;
    private String printerName;
    private String printerMac;
    private PrintingDialog printingDialog;
    /**
     * Created with the activity on the main thread, so posting to it moves printer callbacks onto
     * the UI thread before they touch views.
     */
    private final Handler handler = new Handler();
    private LPAPI printer;

    final private LPAPI.Callback printerCallback = new LPAPI.Callback() {
        @Override
        public void onStateChange(final IDzPrinter.PrinterAddress address, final IDzPrinter.PrinterState state) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // State changes for any printer other than the chosen MAC are ignored.
                    if (address.macAddress.equals(printerMac)) {
                        mTvPrinter.setText(printerName + (state == IDzPrinter.PrinterState.Disconnected ? "（未连接）" : "（已连接）"));
                    }
                }
            });
        }

        @Override
        public void onProgressInfo(IDzPrinter.ProgressInfo info, Object data) {
        }

        @Override
        public void onPrinterDiscovery(IDzPrinter.PrinterAddress printerAddress, IDzPrinter.PrinterInfo printerInfo) {
        }

        @Override
        public void onPrintProgress(IDzPrinter.PrinterAddress printerAddress, Object o, final IDzPrinter.PrintProgress printProgress, Object o1) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The dialog is closed on every progress callback, before the result is
                    // checked.
                    if (printingDialog != null) {
                        printingDialog.dismiss();
                    }
                    switch (printProgress) {
                        case Success:
                            // Only a successful print is recorded, and the record is built from
                            // the inputs as they are when this callback runs.
                            saveRecord();
                            ToastUtils.show(getApplicationContext(), "打印成功");
                            break;
                        case Failed:
                            ToastUtils.show(getApplicationContext(), "打印失败");
                            break;
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualify_card_edit);
        setTitle("合格证");
        printer = LPAPI.Factory.createInstance(printerCallback);
        mTvPrinter = (TextView) findViewById(R.id.tv_printer);
        String modelName = getIntent().getStringExtra(EXTRA_MODEL_NAME);
        LinearLayout lines = (LinearLayout) findViewById(R.id.ll_lines);
        for (String title : LINE_TITLES) {
            View line = LayoutInflater.from(this).inflate(R.layout.item_qualify_card_line, lines, false);
            ((TextView) line.findViewById(R.id.tv_title)).setText(title);
            EditText input = (EditText) line.findViewById(R.id.et_content);
            if (modelName != null) {
                // Each line looks up its saved row by card name and title; with none found the
                // field is set empty.
                List<MoreTypeBean> saved = new MoreTypeDao().findByModelAndTitle(modelName, title);
                input.setText(ListUtils.isEmpty(saved) ? "" : saved.get(0).getContent());
            }
            lineInputs.add(input);
            lines.addView(line);
        }
        // 开具日期：今天
        lineInputs.get(LINE_TITLES.length - 1).setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        findViewById(R.id.ll_printer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getContext(), PrinterListActivity.class), REQUEST_PRINTER);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.btn_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print();
            }
        });
    }

    /**
     * Trimmed text of the first line; save() and saveRecord() both key on it.
     */
    private String productName() {
        return lineInputs.get(0).getText().toString().trim();
    }

    private void save() {
        if (TextUtils.isEmpty(productName())) {
            ToastUtils.show(getApplicationContext(), "请输入产品名称");
            return;
        }
        // Builds one row per line title, all with the same modelName, and hands them over to
        // replace what is stored under that name.
        List<MoreTypeBean> rows = new ArrayList<>();
        for (int i = 0; i < LINE_TITLES.length; i++) {
            MoreTypeBean row = new MoreTypeBean();
            row.setModelName(productName());
            row.setTitleName(LINE_TITLES[i]);
            row.setContent(lineInputs.get(i).getText().toString().trim());
            rows.add(row);
        }
        new MoreTypeDao().replaceByModelName(productName(), rows);
        ToastUtils.show(getApplicationContext(), "保存成功");
    }

    /**
     * The card title followed by six "title：content" lines, seven strings in all; print() draws
     * them and saveRecord() stores them joined.
     */
    private List<String> labelTexts() {
        List<String> texts = new ArrayList<>();
        texts.add(CARD_TITLE);
        for (int i = 0; i < LINE_TITLES.length; i++) {
            texts.add(LINE_TITLES[i] + "：" + lineInputs.get(i).getText().toString().trim());
        }
        return texts;
    }

    private void print() {
        // Printing needs a chosen printer and a live connection; if either is missing, a toast is
        // shown and no job starts.
        if (TextUtils.isEmpty(printerMac)) {
            ToastUtils.show(getApplicationContext(), "请先选择打印机");
            return;
        }
        if (printer.getPrinterState() == IDzPrinter.PrinterState.Disconnected) {
            ToastUtils.show(getApplicationContext(), "打印机未连接，请重新选择打印机");
            return;
        }
        List<String> texts = labelTexts();
        // The job is sized to the 50 x 40 label.
        printer.startJob(LABEL_WIDTH, LABEL_HEIGHT, 0);
        printer.drawText(texts.get(0), 2, 2, LABEL_WIDTH - 4, 6, 5);
        for (int i = 1; i < texts.size(); i++) {
            // Lines i = 1..6 are placed at 4 + 5i, from 9 to 34, below the title drawn at 2 and
            // inside the label height of 40. Every text is LABEL_WIDTH - 4 = 46 wide.
            printer.drawText(texts.get(i), 2, 4 + i * 5, LABEL_WIDTH - 4, 5, 3.5);
        }
        // A refused commit is reported at once, and no progress dialog is shown.
        if (!printer.commitJob()) {
            ToastUtils.show(getApplicationContext(), "打印失败");
            return;
        }
        printingDialog = new PrintingDialog(this);
        printingDialog.show();
    }

    private void saveRecord() {
        PrintRecord record = new PrintRecord();
        record.setProductName(productName());
        record.setContent(TextUtils.join("\n", labelTexts()));
        record.setPrinterName(printerName);
        record.setPrintTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        new PrintRecordDao().save(record);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRINTER && resultCode == Activity.RESULT_OK && data != null) {
            printerName = data.getStringExtra(PrinterListActivity.EXTRA_BLUETOOTH_NAME);
            printerMac = data.getStringExtra(PrinterListActivity.EXTRA_BLUETOOTH_MAC);
            mTvPrinter.setText(printerName);
            // The printer is reopened only when it is disconnected or attached to another address,
            // so picking the printer already in use keeps its connection.
            if (printer.getPrinterState() == IDzPrinter.PrinterState.Disconnected || !printerMac.equals(printer.getPrinterInfo().deviceAddress)) {
                printer.openPrinterByAddress(new IDzPrinter.PrinterAddress(printerMac, printerName));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the printer before the activity goes away.
        printer.quit();
        super.onDestroy();
    }
}
