// Stand-in for Amap search SDK's PoiSearch: keyword search over the place table (amap/places.tsv).
// The result page is delivered to the listener on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    /**
     * Result code for a query without keyword.
     */
    private static final int CODE_INVALID_PARAMETER = 1901;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /**
     * Keyword and city of a search, and the page asked for (the category is not used). The city
     * is a preference: when places of that city match, only they are answered; otherwise matches
     * anywhere are.
     */
    public static class Query {

        private final String query;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Pages count from 1; 0 is taken as the first page too.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * A circle around a centre; results outside it are dropped, and with distance sorting the
     * nearest come first.
     */
    public static class SearchBound {

        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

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
        final Query q = query;
        final PoiResult result;
        final int code;
        if (q == null || q.query == null || q.query.trim().length() == 0) {
            result = null;
            code = CODE_INVALID_PARAMETER;
        } else {
            // The search runs on the calling thread before the post, while the SDK does its search
            // off the calling thread and only then calls back.
            result = new PoiResult(q, search(q, bound));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnPoiSearchListener l = listener;
                if (l != null) {
                    l.onPoiSearched(result, code);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query q, SearchBound bound) {
        String[] words = q.query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<PlaceTable.Place> matches = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.all()) {
            String text = (place.name + " " + place.address).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                if (!text.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                matches.add(place);
            }
        }

        List<PlaceTable.Place> inCity = new ArrayList<>();
        for (PlaceTable.Place place : matches) {
            if (place.inCity(q.city)) {
                inCity.add(place);
            }
        }
        if (!inCity.isEmpty()) {
            matches = inCity;
        }

        List<PoiItem> items = new ArrayList<>();
        for (PlaceTable.Place place : matches) {
            if (bound != null && bound.center != null) {
                PoiItem item = place.toPoiItem(bound.center.getLatitude(), bound.center.getLongitude(), true);
                if (item.getDistance() <= bound.radiusInMeters) {
                    items.add(item);
                }
            } else {
                items.add(place.toPoiItem(0, 0, false));
            }
        }
        if (bound != null && bound.isDistanceSort) {
            Collections.sort(items, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }

        int size = q.pageSize > 0 ? q.pageSize : 20;
        int page = Math.max(q.pageNum, 1) - 1;
        ArrayList<PoiItem> pageItems = new ArrayList<>();
        for (int i = page * size; i < items.size() && i < (page + 1) * size; i++) {
            pageItems.add(items.get(i));
        }
        return pageItems;
    }
}
