// Stand-in for Baidu map's overlay options: the base of MarkerOptions.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
