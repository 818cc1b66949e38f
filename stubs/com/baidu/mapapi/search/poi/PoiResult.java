// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.poi, not served by any registry):
// the result of a POI search; the app starts no search, so none is ever made.
package com.baidu.mapapi.search.poi;

public class PoiResult {
}
