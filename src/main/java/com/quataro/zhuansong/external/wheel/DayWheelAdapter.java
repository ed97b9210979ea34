/*
 * Supplies a list of day labels to a wheel picker through WheelAdapter and returns each entry
 * unchanged.
 */
package com.quataro.zhuansong.external.wheel;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class DayWheelAdapter implements WheelAdapter {

    private List<String> models;

    public DayWheelAdapter(List<String> models) {
        this.models = models;
    }

    @Override
    public int getItemsCount() {
        // A null list reports zero items, so the wheel shows nothing to scroll.
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < models.size()) {
            return models.get(index);
        }
        // A position outside the list gives an empty string instead of an exception.
        return "";
    }

    @Override
    public int indexOf(Object o) {
        return models.indexOf(o);
    }
}
