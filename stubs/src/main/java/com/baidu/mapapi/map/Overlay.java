// Stand-in for Baidu map's overlay: what addOverlay keeps for the options it was given.
package com.baidu.mapapi.map;

public class Overlay {
    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
