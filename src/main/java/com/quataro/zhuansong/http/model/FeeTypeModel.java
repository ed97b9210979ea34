/*
 * Holds one choice of the tip dialog: its position (parent_id), the text shown, the amount sent
 * and whether it is the selected one. Choice 5 is the custom amount, whose value the dialog
 * overwrites with what the user types.
 */
package com.quataro.zhuansong.http.model;

/**
 * Describle: 小费选项
 */
public class FeeTypeModel {

    private int parent_id;
    private String label;
    private String value;
    private boolean checked;

    public FeeTypeModel(int parent_id, String label, String value, boolean checked) {
        this.parent_id = parent_id;
        this.label = label;
        this.value = value;
        this.checked = checked;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
