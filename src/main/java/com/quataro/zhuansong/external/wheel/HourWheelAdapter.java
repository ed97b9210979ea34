/*
 * Supplies hour strings to a wheel picker, padding each to two digits and adding the hour
 * character only when an item is read for display.
 */
package com.quataro.zhuansong.external.wheel;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class HourWheelAdapter implements WheelAdapter {

    private List<String> models;

    public HourWheelAdapter(List<String> models) {
        this.models = models;
    }

    @Override
    public int getItemsCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < models.size()) {
            String str_hour = models.get(index);
            try {
                int iHour = Integer.parseInt(str_hour);
                if (iHour < 10) {
                    // Values below ten get a leading zero: "7" becomes "07时", while "15" takes the
                    // else branch and becomes "15时".
                    str_hour = "0" + str_hour + "时";
                } else {
                    str_hour += "时";
                }
            } catch (Exception e) {
                // If an entry is not an integer, the stack trace is printed and the raw string is
                // returned without the suffix.
                e.printStackTrace();
            }
            return str_hour;
        }
        return "";
    }

    @Override
    public int indexOf(Object o) {
        // Lookup searches the raw list, so callers must pass the unformatted value such as "7",
        // not "07时".
        return models.indexOf(o);
    }
}
