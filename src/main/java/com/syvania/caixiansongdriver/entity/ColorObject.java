/*
 * Holds a colour swatch drawable resource id paired with the colour's display name.
 */
package com.syvania.caixiansongdriver.entity;

/**
 * 车体颜色：色块图片资源和颜色名称
 */
public class ColorObject {

    /**
     * A drawable resource id, not an ARGB colour value.
     */
    private int color;      // 色块drawable
    private String value;   // 颜色名称

    public ColorObject(int color, String value) {
        this.color = color;
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public String getValue() {
        return value;
    }
}
