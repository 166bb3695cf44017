/*
 * Builds picker dialogs: a three-level province, city and district picker fed from the city tree
 * in CacheInfoManager, and year-month-day time picker dialogs whose range comes from fields on the
 * shared instance. showCityPicker flattens the tree into parallel nested lists held in fields. The
 * selection callback indexes those same lists later, so they hold whatever the latest call built.
 * The date methods read startMillis, endMillis and type at build time, so the setters must run
 * before the dialog is built.
 */
package com.cymetix.supercode.tools;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cymetix.supercode.R;
import com.cymetix.supercode.bean.City;
import com.cymetix.supercode.bean.CurrentCity;
import com.cymetix.supercode.ui.IApplication;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 时间选择器工具
 */

public class OptionsPickerTools {
    /**
     * The lists are parallel: index [p][c][d] in districtNames and regionCodes describes the same
     * district, cityNames[p][c] is its city and provinceNames[p] its province.
     */
    private ArrayList<String> provinceNames;
    private ArrayList<ArrayList<String>> cityNames;
    private ArrayList<ArrayList<ArrayList<String>>> districtNames;
    private ArrayList<ArrayList<ArrayList<String>>> regionCodes;
    private static OptionsPickerTools instance;

    private OptionsPickerTools() {
    }

    public static OptionsPickerTools getInstance() {
        if (instance == null) {
            synchronized (OptionsPickerTools.class) {
                if (instance == null) {
                    instance = new OptionsPickerTools();
                }
            }
        }

        return instance;
    }

    /**
     * 选择三级城市
     *
     * @param context
     * @param cityView
     */
    public CurrentCity showCityPicker(Context context, final TextView cityView) {
        // Returned at once and filled only when the user confirms, so the caller must read it
        // after a selection, not right after this method returns.
        final CurrentCity currentCity = new CurrentCity();
        cityNames = new ArrayList<>();
        districtNames = new ArrayList<>();
        provinceNames = new ArrayList<>();
        regionCodes = new ArrayList<>();
        Collection<City> cities = CacheInfoManager.getInstance().getCities();
        // Each province adds one entry at every level even when its sub list is empty, which keeps
        // the outer indexes of all four lists aligned.
        for (City city : cities) {
            provinceNames.add(city.getName());
            ArrayList<City> subCities = city.getSub();
            ArrayList<String> subCityNames = new ArrayList<>();
            for (City subCity : subCities) {
                subCityNames.add(subCity.getName());
            }
            cityNames.add(subCityNames);
            ArrayList<ArrayList<String>> cityDistrictNames = new ArrayList<>();
            ArrayList<ArrayList<String>> cityRegionCodes = new ArrayList<>();
            for (City subCity : subCities) {
                ArrayList<City> districts = subCity.getSub();
                ArrayList<String> districtNameList = new ArrayList<>();
                ArrayList<String> districtCodes = new ArrayList<>();
                for (City district : districts) {
                    districtNameList.add(district.getName());
                    districtCodes.add(district.getCode());
                }
                cityDistrictNames.add(districtNameList);
                cityRegionCodes.add(districtCodes);
            }
            districtNames.add(cityDistrictNames);
            regionCodes.add(cityRegionCodes);
        }

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                currentCity.setProvince(provinceNames.get(options1));
                // With selection (1, 0, 2) this reads the second province, its first city, and
                // that city's third district together with its region code.
                currentCity.setCity(cityNames.get(options1).get(options2));
                currentCity.setDistrict(districtNames.get(options1).get(options2).get(options3));
                currentCity.setRegionCode(regionCodes.get(options1).get(options2).get(options3));
                // The displayed text is province, city and district joined with no separator.
                String text = provinceNames.get(options1)
                        + cityNames.get(options1).get(options2)
                        + districtNames.get(options1).get(options2).get(options3);
                if (cityView != null) {
                    cityView.setText(text);
                }
            }
        })
                .setContentTextSize(20)
                .setSelectOptions(0, 0, 0)//默认选中项
                .build();

        // Only the three name lists go to the picker; regionCodes is read solely through the
        // selected indexes.
        pvOptions.setPicker(provinceNames, cityNames, districtNames);//三级选择器
        pvOptions.show();
        return currentCity;
    }


    // 时间范围跨度，默认为100年
    public long span = 1000l * 60 * 60 * 24 * 365 * 100;
    /**
     * span is 1000*60*60*24*365*100 = 3,153,600,000,000 ms, computed in long because the int
     * product would overflow. startMillis is taken as now minus span once, when the instance is
     * created, so setSpan later changes span but not startMillis.
     */
    private long startMillis = System.currentTimeMillis() - span;
    /**
     * This upper bound is fixed at the moment the singleton was created; call setEndMillis to move
     * it.
     */
    private long endMillis = System.currentTimeMillis();
    private Type type = Type.YEAR_MONTH_DAY;


    public void setSpan(long newSpan) {
        span = newSpan;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public void setEndMillis(long endMillis) {
        this.endMillis = endMillis;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public static String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 返回时间选择器
     */
    public TimePickerDialog showDatePicker(final OnChangeListener listener) {
        // Builds and returns the dialog without displaying it, so the caller must show it. The
        // listener receives the chosen time in milliseconds, and a null listener is ignored. The
        // wheels start at the current time, bounded by startMillis and endMillis.
        return new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        if (listener != null) {
                            listener.onDateChanged(timePickerView, millseconds);
                        }
                    }
                })
                .setTitleStringId("")
                .setCyclic(false)
                .setMinMillseconds(startMillis)
                .setMaxMillseconds(endMillis)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(IApplication.getContext().getResources().getColor(R.color.gray_f5))
                .setType(type)
                .setWheelItemTextSize(20)
                .build();
    }
    /**
     * 返回时间选择器
     */
    public TimePickerDialog showFutureDatePicker(final OnChangeListener listener,long currentTime) {
        // Only a lower bound of now is set, so dates from the present onward can be picked.
        // currentTime sets the starting wheel position, and the type is always YEAR_MONTH_DAY,
        // whatever setType stored.
        return new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        if (listener != null) {
                            listener.onDateChanged(timePickerView, millseconds);
                        }
                    }
                })
                .setTitleStringId("")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(currentTime)
                .setThemeColor(IApplication.getContext().getResources().getColor(R.color.gray_f5))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextSize(20)
                .build();
    }

    /**
     * Receives the dialog that fired and the selected time in epoch milliseconds.
     */
    public interface OnChangeListener {
        void onDateChanged(TimePickerDialog timePickerView, long millseconds);
    }
}
