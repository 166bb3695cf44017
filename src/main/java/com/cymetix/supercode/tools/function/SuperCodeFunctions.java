/*
 * Constant pairs for the row actions on members, stores and guides: element 0 is checked against
 * the user's permission codes and element 1 is the menu text.
 */
package com.cymetix.supercode.tools.function;

/**
 * 会员、门店、导购的操作项：{权限码, 菜单名}
 */
public class SuperCodeFunctions {

    public static final String[] CUSTOMER_DETAIL = {"CustomerDetail", "详情"};
    public static final String[] CUSTOMER_EDIT = {"CustomerEdit", "编辑"};
    public static final String[] CUSTOMER_CHANGE_STATUS = {"CustomerChangeStatus", "变更"};
    public static final String[] CUSTOMER_RESET_PASSWORD = {"CustomerResetPassword", "重置密码"};
    public static final String[] CUSTOMER_DELETE = {"CustomerDelete", "删除"};

    public static final String[] SHOP_DETAIL = {"ShopDetail", "详情"};
    public static final String[] SHOP_EDIT = {"ShopEdit", "编辑"};
    public static final String[] SHOP_CHANGE_STATUS = {"ShopChangeStatus", "变更"};
    public static final String[] SHOP_DELETE = {"ShopDelete", "删除"};

    /**
     * The guide "detail" slot actually carries the GuideIntegralList code with the label 查看积分记录,
     * so for guides this action opens the points record.
     */
    public static final String[] GUIDE_DETAIL = {"GuideIntegralList", "查看积分记录"};
    public static final String[] GUIDE_EDIT = {"GuideEdit", "编辑"};
    public static final String[] GUIDE_CHANGE_STATUS = {"GuideChangeStatus", "变更"};
    public static final String[] GUIDE_RESET_PASSWORD = {"GuideResetPassword", "重置密码"};
    /**
     * The guide "delete" slot holds the GuideIntegralClear code and the 积分清零 label, so this action
     * clears points.
     */
    public static final String[] GUIDE_DELETE = {"GuideIntegralClear", "积分清零"};
}
