/*
 * Shows MaterialDialog pickers that report back through ValueSelectListener or
 * TitleDialogListener. They are a warning confirmation, a text input, a two-option radio choice, a
 * cascading province/city/district wheel picker and a title-and-content notice. Every one can be
 * closed by back or an outside touch, and the value-returning ones echo the caller's id with the
 * result. The location picker keeps its context, wheel views, parsed names, lookup maps and
 * current selections in static fields. Opening it re-parses the bundled XML asset into those maps;
 * wheel changes then flow from province to city to district, updating the selections that OK
 * reports.
 */
package com.renmeria.styleme.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.wheelview.ArrayWheelAdapter;
import com.renmeria.styleme.ui.view.wheelview.CityModel;
import com.renmeria.styleme.ui.view.wheelview.DistrictModel;
import com.renmeria.styleme.ui.view.wheelview.OnWheelChangedListener;
import com.renmeria.styleme.ui.view.wheelview.ProvinceModel;
import com.renmeria.styleme.ui.view.wheelview.ProvinceXmlHandler;
import com.renmeria.styleme.ui.view.wheelview.WheelView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DialogHelper {


    /**
     * Every callback echoes the id passed to the show method, so one listener can tell several
     * dialogs apart; value carries the typed or chosen text.
     */
    public static interface ValueSelectListener {
        void onConfirm(int id, String value);
        void onCancel(int id, String value);
    }

    /**
     * Plain confirm/cancel callbacks for showTitleTextDialog, which carries no value.
     */
    public static interface TitleDialogListener {
        void onConfirm();
        void onCancel();
    }


    /**
     * Shows a warning text with OK and cancel buttons. Both report fixed button labels rather than
     * user input, and the listener is called unchecked, so it cannot be null.
     */
    public static MaterialDialog showWarningDialog(Context context, final int id, String text, final ValueSelectListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_warning, false)
                .cancelable(true)
                .show();

        TextView warningTV =  (TextView) dialog.findViewById(R.id.warning);
        warningTV.setText(text);
        TextView ok =  (TextView) dialog.findViewById(R.id.ok);
        TextView cancel =  (TextView) dialog.findViewById(R.id.cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(id, "确定");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(id, "取消");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }



    /**
     * Shows an input dialog, pre-filled with defaultContent when that is non-empty. titleResId and
     * hintResId are string resource ids; a hintResId of 0 means no hint and a maxLength of 0 means
     * no limit.
     */
    public static MaterialDialog showEditDialog(final Context context, final int id, int titleResId, final int hintResId, final String defaultContent, int maxLength, final ValueSelectListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.view_custom_edit_dialog, false)
                .cancelable(true)
                .show();

        TextView title = (TextView) dialog.findViewById(R.id.title_tv);
        final EditText input = (EditText) dialog.findViewById(R.id.name_et);
        TextView ok = (TextView) dialog.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_tv);

        title.setText(titleResId);
        if (maxLength != 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (hintResId != 0) {
            input.setHint(hintResId);
        }
        if (!TextUtils.isEmpty(defaultContent)) {
            input.setText(defaultContent + "");
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden on OK and cancel alike, before the dialog goes away.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                // Blank text is never reported: OK shows an input-empty toast through the
                // application instance and still dismisses, so the caller gets no callback at all.
                if (!TextUtils.isEmpty(input.getText().toString())) {
                    String content = input.getText().toString();
                    if (listener != null) {
                        listener.onConfirm(id, content);
                    }
                } else {
                    ToastUtils.showResId(AndroidApplication.getInstance(), R.string.input_empty);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

                // Cancel reports the current text only when it is non-empty. Here the listener is
                // called directly, so it must be set whenever text may be present.
                if (!TextUtils.isEmpty(input.getText().toString())) {
                    String content = input.getText().toString().toString();
                    listener.onCancel(id, content);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    /**
     * Shows a two-option radio choice whose labels come from the string resource ids first and
     * second. A selectedIndex of 0 preselects the first option, and any other value preselects the
     * second.
     */
    public static MaterialDialog showRadioDialog(final Context context, final int id, final int first, final int second, final int selectedIndex, final ValueSelectListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.view_custom_radio_dialog, false)
                .cancelable(true)
                .show();

        LinearLayout firstLl = (LinearLayout) dialog.findViewById(R.id.male_ll);
        LinearLayout secondLl = (LinearLayout) dialog.findViewById(R.id.female_ll);
        final ImageView id1 = (ImageView) dialog.findViewById(R.id.male_iv);
        final TextView tv1 = (TextView) dialog.findViewById(R.id.male_tv);
        final ImageView id2 = (ImageView) dialog.findViewById(R.id.female_iv);
        final TextView tv2 = (TextView) dialog.findViewById(R.id.female_tv);
        final TextView ok = (TextView) dialog.findViewById(R.id.ok_tv);

        tv1.setText(first);
        tv2.setText(second);
        // The OK button's tag holds the value that onConfirm will report; each row click swaps the
        // checked icons and rewrites that tag.
        if (selectedIndex == 0) {
            id1.setBackgroundResource(R.drawable.icon_radio_checked);
            id2.setBackgroundResource(R.drawable.icon_radio_unchecked);
            ok.setTag("男");
        } else {
            id1.setBackgroundResource(R.drawable.icon_radio_unchecked);
            id2.setBackgroundResource(R.drawable.icon_radio_checked);
            ok.setTag("女");
        }

        firstLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id1.setBackgroundResource(R.drawable.icon_radio_checked);
                id2.setBackgroundResource(R.drawable.icon_radio_unchecked);
                ok.setTag("男");
            }
        });
        secondLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id1.setBackgroundResource(R.drawable.icon_radio_unchecked);
                id2.setBackgroundResource(R.drawable.icon_radio_checked);
                // The second row reports its displayed label, while the first row and the initial
                // second-option state use fixed strings.
                ok.setTag(tv2.getText().toString());
            }
        });


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The tag is read at click time, so the result is the last row tapped, or the
                    // preselected option if none was tapped.
                    listener.onConfirm(id, ok.getTag().toString());
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }


    /**
     * Shared static state for the location picker, written by showLocationDialog and read by the
     * wheel listeners and the helpers below. Each new location dialog replaces the stored context
     * and wheel references.
     */
    protected static Context context;
    protected static String selectedProvince, selectedCity;
    /**
     * Maps each province name to its city names. Keys are names, so a repeated name keeps
     * whichever entry was parsed last.
     */
    protected static Map<String, String[]> cityMap = new HashMap<>();
    protected static String[] provinceNames;
    private static WheelView provinceWheel, cityWheel, districtWheel;
    protected static String selectedDistrict = "";
    /**
     * Maps each city name to its district names, filled and overwritten the same way as cityMap.
     */
    protected static Map<String, String[]> districtMap = new HashMap<>();

    /**
     * Shows the province/city/district wheel picker, and OK reports the three current names joined
     * by single spaces. No cancel button is wired; apart from OK, the dialog closes only through
     * back or an outside touch.
     */
    public static MaterialDialog showLocationDialog(Context context, final int id, int titleResId, final int okTextResId, final int cancelTextId, final ValueSelectListener listener) {
        DialogHelper.context = context;
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.view_custom_location_dialog, false)
                .cancelable(true)
                .show();


        provinceWheel = (WheelView) dialog.findViewById(R.id.id_province);
        cityWheel = (WheelView) dialog.findViewById(R.id.id_city);
        districtWheel = (WheelView) dialog.findViewById(R.id.id_district);
        TextView ok = (TextView) dialog.findViewById(R.id.ok_tv);

        // Changes cascade: a new province rebuilds the city wheel, which in turn rebuilds the
        // districts, while a new city rebuilds only the districts.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCityWheel();
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDistrictWheel();
            }
        });

        districtWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // updateDistrictWheel keeps selectedCity current, so newValue indexes the same
                // district array the wheel was given.
                selectedDistrict = districtMap.get(selectedCity)[newValue];
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm(id, selectedProvince + " " + selectedCity + " " + selectedDistrict);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Runs after the context and wheel fields are assigned and the listeners attached, because
        // setupWheels reads all of them.
        setupWheels();


        return dialog;
    }


    /**
     * Loads the data, gives the province wheel its names and shows three rows on each wheel. It
     * then fills cities and districts for the province wheel's current item.
     */
    private static void setupWheels() {
        loadProvinceData();
        // 设置省级适配器
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, provinceNames));
        //显示数量
        provinceWheel.setVisibleItems(3);
        cityWheel.setVisibleItems(3);
        districtWheel.setVisibleItems(3);
        updateCityWheel();
        updateDistrictWheel();
    }


    // Parses the bundled province/city/district data into the name arrays and lookup maps.
    private static void loadProvinceData() {
        AssetManager as = context.getAssets();
        List<ProvinceModel> provinceList;
        InputStream provinceDataStream = null;

        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            ProvinceXmlHandler provinceHandler = new ProvinceXmlHandler();
            // The asset is SAX-parsed by ProvinceXmlHandler, which produces the province list read
            // below.
            provinceDataStream = as.open("province_data.xml");
            sp.parse(provinceDataStream, provinceHandler);
            provinceDataStream.close();
            provinceList = provinceHandler.getDataList();
            // The default selections are the first province, its first city and that city's first
            // district.
            if (provinceList != null && !provinceList.isEmpty()) {
                selectedProvince = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    selectedDistrict = districtList.get(0).getName();
                }
            }
            // If any step here throws, including for a null province list, the catch prints the
            // stack trace. provinceNames and both maps are left as they were, possibly
            // part-filled.
            provinceNames = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                provinceNames[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getId(), districtList.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    districtMap.put(cityNames[j], distrinctNameArray);
                }
                cityMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the province wheel's index (for example, 2 gives provinceNames[2]) and shows that
     * province's cities. A province without an entry gets a single blank city.
     */
    private static void updateCityWheel() {
        int pCurrent = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[pCurrent];
        String[] cityNames = cityMap.get(selectedProvince);
        if (cityNames == null) {
            cityNames = new String[]{""};
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, cityNames));
        // Resetting to index 0 keeps the city index valid when the new province has fewer cities
        // than the old one.
        cityWheel.setCurrentItem(0);
        updateDistrictWheel();
    }

    /**
     * Takes the city at the city wheel's index within the selected province's list and selects its
     * first district. It then shows all of that city's districts with the wheel back at 0.
     */
    private static void updateDistrictWheel() {
        int pCurrent = cityWheel.getCurrentItem();
        selectedCity = cityMap.get(selectedProvince)[pCurrent];
        selectedDistrict = districtMap.get(selectedCity)[0];
        String[] districtNames = districtMap.get(selectedCity);
        if (districtNames == null) {
            districtNames = new String[]{""};
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, districtNames));
        districtWheel.setCurrentItem(0);
    }




    /**
     * Shows a title, given as a string resource id, over literal content text. When showCancel is
     * false, GONE removes the cancel button from the layout. The listener is called unchecked on
     * either button.
     */
    public static MaterialDialog showTitleTextDialog(final Context context, final int titleId, final String value,
                                             boolean showCancel,
                                             final TitleDialogListener listener) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.view_custom_title_text_dialog, false)
                .cancelable(true)
                .show();

        TextView title =  (TextView) dialog.findViewById(R.id.title_tv);
        TextView content =  (TextView) dialog.findViewById(R.id.content_tv);
        TextView ok = (TextView) dialog.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_tv);

        title.setText(titleId);
        content.setText(value);

        if (showCancel) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm();

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });


        return dialog;
    }

}
