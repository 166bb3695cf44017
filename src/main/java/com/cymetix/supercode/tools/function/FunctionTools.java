/*
 * Decides which menu entries and action labels the app shows by checking permission codes stored
 * in shared preferences. Each list builder first reloads the codes into the shared singleton
 * cache, then walks parallel arrays from FunctionArrays or SuperCodeFunctions. For each code the
 * user holds, it builds a Work or label taken from the same index of those arrays. Several
 * builders add a "toBeContinue" placeholder when exactly one entry results. The home-screen
 * builder also adds server-defined custom functions loaded from a second preference.
 */
package com.cymetix.supercode.tools.function;

import android.content.Context;
import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.cymetix.UserEntity;
import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.Work;
import com.cymetix.supercode.net.response.GetLoginResponse;
import com.cymetix.supercode.tools.CacheInfoManager;
import com.cymetix.supercode.tools.JsonTools;
import com.cymetix.supercode.tools.ListTools;
import com.cymetix.supercode.ui.IApplication;
import com.cymetix.supercode.ui.activity.batch.ProductBatchListActivity;
import com.cymetix.supercode.ui.activity.trace.TraceProductBatchsActivity;
import com.cymetix.supercode.ui.activity.trace.batch.ProductBatchsActivity;
import com.cymetix.supercode.ui.activity.unupLoad.UnUploadActivity;
import com.cymetix.supercode.ui.activity.vip.VipIntegralActivity;
import com.cymetix.supercode.ui.activity.vip.VipRegisterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the cached permission codes and custom functions; reach it only through
 * getInstance so every screen reads the same cache.
 */
public class FunctionTools {
	
	/**
	 * Taken from the application once, when the singleton is constructed, and used for every
	 * preference read.
	 */
	private final Context context = IApplication.getContext();
	
	private static FunctionTools instance;
	
	/**
	 * Cached permission codes; null until a load finds a non-empty stored string. Every list
	 * builder matches against this field.
	 */
	private List<String> powerCodes;
	
	/**
	 * Custom function entries parsed from preferences; stays null, or keeps its old value, when
	 * the stored JSON is empty.
	 */
	private List<GetLoginResponse.CustomFunction> customFunctions;
	
	/**
	 * Raw JSON last read for custom functions, kept alongside the parsed list.
	 */
	private String customFunctionJson;
	
	private FunctionTools() {}
	
	/**
	 * Creates the instance lazily; the second null check inside the lock stops two threads that
	 * both saw null from building two instances.
	 */
	public static FunctionTools getInstance() {
		if (instance == null) {
			synchronized (FunctionTools.class) {
				if (instance == null) {
					instance = new FunctionTools();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Rereads the "PowerCode" preference and parses it as a JSON string list, returning the cached
	 * field.
	 */
	public List<String> loadPowerCodes() {
		String powerJson = PreferencesUtils.getString(context, "PowerCode");
		// On an empty stored string the field is not cleared, so a list loaded earlier is still
		// returned.
		if (TextUtils.isEmpty(powerJson) == false) {
			powerCodes = JsonTools.jsonToList(powerJson, String.class);
		}
		return powerCodes;
	}
	
	/**
	 * Loads from preferences only when the cache is null or empty; otherwise answers from the
	 * cached list without rereading.
	 */
	public boolean hasPower(String powerCode) {
		if(ListUtils.isEmpty(powerCodes)){
			loadPowerCodes();
		}
		if(!ListUtils.isEmpty(powerCodes) && powerCodes.contains(powerCode))
			return true;
		else
			return false;
	}
	
	//验证用户权限
	public List<String> getPowerNames(List<String[]> methods){
		// Each entry of methods is a [code, label] pair and needs at least two elements. The label
		// is kept when the code is held, in input order. With no codes loaded the result is empty.
		List<String> names = new ArrayList<>();
		loadPowerCodes();
		if(!ListUtils.isEmpty(powerCodes)){
			for(int i= 0;i < methods.size();i++){
				if(powerCodes.contains(methods.get(i)[0])){
					names.add(methods.get(i)[1]);
				}
			}
		}
		return names;
	}
	
	//客户操作项
	public List<String> getCustomerNames(String customerStr){
		// Builds customer action labels in the fixed order detail, edit, change status, reset
		// password, delete, keeping only those whose code is held.
		List<String[]> methods = new ArrayList<>();
		methods.add(SuperCodeFunctions.CUSTOMER_DETAIL);
		methods.add(SuperCodeFunctions.CUSTOMER_EDIT);
		methods.add(SuperCodeFunctions.CUSTOMER_CHANGE_STATUS);
		methods.add(SuperCodeFunctions.CUSTOMER_RESET_PASSWORD);
		methods.add(SuperCodeFunctions.CUSTOMER_DELETE);
		List<String> names = new ArrayList<>();
		loadPowerCodes();
		if(!ListUtils.isEmpty(powerCodes)){
			for(int i= 0;i < methods.size();i++){
				if(powerCodes.contains(methods.get(i)[0])){
					//增加变量后   详情-变更  的字样
					if(methods.get(i)[0].equals("CustomerChangeStatus")){//变更
						// Writes the caller's text into the array referenced by
						// SuperCodeFunctions.CUSTOMER_CHANGE_STATUS itself rather than a copy, so
						// that array keeps the new label after this call.
						methods.get(i)[1] = customerStr;
					}
					names.add(methods.get(i)[1]);
				}
			}
		}
		return names;
	}
	//门店操作项
	public List<String> getShopNames(String shopStr) {
		// Same filtering as the customer list over four shop actions, with the status label
		// replaced by shopStr.
		List<String[]> methods = new ArrayList<>();
		methods.add(SuperCodeFunctions.SHOP_DETAIL);
		methods.add(SuperCodeFunctions.SHOP_EDIT);
		methods.add(SuperCodeFunctions.SHOP_CHANGE_STATUS);
		methods.add(SuperCodeFunctions.SHOP_DELETE);
		List<String> names = new ArrayList<>();
		loadPowerCodes();
		if (!ListUtils.isEmpty(powerCodes)) {
			for (int i = 0; i < methods.size(); i++) {
				if (powerCodes.contains(methods.get(i)[0])) {
					//增加变量后   详情-变更  的字样
					if(methods.get(i)[0].equals("ShopChangeStatus")){//变更
						methods.get(i)[1] = shopStr;
					}
					names.add(methods.get(i)[1]);
				}
			}
		}
		// These three labels are appended on every call, even when no permission codes are loaded,
		// so the result is never empty.
		names.add("\u67e5\u770b\u7ba1\u8f96\u533a\u57df");
		names.add("\u67e5\u770b\u6536\u8d27\u5730\u5740");
		names.add("\u67e5\u770b\u53d1\u8d27\u5730\u5740");
		return names;
	}

	//导购操作项
	public List<String> getGuideNames(String guideStr) {
		// Same filtering as the customer list over five guide actions; the status label is
		// replaced by guideStr.
		List<String[]> methods = new ArrayList<>();
		methods.add(SuperCodeFunctions.GUIDE_DETAIL);
		methods.add(SuperCodeFunctions.GUIDE_EDIT);
		methods.add(SuperCodeFunctions.GUIDE_CHANGE_STATUS);
		methods.add(SuperCodeFunctions.GUIDE_RESET_PASSWORD);
		methods.add(SuperCodeFunctions.GUIDE_DELETE);
		List<String> names = new ArrayList<>();
		loadPowerCodes();
		if (!ListUtils.isEmpty(powerCodes)) {
			for (int i = 0; i < methods.size(); i++) {
				if (powerCodes.contains(methods.get(i)[0])) {
					//增加变量后   详情-变更  的字样
					if(methods.get(i)[0].equals("GuideChangeStatus")){//变更
						methods.get(i)[1] = guideStr;
					}
					names.add(methods.get(i)[1]);
				}
			}
		}
		return names;
	}
	
	/**
	 * Reads the "CustomFunction" preference into both fields. Parsing happens only for non-empty
	 * JSON, so an empty preference leaves customFunctions as it was.
	 */
	public void loadCustomFunctions(){
		customFunctionJson = PreferencesUtils.getString(context, "CustomFunction");
		if(!TextUtils.isEmpty(customFunctionJson))
			customFunctions = JsonTools.jsonToList(customFunctionJson, GetLoginResponse.CustomFunction.class);
	}
	
	// region ---- 功能权限验证 ----	
	
	//各种类型功能权限
	public List<Work> getFunctionWorks() {
		// The label, count and activity arrays are indexed with the position of the matched
		// action. Each must be at least as long as stockBillActions, or the lookup throws.
		loadPowerCodes();
		List<Work> works;
		String STOCKBILL_LABELS[] = FunctionArrays.recentDayLabels;
		List<Integer> STOCKBILL_COUNT = FunctionArrays.historyList;
		String STOCKBILL_FUNCTIONS[] = FunctionArrays.stockBillActions;
		Class<?>[] STOCKBILL_ACTIVITIES = FunctionArrays.deliverActivities;
		if(!ListUtils.isEmpty(powerCodes)){
			works = new ArrayList<>();
			for(int i =0;i<STOCKBILL_FUNCTIONS.length;i++){
				if(powerCodes.contains(STOCKBILL_FUNCTIONS[i])){
					Work work = new Work();
					work.setFuctionCode(STOCKBILL_FUNCTIONS[i]);
					work.setFunctionStr(STOCKBILL_LABELS[i]);
					// The count comes from a List, not an array, so a short list throws
					// IndexOutOfBoundsException rather than ArrayIndexOutOfBoundsException.
					work.setFunctionCount(STOCKBILL_COUNT.get(i));
					work.setGotoClass(STOCKBILL_ACTIVITIES[i]);
					works.add(work);
				}
			}
		}else{
			works = new ArrayList<>();
		}
		return works;
	}
	
	/**
	 * Adds the integral entry at menu index i. Any of three integral-list codes gives the normal
	 * label and activity; otherwise holding only CustomerIntegral gives a fixed label that opens
	 * VipIntegralActivity.
	 */
	void addIntegralWork(int i, List<Work> works){
		if(ListTools.contains("CustomerIntegralList", powerCodes) || ListTools.contains("GuideIntegralList", powerCodes) || ListTools.contains("ShopIntegralList", powerCodes) || ListTools.contains("CustomerIntegral", powerCodes)){
			// List codes win over the plain recharge code. For example, holding GuideIntegralList
			// and CustomerIntegral yields the array's label and activity, not VipIntegralActivity.
			if(ListTools.contains("CustomerIntegralList", powerCodes) || ListTools.contains("GuideIntegralList", powerCodes) || ListTools.contains("ShopIntegralList", powerCodes)){
				Work work = new Work();
				work.setFuctionCode(FunctionArrays.memberMenuActions[i]);
				work.setFunctionStr(FunctionArrays.memberMenuLabels[i]);
				work.setFunctionImgId(FunctionArrays.vipIcons[i]);
				work.setGotoClass(FunctionArrays.memberActivities[i]);
				works.add(work);
			}else if(ListTools.contains("CustomerIntegral", powerCodes)){
				Work work = new Work();
				work.setFuctionCode(FunctionArrays.memberMenuActions[i]);
				work.setFunctionStr("\u79ef\u5206\u5145\u503c");
				work.setFunctionImgId(FunctionArrays.vipIcons[i]);
				work.setGotoClass(VipIntegralActivity.class);
				works.add(work);
			}
		}
	}
	
	/**
	 * Calls contains directly on powerCodes, so the cache must be non-null before this runs.
	 * CustomerList gives the normal entry; CustomerAdd alone gives a fixed label that opens
	 * VipRegisterActivity.
	 */
	void addMemberWork(int i, List<Work> works){
		if(powerCodes.contains("CustomerList") || powerCodes.contains("CustomerAdd")){
			if(powerCodes.contains("CustomerList")){
				Work work = new Work();
				work.setFuctionCode(FunctionArrays.memberMenuActions[i]);
				work.setFunctionStr(FunctionArrays.memberMenuLabels[i]);
				work.setFunctionImgId(FunctionArrays.vipIcons[i]);
				work.setGotoClass(FunctionArrays.memberActivities[i]);
				works.add(work);
			}else if(powerCodes.contains("CustomerAdd")){
				Work work = new Work();
				work.setFuctionCode(FunctionArrays.memberMenuActions[i]);
				work.setFunctionStr("\u4f1a\u5458\u6ce8\u518c");
				work.setFunctionImgId(FunctionArrays.vipIcons[i]);
				work.setGotoClass(VipRegisterActivity.class);
				works.add(work);
			}
		}
	}
	
	/**
	 * Builds the unuploaded-data menu from the batch route keys and their parallel label, icon and
	 * activity arrays. The result is empty when no codes are loaded.
	 */
	public List<Work> getUnUploadWorks() {
		List<Work> works = new ArrayList<>();
		loadPowerCodes();
		if(!ListUtils.isEmpty(powerCodes)){
			String BATCH_FUNCTIONS[] = FunctionArrays.batchRouteKeys;
			String BATCH_LABELS[] = FunctionArrays.batchLabelNames;
			int BATCH_DRAWABLES[] = FunctionArrays.batchUnuploadIcons;
			Class<?>[] BATCH_ACTIVITIES = FunctionArrays.batchUnuploadActivities;
			for(int i =0;i<BATCH_FUNCTIONS.length;i++){
				if(powerCodes.contains(BATCH_FUNCTIONS[i])){
					Work work = new Work();
					work.setFuctionCode(BATCH_FUNCTIONS[i]);
					work.setFunctionStr(BATCH_LABELS[i]);
					work.setFunctionImgId(BATCH_DRAWABLES[i]);
					work.setGotoClass(BATCH_ACTIVITIES[i]);
					works.add(work);
				}
			}
		}
		return works;
	}
	
	/**
	 * Offline home menu: matched batch entries, then the unuploaded-data entry, then possibly a
	 * placeholder.
	 */
	public List<Work> getOfflineHomeWorks() {
		List<Work> works = new ArrayList<>();
		loadPowerCodes();
		if(!ListUtils.isEmpty(powerCodes)){
			String BATCH_FUNCTIONS[] = FunctionArrays.batchListKeys;
			String BATCH_LABELS[] = FunctionArrays.batchListLabels;
			int BATCH_DRAWABLES[] = FunctionArrays.batchListIcons;
			Class<?>[] BATCH_ACTIVITIES = FunctionArrays.batchListActivities;
			for(int i =0;i<BATCH_FUNCTIONS.length;i++){
				if(powerCodes.contains(BATCH_FUNCTIONS[i])){
					Work work = new Work();
					work.setFuctionCode(BATCH_FUNCTIONS[i]);
					work.setFunctionStr(BATCH_LABELS[i]);
					work.setFunctionImgId(BATCH_DRAWABLES[i]);
					work.setGotoClass(BATCH_ACTIVITIES[i]);
					works.add(work);
				}
			}
			
			// Added whenever any code is loaded, whether or not a batch key matched, so this entry
			// is always last among the real ones.
			Work work = new Work();
			work.setFuctionCode("un_upload_code");
			work.setFunctionStr("\u672a\u4e0a\u4f20\u6570\u636e");
			work.setFunctionImgId(R.mipmap.unupload);
			work.setGotoClass(UnUploadActivity.class);
			works.add(work);
		}
		
		// Example: codes loaded but none in batchListKeys gives only the unuploaded entry, so size
		// 1 adds the placeholder for two tiles. No codes at all leaves size 0 and no placeholder.
		// The placeholder has no target class.
		if(works.size() == 1){
			Work work = new Work();
			work.setFuctionCode("toBeContinue");
			work.setFunctionStr("\u656c\u8bf7\u671f\u5f85");
			work.setFunctionImgId(R.mipmap.icon_qidai);
			works.add(work);
		}
		return works;
	}
	
	//流向监管
	public List<Work> getSupervisionWorks() {
		// Flow supervision menu built from the stock bill types and their parallel arrays.
		List<Work> works;
		loadPowerCodes();
		if(!ListUtils.isEmpty(powerCodes)){
			works = new ArrayList<>();
			String STOCK_FUNCTIONS[] = FunctionArrays.stockBillTypes;
			String STOCK_LABELS[] = FunctionArrays.stockOperationLabels;
			int STOCK_DRAWABLES[] = FunctionArrays.stockIcons;
			Class<?>[] STOCK_ACTIVITIES = FunctionArrays.stockActivities;
			for(int i =0;i<STOCK_FUNCTIONS.length;i++){
				if(powerCodes.contains(STOCK_FUNCTIONS[i])){
					Work work = new Work();
					work.setFuctionCode(STOCK_FUNCTIONS[i]);
					work.setFunctionStr(STOCK_LABELS[i]);
					work.setFunctionImgId(STOCK_DRAWABLES[i]);
					work.setGotoClass(STOCK_ACTIVITIES[i]);
					works.add(work);
				}
			}
			// Pads a single matched entry with the placeholder; zero or two or more matches are
			// left as they are.
			if(works.size() == 1){
				Work work = new Work();
				work.setFuctionCode("toBeContinue");
				work.setFunctionStr("\u656c\u8bf7\u671f\u5f85");
				work.setFunctionImgId(R.mipmap.icon_qidai);
				works.add(work);
			}
		}else{
			works = new ArrayList<>();
		}
		return works;
	}
	
	//会员
	public List<Work> getMemberWorks() {
		// Member menu. Every held code except CustomerIntegral becomes a direct entry, while
		// CustomerIntegral is routed through addIntegralWork to pick its label and screen.
		List<Work> works;
		loadPowerCodes();
		if(!ListUtils.isEmpty(powerCodes)){//菜单列表
			works = new ArrayList<>();
			String MEMBER_FUNCTIONS[] = FunctionArrays.memberMenuActions;
			for(int i = 0; i < MEMBER_FUNCTIONS.length; i++){
				if(powerCodes.contains(MEMBER_FUNCTIONS[i])){
					//本功能独有权限验证，然后跳转进入不同页面
					if(FunctionArrays.memberMenuActions[i].equals("CustomerIntegral"))//如果是 CustomerIntegral（积分充值）
						addIntegralWork(i, works);
					else {
						Work work = new Work();
						work.setFuctionCode(FunctionArrays.memberMenuActions[i]);
						work.setFunctionStr(FunctionArrays.memberMenuLabels[i]);
						work.setFunctionImgId(FunctionArrays.vipIcons[i]);
						work.setGotoClass(FunctionArrays.memberActivities[i]);
						works.add(work);
					}
				}
			}
			// Placeholder rule as in the other menus; it applies only after at least one code is
			// loaded.
			if(works.size() == 1){
				Work work = new Work();
				work.setFuctionCode("toBeContinue");
				work.setFunctionStr("\u656c\u8bf7\u671f\u5f85");
				work.setFunctionImgId(R.mipmap.icon_qidai);
				works.add(work);
			}
		}else{
			works = new ArrayList<>();
		}
		return works;
	}
	
	// endregion
	
	public boolean isNeedsSendByBill(){
		// True only when the corporate extension value is exactly the string "1". Any other value,
		// including null, gives false.
		boolean status = false;
		if("1".equals(CacheInfoManager.getInstance().getSysCorpExtValue("NeedsSendByBill"))){
			status = true;
		}
		return status;
	}
	// region ---- 溯源权限验证 ----	
	
	//首页应用
	public List<Work> getHomeWorks() {
		// Entries are added in a fixed order: product batch, held logistics actions, law
		// enforcement, unuploaded data, custom functions, then the placeholder if needed. Both
		// caches are reloaded first.
		List<Work> works = new ArrayList<>();
		loadPowerCodes();
		loadCustomFunctions();
        //产品批次
        if(UserEntity.sharedInstance().powerProductBatch.hasPower(1)){
        	// 线上线下模式
            if(UserEntity.sharedInstance().isOnlineLogin) {
				// Online login adds two entries whose labels come from string resources: product
				// batches and trace info.
				Work work = new Work();
				work.setFuctionCode("ProductBatchList");
				work.setFunctionStr(IApplication.getContext().getResources().getString(R.string.product_batch));
				work.setFunctionImgId(R.mipmap.icon_product_batch);
				work.setGotoClass(ProductBatchsActivity.class);
				works.add(work);
				
				Work traceInfoWork = new Work();
				traceInfoWork.setFuctionCode("TraceInfoBatchList");
				traceInfoWork.setFunctionStr(IApplication.getContext().getResources().getString(R.string.trace_info));
				traceInfoWork.setFunctionImgId(R.mipmap.trace_info_icon);
				traceInfoWork.setGotoClass(TraceProductBatchsActivity.class);
				works.add(traceInfoWork);
            }else {
				// Offline login adds a single product batch entry with a fixed label that opens
				// ProductBatchListActivity.
				Work work = new Work();
				work.setFuctionCode("ProductBatchList");
				work.setFunctionStr("\u4ea7\u54c1\u6279\u6b21");
				work.setFunctionImgId(R.mipmap.icon_product_batch);
				work.setGotoClass(ProductBatchListActivity.class);
				works.add(work);
            }
        }
		// The product batch entries above depend on UserEntity, not powerCodes. This block needs
		// loaded codes and reads its labels, icons and activities from the code* arrays at the
		// index of the logistics action.
		if(!ListUtils.isEmpty(powerCodes)){
			String HOME_FUNCTIONS[] = FunctionArrays.logisticsMenuActions;
			for(int i = 0; i < HOME_FUNCTIONS.length; i++){
				if(powerCodes.contains(HOME_FUNCTIONS[i])) {
					if(FunctionArrays.logisticsMenuActions[i].equals("certificateList"))//如果是 证书相关的权限
						addCertificateWork(i, works);
					else {
						Work work = new Work();
						work.setFuctionCode(FunctionArrays.logisticsMenuActions[i]);
						work.setFunctionStr(FunctionArrays.codeMenuLabels[i]);
						work.setFunctionImgId(FunctionArrays.codeIcons[i]);
						work.setGotoClass(FunctionArrays.codeActivities[i]);
						works.add(work);
					}
				}
				
				// The law enforcement entry is checked apart from the contains test above: it is
				// added whenever any of the five inspection-related codes is held.
				if("HongHu_Law".equals(FunctionArrays.logisticsMenuActions[i])) { //与执法相关权限，任何一个，都能出现该按钮
					if (powerCodes.contains("routineInspection") || powerCodes.contains("specialInspection") ||
							powerCodes.contains("lawEnforcementInspectionNew") || powerCodes.contains("inspectionAndTesting") ||
							powerCodes.contains("trainingAndEducation")) {
						Work work = new Work();
						work.setFuctionCode(FunctionArrays.logisticsMenuActions[i]);
						work.setFunctionStr(FunctionArrays.codeMenuLabels[i]);
						work.setFunctionImgId(FunctionArrays.codeIcons[i]);
						work.setGotoClass(FunctionArrays.codeActivities[i]);
						works.add(work);
					}
				}
			}
			// As in the offline menu, the unuploaded entry follows any loaded codes even when no
			// action matched.
			Work work = new Work();
			work.setFuctionCode("un_upload_code");
			work.setFunctionStr("\u672a\u4e0a\u4f20\u6570\u636e");
			work.setFunctionImgId(R.mipmap.unupload);
			work.setGotoClass(UnUploadActivity.class);
			works.add(work);
		}
		// Custom functions are appended even when no permission codes are loaded. They carry an
		// id, name, URL and icon URL instead of a target class, and are marked with type 2.
		if(!ListUtils.isEmpty(customFunctions)){
			for(GetLoginResponse.CustomFunction customFunction : customFunctions){
				Work work = new Work();
				work.setCustomFunctionID(customFunction.getCustomFunctionID());
				work.setName(customFunction.getName());
				work.setUrl(customFunction.getUrl());
				work.setIconUrl(customFunction.getIconUrl());
				work.setType(2);
				works.add(work);
			}
		}
		// Example: an offline login with batch power, no codes and no custom functions yields one
		// entry, so the placeholder makes two.
		if(works.size() == 1){
			Work work = new Work();
			work.setFuctionCode("toBeContinue");
			work.setFunctionStr("\u656c\u8bf7\u671f\u5f85");
			work.setFunctionImgId(R.mipmap.icon_qidai);
			works.add(work);
		}
		return works;
	}
	
	/**
	 * Called only after certificateList is known to be held, so the first test always passes on
	 * that path and the entry is added.
	 */
	private void addCertificateWork(int i, List<Work> works){
		if(ListTools.contains("certificateList", powerCodes) || ListTools.contains("certificateTempletList", powerCodes) || ListTools.contains("ElectronicEditView", powerCodes) || ListTools.contains("certificatePrintList", powerCodes)){
			Work work = new Work();
			work.setFuctionCode(FunctionArrays.logisticsMenuActions[i]);
			work.setFunctionStr(FunctionArrays.codeMenuLabels[i]);
			work.setFunctionImgId(FunctionArrays.codeIcons[i]);
			work.setGotoClass(FunctionArrays.codeActivities[i]);
			works.add(work);
		}
	}
	
	/**
	 * Uses the cached codes without reloading, so it relies on an earlier load. It returns up to
	 * two codes: certificateList for any of three management codes and certificatePrintList for
	 * the print code.
	 */
	public List<String> getCertificateCodes() {
		List<String> codes = new ArrayList<>();
		if(ListTools.contains("certificateList", powerCodes) || ListTools.contains("certificateTempletList", powerCodes) || ListTools.contains("ElectronicEditView", powerCodes)){
			codes.add("certificateList");
		}
		if(ListTools.contains("certificatePrintList", powerCodes)){
			codes.add("certificatePrintList");
		}
		return codes;
	}	
	
	// endregion
	
	// region ---- 检验权限验证 ----	
	
	public List<Work> getInspectionWorks() {
		// Inspection menu built from inspectionKeys and its parallel arrays. Unlike the menus
		// above, it adds no placeholder.
		List<Work> works;
		loadPowerCodes();
		if(!ListUtils.isEmpty(powerCodes)){
			works = new ArrayList<>();
			String INSPECTION_FUNCTIONS[] = FunctionArrays.inspectionKeys;
			String INSPECTION_LABELS[] = FunctionArrays.inspectionLabels;
			int INSPECTION_DRAWABLES[] = FunctionArrays.inspectionIcons;
			Class<?>[] INSPECTION_ACTIVITIES = FunctionArrays.inspectionActivities;
			for(int i =0;i<INSPECTION_FUNCTIONS.length;i++){
				if(powerCodes.contains(INSPECTION_FUNCTIONS[i])){
					Work work = new Work();
					work.setFuctionCode(INSPECTION_FUNCTIONS[i]);
					work.setFunctionStr(INSPECTION_LABELS[i]);
					work.setFunctionImgId(INSPECTION_DRAWABLES[i]);
					work.setGotoClass(INSPECTION_ACTIVITIES[i]);
					works.add(work);
				}
			}
		}else{
			works = new ArrayList<>();
		}
		return works;
	}
		
	
	/**
	 * Same pattern over the inspection track arrays; the list is empty when no codes are loaded.
	 */
	public List<Work> getInspectionTrackWorks() {
		List<Work> works;
		loadPowerCodes();
		if(!ListUtils.isEmpty(powerCodes)){
			works = new ArrayList<>();
			String INSPECTION_FUNCTIONS[] = FunctionArrays.inspectionTrackKeys;
			String INSPECTION_LABELS[] = FunctionArrays.inspectionTrackLabels;
			int INSPECTION_DRAWABLES[] = FunctionArrays.inspectionTrackIcons;
			Class<?>[] INSPECTION_ACTIVITIES = FunctionArrays.inspectionTrackActivities;
			for(int i =0;i<INSPECTION_FUNCTIONS.length;i++){
				if(powerCodes.contains(INSPECTION_FUNCTIONS[i])){
					Work work = new Work();
					work.setFuctionCode(INSPECTION_FUNCTIONS[i]);
					work.setFunctionStr(INSPECTION_LABELS[i]);
					work.setFunctionImgId(INSPECTION_DRAWABLES[i]);
					work.setGotoClass(INSPECTION_ACTIVITIES[i]);
					works.add(work);
				}
			}
		}else{
			works = new ArrayList<>();
		}
		return works;
	}
	
	// endregion
	
}
