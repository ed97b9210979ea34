/*
 * Supplies minute strings to a wheel picker, padding each to two digits and adding the minute
 * character when an item is read.
 */
package com.quataro.zhuansong.external.wheel;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class MinuteWheelAdapter implements WheelAdapter {

    private List<String> models;

    public MinuteWheelAdapter(List<String> models) {
        this.models = models;
    }

    @Override
    public int getItemsCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < models.size()) {
            String str_minute = models.get(index);
            // Entries must be integer strings, because no catch surrounds parseInt here and a
            // NumberFormatException reaches the wheel; "5" becomes "05分" and "30" becomes "30分".
            if (Integer.parseInt(str_minute) < 10) {
                str_minute = "0" + str_minute + "分";
            } else {
                str_minute += "分";
            }
            return str_minute;
        }
        return "";
    }

    @Override
    public int indexOf(Object o) {
        // Searches the raw list, so pass "5", not "05分".
        return models.indexOf(o);
    }
}
