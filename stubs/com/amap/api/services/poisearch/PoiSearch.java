package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the AMap (Gaode) SDK, which no registry serves. POI search looks up the places that
 * places.tsv beside it lists, one a line (name, type, city, address, latitude, longitude, separated
 * by tabs): those whose name or address holds the query's keyword, whose type is one of its
 * categories, in its city when it is limited to one, and within the bound's radius of its centre
 * when it has one, nearest first when the bound sorts by distance. Each search answers its
 * listener, on the main thread, with the query's page of them.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean distanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = distanceSort;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        if (l == null) {
            return;
        }
        final PoiResult result = search();
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private PoiResult search() {
        List<String> types = Arrays.asList(query.category.split("\\|"));
        List<PoiItem> found = new ArrayList<>();
        try (BufferedReader places = new BufferedReader(new InputStreamReader(PoiSearch.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            String line;
            for (int id = 1; (line = places.readLine()) != null; id++) {
                String[] p = line.split("\t");
                PoiItem place = new PoiItem(String.valueOf(id), new LatLonPoint(Double.parseDouble(p[4]), Double.parseDouble(p[5])), p[0], p[3]);
                if ((p[0].contains(query.query) || p[3].contains(query.query))
                        && (query.category.isEmpty() || types.contains(p[1]))
                        && (!query.cityLimit || query.city.isEmpty() || query.city.equals(p[2]))
                        && (bound == null || metres(bound.center, place.getLatLonPoint()) <= bound.radiusInMeters)) {
                    found.add(place);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(metres(bound.center, a.getLatLonPoint()), metres(bound.center, b.getLatLonPoint()));
                }
            });
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        return new PoiResult(query, new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))),
                (found.size() + query.pageSize - 1) / query.pageSize);
    }

    /** How far apart two points are on the earth, in metres. */
    private static double metres(LatLonPoint a, LatLonPoint b) {
        double lat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double lng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(lat / 2), 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(lng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
