/*
 * Holds one goods type of a send or fetch order: label is shown, value is the id sent as
 * goods_type, and checked marks the type chosen in the goods-type dialog.
 */
package com.quataro.zhuansong.http.model;

/**
 * Describle: 物品类型
 */
public class GoodTypeModel {

    /**
     * value : 类型id
     * label : 类型名称
     */

    private String value;
    private String label;
    private boolean checked;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
