/*
 * Gathers shared constants: menu labels, icon resource ids, page sizes, refresh tags, response
 * keys, a URL pattern and empty-list messages. The name and choices tables, like itemName and
 * functionIcons, are read together by matching index.
 */
package com.cymetix.supercode.bean;

import com.cymetix.supercode.R;

public class ConsBean {

    //农事操作
    public static final String OTHER_WORK = "其他作业";
    public static final String PICK = "采摘";
    public static final String PRODUCT_BATCH = "产品批次";
    public static final String ORG_TEST = "企业自检";
    public static final String THIRD_TEST = "第三方检测";
    public static final String SOW_SEED = "播种";
    public static final String FERTILIZE = "施肥";
    public static final String INJECT = "打药";

    //会员管理
    public static final String VIP_REGISTER = "会员注册";
    public static final String VIP_SCORE_SEARCH = "会员积分";
    public static final String VIP_LIST = "会员列表";
    public static final String GUIDE_LIST = "导购列表";
    public static final String GUIDE_SCORE_SEARCH = "导购积分查询";
    public static final String STORE_LIST = "门店列表";
    public static final String STORE_SCORE_SEARCH = "门店积分查询";

    //产品进出库
    public static final String PRODUCT_OUT = "产品出库";

    /**
     * Four label groups of six, nine, eight and eight entries; the rows of choices must keep the
     * same lengths and order, or a label gets the wrong icon or an index runs past its row.
     */
    public static final String[][] name = new String[][] {
            {"产品入库", "产品出库", "产品调仓", "产品退货", "窜货管理", "库存数据"},
            {"会员注册", "会员积分", "会员积分查询", "会员列表", "导购积分记录", "导购列表", "门店积分查询", "门店列表", "积分退货"},
            {"播种", "施肥", "打药", "其他作业", "采摘", "产品批次", "企业自检", "第三方检测"},
            {"服务申请", "我要溯源", "订单管理", "我的收入", "活动管理", "我的商城", "订单数据", "访问数据"}};

    // 与name中各项一一对应的图标资源
    public static final int[][] choices = {
            {2130903222, R.mipmap.icon_dzm_left_menu_product_o, 2130903225,
                    2130903224, 2130903271, 2130903095},
            {R.mipmap.icon_dzm_right_menu_register_o, R.mipmap.icon_dzm_right_menu_integeral_o, 2130903238,
                    R.mipmap.icon_dzm_right_menu_list_o, R.mipmap.icon_dzm_left_menu_integral_o, R.mipmap.icon_dzm_left_menu_gobuy_list_o,
                    2130903255, R.mipmap.icon_dzm_left_menu_shop_list_o, 2130903233},
            {R.mipmap.icon_dzm_right_menu_seeding_o, R.mipmap.icon_dzm_left_menu_fertilization_o, R.mipmap.icon_dzm_right_menu_medicine_o,
                    R.mipmap.icon_dzm_right_menu_others_o,
                    R.mipmap.icon_dzm_right_menu_pick_o, R.mipmap.icon_dzm_left_menu_otherjob_o, R.mipmap.icon_dzm_right_menu_self_check_o,
                    R.mipmap.icon_dzm_right_menu_third_check_o},
            {2130903244, 2130903167, 2130903210,
                    2130903165, 2130903042, 2130903166,
                    2130903209, 2130903286}
    };


    /**
     * Page sizes of twenty and ten items.
     */
    public final static int PAGE_SIZE = 20;
    public final static int PAGE_SIZE_TEN = 10;
    public final static String TAG_FIRST = "first";                                    //列表第一次刷新
    public final static String TAG_AFTER = "after";                                    //列表第之后刷新


    /**
     * Keys for the data and rows parts of a response.
     */
    public final static String RESPONSE_DATA = "Data";
    public static final int NO_PAGE = -2;
    public final static String RESPONSE_ROWS = "Rows";
    /**
     * Matches a run of letters, then "://", then non-whitespace up to the first space; the pattern
     * is unanchored, so Matcher.find can locate a URL inside longer text.
     */
    public static final String WEB_REGEX = "[a-zA-z]+://\\S*";


    // 与itemName中各项一一对应的图标资源
    public static final int[] functionIcons = {R.mipmap.icon_dzm_secondary_menu_scan, 2130903172, 2130903173};
    /**
     * Must stay index-aligned with functionIcons; the scan icon at index 0 is the resource
     * WorkChildAdapter checks on a list's first item to pick its restyled layout.
     */
    public static final String[] itemName = {"扫一扫", "防伪查询", "防伪统计"};

    public static final String NO_DATA_TIPS = "亲,没有更多的数据了!";

    public static final String NO_RECORD_TIPS = "亲,没有对应记录!";

}
