/*
 * Holds the string keys, function names and numeric result codes the app shares, as compile-time
 * constants. Each value is a literal or another constant, so the compiler copies it into every
 * class that reads it; changing one means recompiling those classes too. Several names carry the
 * same string and are therefore interchangeable as keys.
 */
package com.cymetix.supercode.constants;

/**
 * @describe 放置key
 */
public final class Keys {
    /**
     * Private, and with the class final, this leaves the class as a holder of constants that
     * cannot be instantiated or extended.
     */
    private Keys() {
    }

    // CLIENT
    public static final String KEY_CLIENT = "client";
    /**
     * Same string as KEY_CLIENT, so both names address one entry.
     */
    public static final String KEY_DEVICE = "client";

    // guide info
    public static final String KEY_NAME = "Name";
    public static final String KEY_PHONE = "Phone";
    public static final String KEY_STATUS = "Status";

    //user info
    public static final String USER_INFO = "UserInfo";
    /**
     * USER_ID, USER_NAME, ORG_ID and CORP_ID equal KEY_USERID, KEY_USERNAME, KEY_ORGID and
     * KEY_CORPID below, so either set addresses the same fields.
     */
    public static final String USER_ID = "UserID";
    public static final String USER_NAME = "UserName";
    public static final String ORG_ID = "OrgID";
    public static final String CORP_ID = "CorpID";

    // function key
    public static final String KEY_FUNCTION = "function";

    // function
    public static final String VIP_LIST = "CustomerList";
    public static final String VIP_ADD = "CustomerAdd";
    public static final String VIP_EDIT = "CustomerEdit";
    /**
     * Refers to VIP_ADD instead of a literal, so registering and adding a customer share one
     * function value, and any change to VIP_ADD carries over.
     */
    public static final String VIP_REGISTER = VIP_ADD;
    public static final String VIP_SCORE_SEARCH = "CustomerIntegral";
    public static final String STORE_LIST = "ShopList";
    public static final String STORE_SCORE_SEARCH = "ShopIntegralList";

    public static final String KEY_USERNAME = "UserName";
    public static final String KEY_USERID = "UserID";
    public static final String KEY_ROLEID = "RoleID";
    public static final String KEY_ROLENAME = "RoleName";
    public static final String KEY_CORPID = "CorpID";
    public static final String KEY_ORGID = "OrgID";
    public static final String KEY_ORGNAME = "OrgName";

    public static final String KEY_USERIDBYTAG = "UserIDByTag";

    public static final String KEY_ORGIDBYTAG = "OrgIDByTag";


    //SERVICE FOR RESULT
    public static final String KEY_RESULT = "Result";
    /**
     * Lowercase unlike the other result keys, and the same string as KEY_VALCODE, so both names
     * match one entry.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_ERROR = "Error";
    public static final String KEY_DATA = "Data";



    //LOGIN USER NAME
    public static final String KEY_USER = "loginName";
    //LOGIN USER PASSWORD
    public static final String KEY_PWD = "password";
    //LOGIN PASSWORD
    public static final String KEY_OLD_PSW = "oldPwd";
    public static final String KEY_NEW_PSW = "newPwd";
    //SERVICE CALL-RETURN FORCE CODE
    public static final int CODE_ERROR_AGR = 0;

    /**
     * Codes from CODE_ERROR_AGR to CODE_VAILDCODE_ERROR_AGR: 1 means success, 0 a general error,
     * and negative values parameter, token and validation-code errors, so success must be tested
     * as equal to 1, not as non-zero.
     */
    public static final int CODE_SUCCESS_AGR = 1;

    public static final int CODE_PARAM_ERROR_AGR = -1;

    public static final int CODE_TOKEN_ERROR = -2;

    public static final int CODE_VAILDCODE_ERROR_AGR = -3;


    //SERVICE CALL-RETURN HTTP CODE
    public static final int CODE_SUCCESS = 200;

    /**
     * These are the standard HTTP status numbers 200 OK, 400 Bad Request, 401 Unauthorized and 500
     * Internal Server Error; by name they pair with 1, -1, -3 and 0 above, and -2 has no partner.
     */
    public static final int CODE_PARAM_ERROR = 400;

    public static final int CODE_VAILDCODE_ERROR = 401;

    public static final int CODE_ERROR = 500;


    //VALIDATION
    public static final String KEY_VALCODE = "code";
    public static final String KEY_ACCOUNT = "Account";
    /**
     * KEY_MOBILE and PHONE differ from KEY_PHONE in wording or case; String keys match
     * case-sensitively, so "phone" and "Phone" are separate entries.
     */
    public static final String KEY_MOBILE = "mobile";
    public static final String PHONE = "phone";
    public static final String KEY_CID = "cid";

    //SERVICE BASIC
    public static final String ENCODE = "UTF-8";
    public static final String KEY_CORPNAME = "corpname";
    /**
     * Same string as KEY_USER.
     */
    public static final String KEY_LOGINNAME = "loginName";
    //SERVICE FUNC
    public static final String SHARE_DATA = "shareData";
    /**
     * Differs from KEY_NAME only in case, so it is a separate key; KEY_AUTHCOM_NAME below equals
     * KEY_NAME.
     */
    public static final String KEY_NAME_LOWCASE = "name";
    public static final String KEY_AUTHCOM_NAME = "Name";



    // item info
    public static final String KEY_RID = "rid";
    public static final String KEY_THUMBNAIL = "thumbnail";
    public static final String KEY_SHIPPING = "shipping";
    public static final String KEY_OID = "oid";
    public static final String KEY_ID = "id";
    public static final String KEY_STOCK = "stock";
    public static final String KEY_URL = "Url";
    /**
     * Capitalised counterpart of the lowercase KEY_CORPNAME; in these item keys the casing of each
     * string is part of the key.
     */
    public static final String KEY_CORPNAME_UPCASE = "CorpName";
    public static final String KEY_PID = "PID";
    public static final String KEY_PRICE = "price";
    public static final String KEY_COLOR = "color";
    public static final String KEY_SPEC = "spec";
    public static final String KEY_NUM = "Num";

    // record
    public static final String KEY_RECORD = "Records";
    public static final String KEY_TYPE = "Type";

    // submit Info
    public static final String KEY_CUSTOM_MODEL = "CustomFunction";

    public static final int NO_IMAGE = 1;
    public static final String KEY_LICENSEPIC = "licensePic";
    public static final String KEY_INTRO = "Intro";
    public static final String KEY_ORGANIZEPIC = "organizePic";
    public static final String KEY_TAXPIC ="taxPic";
    // recordInfo
    public static final String KEY_ITEM_LIST ="ItemList";
    // picture size
    public static final String SV_IMG_WIDTH = "TImgWight";
    public static final String SV_IMG_HEIGHT ="TImgHeight";

    //org detail info
    public static final String KEY_ADDRESS ="Address";

    public static final String KEY ="Key";
    public static final String KEY_TOKEN ="Token";
    // guide info
    public static final String GUIDE_LIST = "GuideList";
    /**
     * Tags has constants with the same names GUIDE_ADD and GUIDE_EDIT but the values "add" and
     * "edit", so the class prefix decides which is meant.
     */
    public static final String GUIDE_ADD = "GuideAdd";
    public static final String GUIDE_EDIT = "GuideEdit";
    public static final String GUIDE_SCORE_SEARCH = "GuideIntegralList";
    //base info
    public static final String SV_DATA = "svData";
    public static final String SV_FILE = "file";
    public static final String SV_GPS = "gps";
    public static final String SV_IMAGE = "svImage";
    /**
     * Same "SVData" string as KEY_SV_DATA, differing only in case from SV_DATA's "svData".
     */
    public static final String SV_QUERY_RESULT = "SVData";

    //种植数据
    public static final String SOW_SEED =  "SowSeedAdd";
    /**
     * Like SOW_SEED above, these are function names for planting records; all but PRODUCT_OUT end
     * in Add, like VIP_ADD.
     */
    public static final String FERTILIZE = "ApplyFertilizerAdd";
    public static final String INJECT = "SprayPesticideAdd";
    public static final String ORG_TEST = "InternalTestingAdd";
    public static final String THIRD_TEST = "ThirdpartyTestingAdd";
    public static final String OTHER_WORK = "OtherFarmingAdd";
    public static final String PICK = "PickAdd";
    public static final String PRODUCT_OUT = "BillStockOut";
    public static final String PRODUCT_BATCH="LogisticsProductBatchAdd";
    public static final String KEY_DETAIL = "detail";
    public static final String KEY_ITEM = "Item";
    public static final String KEY_USAGE = "usage";
    public static final String KEY_PRODUCT_NAME = "ProductName";
    public static final String KEY_ITEMS = "Items";
    public static final String KEY_SUBITEMS = "SubItems";

    public static final String KEY_STARTTIME = "StartTime";
    public static final String KEY_ENDTIME = "EndTime";
    public static final String KEY_ORDER = "Order";
    //UserInfo
    public static final String KEY_POWERCODE = "PowerCode";

    public static final String KEY_ORDER_TYPE = "orderType";
    public static final String KEY_ORDER_FIELD = "orderField";

    //list scroll
    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final String KEY_PAGE_NUM = "pageNum";
    public static final String KEY_KEYWORD = "keyWord";

    public static final String KEY_ACTIVITYS = "activitys";
    public static final String KEY_VERSION="version";

    public static final String KEY_POINTS = "points";
    public static final String KEY_GO = "go";

    public static final String KEY_SV_DATA = "SVData";

    public static final String KEY_TARGET_TYPE = "targetType";
    public static final String KEY_INDEX = "index";

}
