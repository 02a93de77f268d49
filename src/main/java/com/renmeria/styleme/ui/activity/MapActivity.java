/*
 * Lets the user pick a place on an AMap map and returns it to the calling activity. Fixes from
 * AMapLocationClient feed the map's my-location layer, and the first fix recenters the camera.
 * Each time the camera stops moving, a nearby POI search runs around the new center; the search
 * box runs a keyword search instead when the IME search action fires. Results arrive in
 * onPoiSearched, which replaces the list for page 0 and appends the later pages requested by
 * pulling up. Tapping a row returns its title and a "lat,lng" string with RESULT_OK, while the
 * toolbar button and the back key return RESULT_CANCELED.
 */
package com.renmeria.styleme.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renmeria.styleme.R;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.GeoUtils;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.PermissionsChecker;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.PoiSearchAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, AMapLocationListener, AMap.OnCameraChangeListener, LocationSource, PoiSearch.OnPoiSearchListener, SimpleRecyclerAdapter.OnViewClickListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * These six fields are filled by MapActivity$$ViewBinder.bind and set back to null by its
     * unbind.
     */
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.my_location)
    ImageView myLocation;
    @Bind(R.id.search_address_et)
    EditText searchAddressEt;
    @Bind(R.id.address_name_rrv)
    RefreshRecylerView addressNameRrv;
    @Bind(R.id.map_ll)
    LinearLayout mapLl;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;
    private PoiSearchAdapter addressAdapter;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * This is the map's callback, received in activate and cleared in deactivate.
     * onLocationChanged ignores every fix while it is null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * This is the query of the latest search. onPoiSearched drops any result whose query is not
     * equal to it, so an older response cannot overwrite newer results.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    /**
     * currentLatLng is the last successful fix. searchCenter is the camera target where the map
     * last stopped, and it is the center used for nearby searches.
     */
    private LatLng currentLatLng, searchCenter;
    /**
     * Replaced by the city reported with each successful fix.
     */
    private String city = "北京市";
    /**
     * Backing list that onItemClick indexes into. It is replaced by the page-0 result and extended
     * by each later page.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    /**
     * Text for the next query. It is empty when the search was started by a camera move.
     */
    private String keyword = "";
    private ProgressDialog progressDialog;
    /**
     * Zero-based page last requested for poiQuery. searchPois resets it to 0 and loadNextPage
     * advances it.
     */
    private int pageIndex;
    private PermissionsChecker permissionChecker;
    /**
     * Stays true until the first successful fix, which is the only fix that moves the camera.
     */
    private boolean firstLocation;
    private WrapAdapter<PoiSearchAdapter> wrapAdapter;
    private RecyclerView recyclerView;
    /**
     * These permissions are checked at creation and again whenever the map activates location. The
     * request is sent with code 0, which onActivityResult matches.
     */
    private final static String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_map);
        // The MapView must get onCreate with the saved state before initMap calls getMap. The
        // lifecycle overrides below forward to it the same way.
        mapView.onCreate(savedInstanceState);
        permissionChecker = new PermissionsChecker(this);
        // The permission request runs before initMap enables the my-location layer.
        checkLocationPermission();
        initViews();
        initMap();
    }

    private void initViews() {
        firstLocation = true;
        searchAddressEt.setOnEditorActionListener(this);
        // The footer layout is shown while a pull-up fetches the next page through
        // onPullUpToRefresh.
        addressNameRrv.setFooterLayout(new FooterLoadingLayout(this));
        recyclerView = addressNameRrv.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));
        addressAdapter = new PoiSearchAdapter(this, R.layout.recycler_item_address);
        // wrapAdapter is the adapter the RecyclerView holds, so onPoiSearched sends change
        // notifications through it rather than through addressAdapter.
        wrapAdapter = new WrapAdapter<>(addressAdapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
        addressNameRrv.setOnRefreshListener(this);
        addressAdapter.setOnViewClickListener(this);
        searchAddressEt.setOnFocusChangeListener(this);
    }


    private void initMap() {
        // The guard means the map is fetched and styled only once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            configureMyLocation();
        }
    }

    private void configureMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(Color.BLUE);
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.map_blue));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeWidth(0.5f);
        aMap.setMyLocationStyle(myLocationStyle);
        uiSettings.setZoomControlsEnabled(false);
        // With this activity as the location source, the map calls activate and deactivate, and
        // fixes reach the map only through onLocationChanged.
        aMap.setLocationSource(this);
        aMap.setMyLocationType(1);
        // Zoom 15 matches the level used when the first fix recenters the camera, so the zoom does
        // not jump.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        uiSettings.setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        // Each finished camera move starts a nearby search in onCameraChangeFinish.
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client while paused. deactivate nulls the client, so the
        // next activate builds a new one.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client is already null if deactivate ran in onPause; this check covers that case.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationChangedListener != null && amapLocation != null) {
            // Error code 0 is the success case. Any other code is shown to the user with its info
            // text and leaves the position, city and camera unchanged.
            if (amapLocation.getErrorCode() == 0) {
                currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                city = amapLocation.getCity();
                // Forwarding the fix lets the map draw the my-location marker in the style set in
                // configureMyLocation.
                locationChangedListener.onLocationChanged(amapLocation);
                if (firstLocation) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
                    firstLocation = false;
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                ToastUtils.showText(this, errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.locationChangedListener = onLocationChangedListener;
        checkLocationPermission();
        // A client is built only when none exists, so repeated activate calls do not start a
        // second one.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Address data is requested so that each fix carries the city read in
            // onLocationChanged.
            locationOption.setNeedAddress(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }


    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH is consumed. Any other action returns false, so the editor's
        // default handling runs.
        boolean handle = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                keyword = GeoUtils.getText(searchAddressEt);
                // Empty input shows a prompt and sends no search.
                if ("".equals(keyword)) {
                    ToastUtils.showResId(this, R.string.str_input_search_content);
                } else {
                    // Passing false gives a keyword search with no bound around the map center.
                    searchPois(false);
                }
                handle = true;
                break;
        }
        return handle;
    }

    /**
     * Starts a fresh query for keyword at page 0, with 20 items per page, over the three category
     * types, and not limited to a city. With center true it searches within a 5000 (5 * 1000)
     * radius of searchCenter; with false it searches unbounded. The result comes back in
     * onPoiSearched.
     */
    protected void searchPois(boolean center) {
        showProgressDialog();
        // Resetting to page 0 makes onPoiSearched replace the list rather than append to it.
        pageIndex = 0;
        poiQuery = new PoiSearch.Query(keyword, "生活服务|餐饮服务|商务住宅", "");
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageIndex);// 设置查第一页
        poiQuery.setCityLimit(false);
        if (center) {
            // If the camera has not stopped anywhere yet, no nearby search is sent.
            if (searchCenter != null) {
                // A new PoiSearch is made for each search so that it carries the new poiQuery,
                // which onPoiSearched compares against.
                poiSearch = new PoiSearch(this, poiQuery);
                poiSearch.setOnPoiSearchListener(this);
                PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(GeoUtils.toLatLonPoint(searchCenter), 5 * 1000, true);
                poiSearch.setBound(searchBound);
                poiSearch.searchPOIAsyn();
            }
        } else {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }


    public void loadNextPage() {
        if (poiQuery != null && poiSearch != null && poiResult != null) {
            // Pages are zero-based. With getPageCount() of 3: at pageIndex 0, 3 - 1 > 0 fetches
            // page 1; at pageIndex 2, 2 > 2 fails and the no-result toast shows instead.
            if (poiResult.getPageCount() - 1 > pageIndex) {
                pageIndex++;
                // The same query object is changed and resent through the existing poiSearch, so
                // onPoiSearched still finds it equal to poiQuery.
                poiQuery.setPageNum(pageIndex);// 设置查后一页
                poiSearch.searchPOIAsyn();
            } else {
                ToastUtils.showResId(this, R.string.no_result);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Clearing the keyword makes the nearby search match by category only and discards any
        // typed text.
        keyword = "";
        searchCenter = cameraPosition.target;
        searchPois(true);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (poiItems != null) {
            // position indexes poiItems, which holds every loaded page in order.
            PoiItem poiItem = poiItems.get(position);
            Intent intent = new Intent();
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
            // The caller gets the location as "latitude,longitude"; for example, 31.2 and 121.5
            // become "31.2,121.5".
            String location = latLonPoint.getLatitude() + "," + latLonPoint.getLongitude();
            intent.putExtra("post_location_name", poiItem.getTitle());
            intent.putExtra("post_location_latitude_longitude", location);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * These ids match the four listeners bound by the view binder, and every click they produce is
     * split by id here.
     */
    @OnClick({R.id.cancel_tv, R.id.search_address_et, R.id.toolbar_leftbtn, R.id.my_location})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // Cancel restores the map and hides both the cancel button and the keyboard;
                // tapping the search box does the reverse.
                mapLl.setVisibility(View.VISIBLE);
                cancelTv.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(this, searchAddressEt);
                break;
            case R.id.search_address_et:
                mapLl.setVisibility(View.GONE);
                cancelTv.setVisibility(View.VISIBLE);
                break;
            case R.id.toolbar_leftbtn:
                setResult(RESULT_CANCELED);
                finish();
                break;
            // my_location has a click listener bound to it, but this case takes no action.
            case R.id.my_location:
                break;
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus, and either way switches to the list-only state.
        mapLl.setVisibility(View.GONE);
        cancelTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // The dialog and the pull-up indicator are cleared on every callback, failed ones
        // included, so neither is left spinning.
        dismissProgressDialog();
        addressNameRrv.onRefreshComplete();
        // A code other than success produces no message.
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Results for any query other than the current poiQuery are dropped without a
                // message.
                if (poiResult.getQuery().equals(poiQuery)) {// 是否是同一条
                    this.poiResult = poiResult;
                    // Page 0 replaces both the backing list and the adapter's items; later pages
                    // append to poiItems.
                    if (pageIndex == 0) {
                        poiItems = this.poiResult.getPois(); // 取得第一页的poiitem数据，页数从数字0开始
                        addressAdapter.setItems(this.poiResult.getPois());
                    } else {
                        poiItems.addAll(poiItems.size(), this.poiResult.getPois());
                    }
                    wrapAdapter.notifyDataSetChanged();

                    // An empty page, whether the first or a later one, still shows the no-result
                    // toast.
                    if (this.poiResult.getPois() == null || this.poiResult.getPois().isEmpty()) {
                        ToastUtils.showResId(this, R.string.no_result);
                    }
                }
            } else {
                ToastUtils.showResId(this, R.string.no_result);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在搜索...");
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always leaves with RESULT_CANCELED, the same as the toolbar button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadNextPage();
    }


    private void checkLocationPermission() {
        // The request is sent only when at least one of the three permissions is missing.
        if (permissionChecker.lacksPermissions(locationPermissions)) {
            Navigator.getInstance().requestPermissions(this, 0, locationPermissions);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // For request 0, a result code of 1 shows the str_no_permission_location message;
                // any other result does nothing.
                if (resultCode == 1) {
                    ToastUtils.showResId(MapActivity.this, R.string.str_no_permission_location);
                }
                break;
            default:
                break;
        }
    }
}
