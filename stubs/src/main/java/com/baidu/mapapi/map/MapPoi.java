// Stand-in for Baidu map's tapped point of interest: never produced, since the map draws nothing.
package com.baidu.mapapi.map;

public class MapPoi {
}
