/* Stand-in for the AMap (Gaode) search service, which cannot be had here: POI search answers from the data file amap_pois.txt in stubs/. */
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
