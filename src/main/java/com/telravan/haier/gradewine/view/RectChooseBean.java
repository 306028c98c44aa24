package com.telravan.haier.gradewine.view;

/**
 * A wine type and its serving temperature range (min..max in degrees), as shown on the
 * thermometer; startY/endY are the drawn band's span when type is 0.
 */
public class RectChooseBean {
    public String id;
    public String name;
    public int min;
    public int max;
    public int type;
    public float startY;
    public float endY;
}
