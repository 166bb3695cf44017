/*
 * Builds links to the WAP query pages the app opens. ACTIVE_BASE_URL and ACTIVE_COMMON_URL pick
 * IP_WAP_BASE_URL when ApiEnv reports ENV_TEST and CJM_WAP_BASE_URL otherwise. They are static
 * final, so they are computed once when the class is initialized, and a setEnvironment call after
 * that does not change them. Each nested class appends its page name to one of them and turns its
 * fields into a query string in toString. Values are joined in as given, with no percent-encoding,
 * so a null shows up as the text null.
 */
package com.cymetix.supercode.env;

import android.util.Log;

/**
 * @Description Url常量类，存放超级码java web接口中WAP页面的跳转链接前面部分
 * 注意：本类会根据使用的不同环境，来定义跳转URL。
 */
public class UrlConstants {

    /***
     * 超级码PDA项目部署IP，系统WAP页面
     */
    public static final String IP_WAP_BASE_URL = "http://203.0.113.10/NewWap/Operator/Common/";

    /***
     * 超级码App接口项目部署，系统WAP页面
     */

    public static final String APP_WAP_BASE_URL = "http://appwap.service.example/NewWap/Operator/Common/";


    /***
     * 系统WAP页面
     */

    public static final String CJM_WAP_BASE_URL = "http://wap.portal.example/Operator/Common/";

    /**
     * 当前环境使用的主机信息。根据当前环境使用不同的请求
     */
    public static final String ACTIVE_BASE_URL = ApiEnv.getEnvironment() == ApiEnv.ENV_TEST ?
            IP_WAP_BASE_URL : CJM_WAP_BASE_URL;

    /**
     * 正式环境使用的主机信息。根据当前环境使用不同的请求
     */
    public static final String ACTIVE_COMMON_URL = ApiEnv.getEnvironment() == ApiEnv.ENV_TEST ?
            IP_WAP_BASE_URL : CJM_WAP_BASE_URL;


    /**
     * 访问流通码查询的WAP页面。
     */
    public static class AntiFakeQueryUrl {
        /**
         * 流通码查询的WAP地址，APP手机端启动时使用
         */
        private String pageUrl = ACTIVE_BASE_URL + "AntiFakeQueryResult.aspx?";
        /**
         * 流通码码值
         */
        private String id;
        /**
         * 要验证的流通码码值
         */
        private String message;
        /**
         * 保留字段
         */
        private int reserved;
        /**
         * 手机标识
         */
        private String phone;

        /**
         * Arguments are stored without checks; messageId goes out as the ID parameter and phoneNo
         * as Phone.
         */
        public AntiFakeQueryUrl(String messageId, String phoneNo, String message) {
            this.id = messageId;
            this.message = message;
            this.phone = phoneNo;
        }

        @Override
        public String toString() {
            // The log line leaves out the Message parameter, so it differs from the returned URL.
            Log.v("AntiFakeQueryUrl>>", pageUrl + "ID=" + id + "&Phone=" + phone);
            // For id 12, message abc and phone 139, the result is ACTIVE_BASE_URL followed by
            // AntiFakeQueryResult.aspx?ID=12&Message=abc&Phone=139.
            return pageUrl + "ID=" + id + "&Message=" + message + "&Phone=" + phone;
        }

    }

    /**
     * 访问蚂上图查询的WAP页面。
     */
    public static class MashangtuUrl {
        /**
         * 蚂上图查询的WAP地址，APP手机端启动时使用
         */
        private String pageUrl = ACTIVE_COMMON_URL + "Index.aspx?";
        /**
         * 手机标识
         */
        private String phone = "android";
        /**
         * 流通码
         */
        private String code;

        /**
         * Phone is fixed to android, so only the code differs from one instance to another.
         */
        public MashangtuUrl(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            Log.v("MashangtuUrl>", pageUrl + "Phone=" + phone + "&code=" + code);
            // Builds on ACTIVE_COMMON_URL with Index.aspx; for code X1 the URL ends in
            // Index.aspx?Phone=android&code=X1.
            return pageUrl + "Phone=" + phone + "&code=" + code;
        }
    }


    /**
     * 访问追溯查询的WAP页面。
     */
    public static class TraceQueryUrl {
        /**
         * 追溯查询的WAP地址，APP手机端启动时使用
         */
        private String pageUrl = ACTIVE_BASE_URL + "TraceQueryResult.aspx?";
        /**
         * 手机标识
         */
        private String phone = "android";
        /**
         * 流通码
         */
        private String code;

        public TraceQueryUrl(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            // Sends the same Phone and code pair as MashangtuUrl, but on ACTIVE_BASE_URL with
            // TraceQueryResult.aspx and without a log line.
            return pageUrl + "Phone=" + phone + "&code=" + code;
        }
    }

    /**
     * 查询物流模块的跳转
     */
    public static class LogisticsQueryUrl {
        /**
         * 物流查询的WAP地址，APP手机端启动时使用
         */
        private String pageUrl = ACTIVE_BASE_URL + "appLogin.html?";
        /**
         * 跳转回调页面 物流查询
         */
        private String callBack = "LogisticsQueryResult.aspx";
        /**
         * 手机标识
         */
        private String phone = "android";

        /**
         * 表示来自超级码APP的跳转
         */
        private String beyond = "supercodeapp";
        /**
         * 登录名
         */
        private String loginName = "";

        /**
         * 登录密码
         */
        private String password = "";
        /**
         * 需要的参数
         */
        private String data = "";

        /**
         * Arguments come in the order loginName, password, data; CallBack, Phone and beyond are
         * fixed, and appLogin.html receives the result page name in CallBack.
         */
        public LogisticsQueryUrl(String loginName, String password, String data) {
            this.loginName = loginName;
            this.data = data;
            this.password = password;
        }

        @Override
        public String toString() {
            // There is no log call here; the returned string carries LoginName, Password and data
            // exactly as passed.
            return pageUrl + "Phone=" + phone + "&CallBack=" + callBack + "&Phone=" + phone + "&beyond=" + beyond + "&LoginName=" + loginName + "&Password=" + password + "&data=" + data;
        }
    }

    /**
     * 站点交换模块的跳转
     */
    public static class SiteExchangeUrl {
        /**
         * 站点交换的WAP地址，APP手机端启动时使用
         */
        private String pageUrl = ACTIVE_BASE_URL + "appLogin.html?";
        /**
         * 跳转回调页面 站点交换
         */
        private String callBack = "SiteExchange.html";
        /**
         * 手机标识
         */
        private String phone = "android";

        /**
         * 表示来自超级码APP的跳转
         */
        private String beyond = "supercodeapp";
        /**
         * 登录名
         */
        private String loginName = "";

        /**
         * 登录密码
         */
        private String password = "";
        /**
         * 需要的参数
         */
        private String data = "";

        /**
         * Only the login name and password are taken; data stays empty, so the URL ends with
         * &data=.
         */
        public SiteExchangeUrl(String loginName, String password) {
            this.loginName = loginName;
            this.password = password;
        }

        @Override
        public String toString() {
            // 日志中不输出密码
            Log.v(">>>>SiteExchangeUrl", pageUrl + "Phone=" + phone + "&CallBack=" + callBack + "&Phone=" + phone + "&beyond=" + beyond + "&LoginName=" + loginName + "&Password=" + "******" + "&data=" + data);
            // Unlike the log line above, the returned string holds the real password.
            return pageUrl + "Phone=" + phone + "&CallBack=" + callBack + "&Pphone=" + phone + "&beyond=" + beyond + "&LoginName=" + loginName + "&Password=" + password + "&data=" + data;
        }
    }

    /**
     * 访问获取积分查询的WAP页面。
     */
    public static class IntegralQueryUrl {
        /**
         * 获取积分查询的WAP地址，APP手机端启动时使用
         */
        private String pageUrl = ACTIVE_BASE_URL + "IntegralQuery.html?";


        /**
         * 手机标识
         */
        private String phone;

        /**
         * 企业ID
         */
        private String corpId;

        /**
         * phoneIMEI fills the Phone parameter; for corpId 7 and phone 86 the URL ends in
         * IntegralQuery.html?CorpID=7&Phone=86.
         */
        public IntegralQueryUrl(String corpId, String phoneIMEI) {
            this.corpId = corpId;
            this.phone = phoneIMEI;
        }

        @Override
        public String toString() {
            // The log line carries the same URL that is returned.
            Log.v(">>>>IntegralQueryUrl", pageUrl + "CorpID=" + corpId + "&Phone=" + phone);
            return pageUrl + "CorpID=" + corpId + "&Phone=" + phone;
        }

    }

    /**
     * 访问积分卡充值的WAP页面
     */
    public static class IntegralRechargeUrl {
        /**
         * 积分卡充值的WAP地址，APP手机端启动时使用
         */
        private String pageUrl = ACTIVE_BASE_URL + "IntegralRecharge.html?";
        /**
         * 流通码条码ID
         */
        private String code;
        /**
         * 手机标识
         */
        private String phone;
        /**
         * 充值类型
         */
        private String type;

        /**
         * The constructor takes code, phone, type, but toString emits Type, Phone, Code in that
         * order.
         */
        public IntegralRechargeUrl(String code, String phone, String type) {
            this.code = code;
            this.phone = phone;
            this.type = type;
        }


        @Override
        public String toString() {
            Log.v(">>>>IntegralRechargeUrl", pageUrl + "Type=" + type + "&Phone=" + phone + "&Code=" + code);
            return pageUrl + "Type=" + type + "&Phone=" + phone + "&Code=" + code;
        }
    }


}
