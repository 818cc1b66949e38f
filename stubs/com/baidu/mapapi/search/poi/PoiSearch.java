// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.poi, not served by any registry):
// a POI search that holds its listener until destroyed. The app sets it up but never searches, so
// no search is offered.
package com.baidu.mapapi.search.poi;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
