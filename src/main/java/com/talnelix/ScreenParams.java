/*
 * Plain mutable holder for a screen's pixel size, meters per pixel and border in meters.
 */
package com.talnelix;

public class ScreenParams {
    public float metersPerPixel;
    public float borderSizeMeters;
    public int widthPx;
    public int heightPx;
}
