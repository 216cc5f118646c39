/*
 * Stand-in for the AMap POI search (com.amap.api.services.poisearch.PoiSearch): answers on the main thread,
 * after the call returns, from the place data (services.core.Places): places in the query's city whose name
 * or address holds the keyword, one page of them.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        handler.post(() -> {
            // The query's type is never used here, so no category filter applies, unlike the AMap
            // SDK, which limits results to the given POI types.
            ArrayList<PoiItem> found = Places.search(asked.keyword, asked.city);
            int pageCount = (found.size() + asked.pageSize - 1) / asked.pageSize;
            int from = Math.min(asked.pageNum * asked.pageSize, found.size());
            int to = Math.min(from + asked.pageSize, found.size());
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(new ArrayList<>(found.subList(from, to)), pageCount), 0);
            }
        });
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        int pageSize = 20;
        // 页码从0开始
        int pageNum = 0;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }
}
