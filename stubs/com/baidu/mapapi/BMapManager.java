/* Stand-in for the Baidu map SDK's BMapManager, which cannot be had here: an empty class, only the type of a field of KApplication. */
package com.baidu.mapapi;

public class BMapManager {
}
