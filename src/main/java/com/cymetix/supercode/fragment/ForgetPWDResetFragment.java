/*
 * Collects a new password and its confirmation on a layout inflated from an activity resource; the
 * host reads both fields as request parameters through getReqData.
 */
package com.cymetix.supercode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cymetix.supercode.R;
import com.cymetix.supercode.widget.DeleteEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码，重设
 */
public class ForgetPWDResetFragment extends BaseFragment {
    private DeleteEditText etPWD;
    private DeleteEditText etConfirmPWD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_forget_pwd_reset, null);
    }

    @Override
    public void onViewCreated(final View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        etPWD = (DeleteEditText) rootView.findViewById(R.id.et_reg_pwd);
        etConfirmPWD = (DeleteEditText) rootView.findViewById(R.id.et_reg_com_pwd);
    }

    /**
     * Call only after onViewCreated, since the fields are null before it. Values go in raw under
     * the keys password and cpwd, with no trimming or equality check here.
     */
    public Map<String, String> getReqData() {
        String pwd = etPWD.getText().toString();
        String cPwd = etConfirmPWD.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("password", pwd);
        params.put("cpwd", cPwd);
        return params;
    }

}
