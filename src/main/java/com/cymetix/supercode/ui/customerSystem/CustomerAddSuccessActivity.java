/*
 * Shows the result of a member registration using the extras that CustomerAddActivity puts in its
 * intent: the returned password, the entered contact fields, and a points row only when Integral
 * is non-empty. The register button broadcasts jason.broadcast.action with non-empty data, which
 * makes the receiver in CustomerAddActivity finish that screen, and then goes to
 * CustomerAddActivity through JumpUtils. The integral button opens the points screen for this
 * phone number, and the header back link returns to MainActivity.
 */
package com.cymetix.supercode.ui.customerSystem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetix.supercode.MainActivity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.ui.BaseActivity;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.supercode.utils.activity.NavigationUtils;

public class CustomerAddSuccessActivity extends BaseActivity implements View.OnClickListener {
    private NavigationUtils util;
    /**
     * This must equal the IntentFilter action in CustomerAddActivity, or its receiver never gets
     * the close broadcast.
     */
    public static final String action = "jason.broadcast.action";
    private TextView password;
    private TextView Integral_account;
    private TextView phonenumber;
    private TextView address;
    private TextView email;
    private TextView birthday;
    private TextView remarks;
    private Button register;
    private Button integral;
    private LinearLayout layout;

    private void init() {

        password = (TextView) findViewById(R.id.password);
        phonenumber = (TextView) findViewById(R.id.phonenumber);
        Integral_account = (TextView) findViewById(R.id.Integral_account);
        address = (TextView) findViewById(R.id.address);
        email = (TextView) findViewById(R.id.email);
        birthday = (TextView) findViewById(R.id.birthday);
        remarks = (TextView) findViewById(R.id.remarks);
        register = (Button) findViewById(R.id.register);
        integral = (Button) findViewById(R.id.integral);
        layout = (LinearLayout) findViewById(R.id.layout);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_add_success);
        util = new NavigationUtils();
        util.initNavigation(CustomerAddSuccessActivity.this);
        util.setTitle("会员注册");

        // Header clicks come to onClick, where the navigation_left_img case handles them.
        util.leftTxt.setOnClickListener(this);


        // The extras are read before init binds the views. Integral must be present, since equals
        // is called on it.
        Intent intent = getIntent();
        String password = intent.getStringExtra("password");
        String Integral = intent.getStringExtra("Integral");
        String Phone = intent.getStringExtra("Phone");
        String address = intent.getStringExtra("address");
        String email = intent.getStringExtra("email");
        String birthday = intent.getStringExtra("birthday");
        String Remarks = intent.getStringExtra("Remarks");
        init();
        this.password.setText(password);

        // layout holds the points row. An empty Integral leaves it with its visibility from the
        // layout file.
        if (!Integral.equals("")) {
            layout.setVisibility(View.VISIBLE);
            Integral_account.setText(Integral);
        }

        phonenumber.setText(Phone);
        this.address.setText(address);
        this.email.setText(email);
        this.birthday.setText(birthday);
        remarks.setText(Remarks);
        register.setOnClickListener(this);
        integral.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_left_img:
                JumpUtils.back2Activity(CustomerAddSuccessActivity.this,
                        MainActivity.class, true);
                break;
            case R.id.register:
                Intent intent = new Intent(action);
                // The receiver only checks that data is non-empty; it does not use the text
                // itself.
                intent.putExtra("data", "yes i am data");
                CustomerAddSuccessActivity.this.sendBroadcast(intent);
                JumpUtils.back2Activity(CustomerAddSuccessActivity.this, CustomerAddActivity.class, true);
                break;
            case R.id.integral:
                // The phone is taken from the text shown on screen, which was set from the Phone
                // extra.
                Intent intentIntegral = new Intent(CustomerAddSuccessActivity.this, com.cymetix.supercode.ui.activity.vip.VipIntegralActivity.class);
                intentIntegral.putExtra("phone", phonenumber.getText().toString().trim());
                JumpUtils.startActivity(CustomerAddSuccessActivity.this, intentIntegral, true, false);
                break;
            default:
                break;
        }
    }
}
