/*
 * Builds a workspace screen from two parts. One is a list of pages of function tiles: the
 * workspace data minus its first two items, plus custom functions from the host activity's intent,
 * plus a final share tile. The other is a grid of navigation tiles. Tapping a grid tile posts its
 * icon id on the default EventBus under the tag "work", and jump, which subscribes to that tag,
 * picks the screen to open from that id. Custom functions get counter ids, and map keeps them so
 * the default branch can pass the matching entity to ShareActivity.
 */
package com.cymetix.supercode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.cymetix.supercode.R;
import com.cymetix.supercode.adapter.WorkChildAdapter;
import com.cymetix.supercode.adapter.WorkParentAdapter;
import com.cymetix.supercode.bean.UserInfoBean;
import com.cymetix.supercode.bean.WorkChildBean;
import com.cymetix.supercode.constants.HttpPath;
import com.cymetix.supercode.ui.ExerciseActivity;
import com.cymetix.supercode.ui.InComeActivity;
import com.cymetix.supercode.ui.LogisticsSystem.DeliverGoodsActivity;
import com.cymetix.supercode.ui.OrderManagerActivity;
import com.cymetix.supercode.ui.SVQueryResultActivity;
import com.cymetix.supercode.ui.ShareActivity;
import com.cymetix.supercode.ui.TraceActivity;
import com.cymetix.supercode.ui.TraceServiceActivity;
import com.cymetix.supercode.ui.WebActivity;
import com.cymetix.supercode.ui.agricultureProduct.ProductBatchActivity;
import com.cymetix.supercode.ui.agricultureProduct.SeedActivity1;
import com.cymetix.supercode.ui.customerSystem.CustomerAddActivity;
import com.cymetix.supercode.ui.activity.vip.VipIntegralActivity;
import com.cymetix.supercode.ui.customerSystem.CustomerIntegralQueryActivity;
import com.cymetix.supercode.ui.customerSystem.CustomerListActivity;
import com.cymetix.supercode.ui.guide.GuideDataActivity;
import com.cymetix.supercode.ui.guide.GuideIntegralQueryActivity;
import com.cymetix.supercode.ui.store.StoresIntegralQueryActivity;
import com.cymetix.supercode.ui.store.StoresManagerActivity;
import com.cymetix.supercode.utils.FunctionUtils;
import com.cymetix.supercode.utils.activity.JumpUtils;
import com.cymetix.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The OnItemClickListener serves only the navigation grid, which is wired to it in initView.
 */
public class WorkspaceFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    /**
     * Adapter for the paged tile list; it receives pData, one inner list per page.
     */
    private WorkParentAdapter adapter;
    private ListView contentLv;
    private View view;

    /**
     * Adapter for the navigation grid, laid out with WorkChildAdapter.COLUMN_TWO.
     */
    private WorkChildAdapter tAdapter;
    private GridView functionGv;

    /**
     * The default EventBus, registered in initView and unregistered in onDestroy; onItemClick
     * posts on it and jump receives from it.
     */
    private EventBus bus;

    private ArrayList<WorkChildBean> cData;
    /**
     * The same list is handed to tAdapter, so a grid position maps straight to an entry here in
     * onItemClick.
     */
    private ArrayList<WorkChildBean> tData;
    //父数据源(存放子数据源即图片数据)
    private ArrayList<ArrayList<WorkChildBean>> pData;

    private WorkChildBean bean;


    /**
     * Counter for custom function ids; ++index increments before use, so the first custom function
     * gets 1 when the counter starts at 0. initData does not reset it.
     */
    private int index;

    /**
     * Custom function entities keyed by their counter id; the default branch of jump reads from
     * it.
     */
    private HashMap<Integer, UserInfoBean.CustomFunctionEntity> map;

    /**
     * 将数据源按每组9个拆分(会清空传入的数据源)
     */
    private ArrayList<ArrayList<WorkChildBean>> getSrc(ArrayList<WorkChildBean> data1)
    {
        // The page count is the ceiling of size/9. For example, 20 items give 20/9 = 2, plus 1 for
        // the remainder of 2, so 3 pages; 18 items give exactly 2; an empty list gives 0 pages and
        // an empty result.
        int count = data1.size() % 9 == 0 ? data1.size() / 9 : data1.size() / 9 + 1;

        ArrayList<ArrayList<WorkChildBean>> total = new ArrayList<>();

        for (int i = 0; i < count; i++)
        {
            ArrayList<WorkChildBean> temp = new ArrayList<>();

            for (int j = 0; j < 9; j++)
            {
                // The size check ends the last page early: with 20 items, the third page takes the
                // 2 that are left and then breaks.
                if (data1.size() > 0)
                {
                    // The head is always taken and then removed, so the input shrinks as the pages
                    // fill, and each remove(0) shifts the rest of the ArrayList down.
                    temp.add(data1.get(0));
                    data1.remove(0);
                }
                else
                {
                    break;
                }
            }
            // Each page is added even when it is only partly full, so only the last page can hold
            // fewer than 9 tiles.
            total.add(temp);
        }
        return total;
    }

    private void initData()
    {
        // map is rebuilt on each call, so jump finds only the entries added below.
        map = new HashMap<>();

        ArrayList<WorkChildBean> workspaceData = FunctionUtils.getWorkspaceData(getActivity());

        //去掉前两项
        if (workspaceData.size() >= 2)
        {
            // The second remove(0) takes what was the third item, because the first removal shifts
            // everything down by one.
            workspaceData.remove(0);
            workspaceData.remove(0);
        }
        else if (workspaceData.size() == 1)
        {
            // A single item is removed on its own; an empty list skips both branches, so remove(0)
            // never runs on it.
            workspaceData.remove(0);
        }

        //处理自定义分享
        ArrayList<UserInfoBean.CustomFunctionEntity> list = getActivity().getIntent().getParcelableArrayListExtra("CustomFunction");
        // The list comes from the host activity's intent extra "CustomFunction"; a missing extra
        // gives null, which is skipped just like an empty list.
        if (list != null && list.size() > 0)
        {
            for (UserInfoBean.CustomFunctionEntity li : list)
            {
                // Each custom function becomes a tile whose id is the next counter value, built
                // from the entity's name and icon URL. For example, with index at 0, two functions
                // get ids 1 and 2, and map gets the same two keys.
                workspaceData.add(new WorkChildBean(++index, li.getName(), li.getIconUrl()));
                map.put(index, li);
            }
        }

        // The share tile is appended after the custom functions, so it is the last tile of the
        // last page; it is built with R.mipmap.icon_share, the same value jump checks for its
        // share case.
        workspaceData.add(new WorkChildBean(R.mipmap.icon_share, "share"));
        pData = getSrc(workspaceData);

        // Navigation items are not split into pages; the grid shows the whole list.
        tData = FunctionUtils.getNavigationData(getActivity());
    }

    private void initView()
    {
        // Both views are looked up inside view, so onCreateView must assign that field before
        // calling this method.
        contentLv = (ListView) view.findViewById(R.id.lv_workspace_fg);
        adapter = new WorkParentAdapter(pData, getActivity());
        // The ListView is given adapter.getAdapter(), not the WorkParentAdapter itself.
        contentLv.setAdapter(adapter.getAdapter());

        functionGv = (GridView) view.findViewById(R.id.gv_workspace_fg);
        tAdapter = new WorkChildAdapter(tData, getActivity(), WorkChildAdapter.COLUMN_TWO);
        functionGv.setAdapter(tAdapter.getAdapter());
        // Only the grid gets this fragment as its click listener; no listener is set on the list
        // here.
        functionGv.setOnItemClickListener(this);

        bus = EventBus.getDefault();
        // Once registered, jump receives every post tagged "work" on the default bus from any
        // sender, not only from onItemClick.
        bus.register(this);
    }

    // img 为功能图标的资源 id,自定义功能使用其序号
    @Subscriber(tag = "work")
    public void jump(int img)
    {
        // Each case only chooses the target class and the extras handed to JumpUtils; any id not
        // listed falls through to the default branch.
        switch (img)
        {
            case 2130903042:
                JumpUtils.startActivity(getActivity(), ExerciseActivity.class, false);
                break;
            case 2130903074:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case 2130903075:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case R.mipmap.icon_dzm_right_menu_pick_o:
                // SeedActivity1 serves several workflows; what differs between them is the
                // HttpPath params map passed along, here the collect params.
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getCollectParams());
                break;
            case 2130903095:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case R.mipmap.icon_dzm_left_menu_fertilization_o:
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getFertilizeParams());
                break;
            case R.mipmap.icon_dzm_left_menu_gobuy_list_o:
                JumpUtils.startActivity(getActivity(), GuideDataActivity.class, false);
                break;
            case R.mipmap.icon_dzm_left_menu_integral_o:
                JumpUtils.startActivity(getActivity(), GuideIntegralQueryActivity.class, false);
                break;
            case R.mipmap.icon_share:
                // The share tile appended in initData lands here and opens SVQueryResultActivity
                // with null extras.
                JumpUtils.startActivity(getActivity(), SVQueryResultActivity.class, null);
                break;
            case R.mipmap.icon_dzm_right_menu_medicine_o:
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getInjectParams());
                break;
            case 2130903165:
                JumpUtils.startActivity(getActivity(), InComeActivity.class, false);
                break;
            case 2130903166:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case 2130903167:
                JumpUtils.startActivity(getActivity(), TraceActivity.class, false);
                break;
            case 2130903171:
                JumpUtils.startActivity(getActivity(), ExerciseActivity.class, false);
                break;
            case 2130903172:
                // This case alone uses startActivityWithData, sending HttpPath's counterfeit
                // params to WebActivity.
                JumpUtils.startActivityWithData(getActivity(), WebActivity.class, HttpPath.getCounterfeitParams());
                break;
            case 2130903173:
                // Opens the capture screen for a result, with request code 5 and "work" as the
                // extra argument.
                JumpUtils.startActivityForResult(getActivity(), MipcaActivityCapture.class, 5, "work");
                break;
            case R.mipmap.icon_dzm_left_menu_pick:
                // Same target and params as the icon_dzm_right_menu_pick_o case, so either icon
                // opens the same collect screen.
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getCollectParams());
                break;
            case R.mipmap.icon_dzm_left_menu_fertilization:
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getFertilizeParams());
                break;
            case R.mipmap.icon_dzm_left_menu_integral:
                JumpUtils.startActivity(getActivity(), GuideIntegralQueryActivity.class, false);
                break;
            case R.mipmap.icon_dzm_left_menu_gobuy_list:
                JumpUtils.startActivity(getActivity(), GuideDataActivity.class, false);
                break;
            case R.mipmap.icon_dzm_left_menu_medicine:
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getInjectParams());
                break;
            case 2130903179:
                JumpUtils.startActivity(getActivity(), InComeActivity.class, false);
                break;
            case 2130903180:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case 2130903181:
                JumpUtils.startActivity(getActivity(), TraceActivity.class, false);
                break;
            case 2130903182:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case 2130903183:
                JumpUtils.startActivity(getActivity(), OrderManagerActivity.class, false);
                break;
            case R.mipmap.icon_dzm_primary_menu_self_check:
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getEnterpriseCheckParams());
                break;
            case R.mipmap.icon_dzm_primary_menu_others:
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getOtherWorkParams());
                break;
            case R.mipmap.icon_dzm_right_menu_batch:
                // The batch screen gets HttpPath.getProductBatchParams; the
                // icon_dzm_left_menu_otherjob_o case further down opens it with the same params.
                JumpUtils.startActivity(getActivity(), ProductBatchActivity.class, HttpPath.getProductBatchParams());
                break;
            case 2130903187:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case R.mipmap.icon_dzm_primary_menu_product:
                JumpUtils.startActivity(getActivity(), DeliverGoodsActivity.class, false);
                break;
            case 2130903189:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case 2130903190:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case R.mipmap.icon_dzm_secondary_menu_scan:
            {
                // This local map shadows the field map; it only carries type=work to the capture
                // screen, which is started here without a request code.
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "work");
                JumpUtils.startActivity(getActivity(), MipcaActivityCapture.class, map);
                break;
            }
            case 2130903192:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case R.mipmap.icon_dzm_primary_menu_seeding:
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getSeedParams());
                break;
            case 2130903194:
                JumpUtils.startActivity(getActivity(), TraceServiceActivity.class, false);
                break;
            case 2130903195:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case R.mipmap.icon_dzm_left_menu_shop_list:
                JumpUtils.startActivity(getActivity(), StoresManagerActivity.class, false);
                break;
            case 2130903197:
                JumpUtils.startActivity(getActivity(), StoresIntegralQueryActivity.class, false);
                break;
            case R.mipmap.icon_dzm_left_menu_test:
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getThirdCheckParams());
                break;
            case 2130903199:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case R.mipmap.icon_dzm_primary_menu_list:
                JumpUtils.startActivity(getActivity(), CustomerListActivity.class, false);
                break;
            case R.mipmap.icon_dzm_primary_menu_register:
                JumpUtils.startActivity(getActivity(), CustomerAddActivity.class, false);
                break;
            case R.mipmap.icon_dzm_primary_menu_integral:
                JumpUtils.startActivity(getActivity(), VipIntegralActivity.class, false);
                break;
            case 2130903203:
                JumpUtils.startActivity(getActivity(), CustomerIntegralQueryActivity.class, false);
                break;
            case 2130903204:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case 2130903209:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case 2130903210:
                JumpUtils.startActivity(getActivity(), OrderManagerActivity.class, false);
                break;
            case R.mipmap.icon_dzm_right_menu_self_check_o:
                // Each named icon case from here on opens the same screen with the same params as
                // an earlier case; this one matches icon_dzm_primary_menu_self_check.
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getEnterpriseCheckParams());
                break;
            case R.mipmap.icon_dzm_right_menu_others_o:
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getOtherWorkParams());
                break;
            case R.mipmap.icon_dzm_left_menu_otherjob_o:
                JumpUtils.startActivity(getActivity(), ProductBatchActivity.class, HttpPath.getProductBatchParams());
                break;
            case 2130903222:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case R.mipmap.icon_dzm_left_menu_product_o:
                JumpUtils.startActivity(getActivity(), DeliverGoodsActivity.class, false);
                break;
            case 2130903224:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case 2130903225:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case 2130903233:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case 2130903238:
                JumpUtils.startActivity(getActivity(), CustomerIntegralQueryActivity.class, false);
                break;
            case R.mipmap.icon_dzm_right_menu_seeding_o:
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getSeedParams());
                break;
            case 2130903244:
                JumpUtils.startActivity(getActivity(), TraceServiceActivity.class, false);
                break;
            case R.mipmap.icon_dzm_left_menu_shop_list_o:
                JumpUtils.startActivity(getActivity(), StoresManagerActivity.class, false);
                break;
            case 2130903255:
                JumpUtils.startActivity(getActivity(), StoresIntegralQueryActivity.class, false);
                break;
            case R.mipmap.icon_dzm_right_menu_third_check_o:
                JumpUtils.startActivity(getActivity(), SeedActivity1.class, HttpPath.getThirdCheckParams());
                break;
            case 2130903271:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            case R.mipmap.icon_dzm_right_menu_list_o:
                JumpUtils.startActivity(getActivity(), CustomerListActivity.class, false);
                break;
            case R.mipmap.icon_dzm_right_menu_register_o:
                JumpUtils.startActivity(getActivity(), CustomerAddActivity.class, false);
                break;
            case R.mipmap.icon_dzm_right_menu_integeral_o:
                JumpUtils.startActivity(getActivity(), VipIntegralActivity.class, false);
                break;
            case 2130903286:
                JumpUtils.startActivity(getActivity(), null, false);
                break;
            default:
                // Custom function tiles are meant to arrive here through their counter id, and the
                // entity found for that id is passed to ShareActivity under the key "shareData".
                Bundle bundle = new Bundle();
                // map.get gives null for an id that was never put there, and that null is what
                // gets stored as shareData.
                bundle.putParcelable("shareData", map.get(img));
                JumpUtils.startActivity(getActivity(), ShareActivity.class, "shareData", bundle);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflating with a null root means the layout's root params are not resolved against
        // container; the field is set first because initView reads it.
        view = inflater.inflate(R.layout.fragment_workspace, null);
        initData();
        initView();
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes the registration made in initView so that jump stops receiving "work" posts once
        // the fragment is destroyed.
        bus.unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Posts the tapped item's icon id with the tag "work"; it reaches jump through the bus
        // rather than by a direct call, so any other subscriber registered for that tag would
        // receive it too.
        bus.post(tData.get(position).getImg(), "work");
    }
}
