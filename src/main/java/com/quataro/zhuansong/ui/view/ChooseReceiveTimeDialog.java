/*
 * Bottom dialog for choosing a pickup time with three dependent wheels: day (today, tomorrow, the
 * day after), hour, and minute in ten-minute steps. Each wheel's selection handler stores its
 * index, rebuilds the wheels below it at position 0, and calls setReceiveTime, which writes a
 * display label onto the confirm button and a date-time string into timeValue. When today and the
 * first hour entry are both selected, that entry stands for immediate pickup, and initData fills
 * both strings from the current time instead. Confirming hands both strings and a reservation flag
 * to the listener; initViews and getView are the BaseDialog hooks.
 */
package com.quataro.zhuansong.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.module.modulebase.commons.log.SWLog;
import com.module.modulebase.utils.StringsUtils;
import com.module.modulebase.view.BaseDialog;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.external.wheel.DayWheelAdapter;
import com.quataro.zhuansong.external.wheel.HourWheelAdapter;
import com.quataro.zhuansong.external.wheel.MinuteWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ChooseReceiveTimeDialog extends BaseDialog {

    @BindView(R.id.wheel_day)
    WheelView wheel_day;
    @BindView(R.id.wheel_hour)
    WheelView wheel_hour;
    @BindView(R.id.wheel_minutes)
    WheelView wheel_minutes;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    private Typeface customType;
    private View mPopView;
    private String timeLabel;
    private String timeValue;
    /**
     * Indices into the day, hour and minute lists. The hour list depends on the day index, and the
     * minute list depends on both, so each index has to match what its wheel is showing.
     */
    private int currentDayIndex,currentHourIndex,currentMinIndex;
    private IChooseReceiveTimeListener iChooseReceiveTimeListener;

    public interface IChooseReceiveTimeListener {
      void onConfirmReceiveTime(String timeLabel, String timeValue);
      void setIsReservation(boolean isReservation);
    }


    public ChooseReceiveTimeDialog(@NonNull Context context) {
        super(context, R.style.style_dialog);
    }

    public ChooseReceiveTimeDialog(@NonNull Context context, int style) {
        super(context, style);
    }

    protected ChooseReceiveTimeDialog(@NonNull Context context, boolean cancelable,
                                      @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Styles the three wheels alike and loads them while both indices are still 0, so the hour
     * wheel starts with the immediate-pickup entry and the minute wheel starts empty; initData
     * then sets the immediate-pickup strings that a confirm without scrolling hands on.
     */
    @Override
    public void initViews() {
        wheel_day.setTextSize(18f);
        wheel_day.setTypeface(customType);
        wheel_day.setLineSpacingMultiplier(2.2f);
        wheel_day.setTextXOffset(40);
        wheel_hour.setTextSize(18f);
        wheel_hour.setTypeface(customType);
        wheel_hour.setLineSpacingMultiplier(2.2f);
        wheel_hour.setTextXOffset(0);
        wheel_minutes.setTextSize(18f);
        wheel_minutes.setTypeface(customType);
        wheel_minutes.setLineSpacingMultiplier(2.2f);
        wheel_minutes.setTextXOffset(-40);

        wheel_day.setCyclic(false);
        wheel_day.setAdapter(new DayWheelAdapter(getDayList()));

        wheel_hour.setCyclic(false);
        wheel_hour.setAdapter(new HourWheelAdapter(getHourList()));

        wheel_minutes.setCyclic(false);
        wheel_minutes.setAdapter(new MinuteWheelAdapter(getMinuteList()));

        wheel_day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A new day resets hour and minute to their first entries, because today's hour
                // list is shorter and differently ordered than the others; keeping the old index
                // could point past the end or at a different hour.
                currentDayIndex = index;
                currentHourIndex = 0;
                currentMinIndex = 0;
                wheel_hour.setAdapter(new HourWheelAdapter(getHourList()));
                wheel_hour.setCurrentItem(0);
                wheel_minutes.setAdapter(new MinuteWheelAdapter(getMinuteList()));
                wheel_minutes.setCurrentItem(0);
                setReceiveTime();
            }
        });
        wheel_hour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A new hour changes the range of minutes, so the minute wheel is rebuilt and its
                // index reset to 0.
                currentHourIndex = index;
                currentMinIndex = 0;
                wheel_minutes.setAdapter(new MinuteWheelAdapter(getMinuteList()));
                wheel_minutes.setCurrentItem(0);
                setReceiveTime();
            }
        });
        wheel_minutes.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                currentMinIndex = index;
                setReceiveTime();
            }
        });
        initData();
    }

    /**
     * Used for immediate pickup: the button text and timeLabel show the immediate label, and
     * timeValue is the current time formatted with the default locale and time zone.
     */
    private void initData() {

        timeLabel = "立即取件";
        btn_confirm.setText("立即取件");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date currentDate = new Date();
        timeValue = formatter.format(currentDate);
    }

    private List<String> getDayList() {
        List<String> arrayList = new ArrayList<>();
        arrayList.add("今天");
        arrayList.add("明天");
        arrayList.add("后天");
        return arrayList;
    }

    /**
     * For tomorrow and the day after, the list holds hours 0 to 23. For today, it holds the
     * immediate-pickup label first, then the current hour through 23. From minute 50 onward the
     * current hour is skipped because no later ten-minute slot is left in it. For example, at
     * 14:52 the list is the label followed by 15 to 23, and at 23:55 it holds only the label.
     */
    private List<String> getHourList() {
        Calendar cal = Calendar.getInstance();
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        int currentMin = cal.get(Calendar.MINUTE);
        List<String> arrayList = new ArrayList<>();
        if (currentDayIndex != 0) {
            for (int i = 0; i <= 23; i++) {
                arrayList.add(String.valueOf(i));
            }
        } else {
            arrayList.add("立即取件");
            if (currentMin>=50){
                currentHour++;
            }
            for (int i = currentHour; i <= 23; i++) {
                arrayList.add(String.valueOf(i));
            }
        }

        return arrayList;
    }

    /**
     * Empty for the immediate entry. Otherwise it reads the hour at currentHourIndex from a
     * freshly built hour list. When today's hour equals the current clock hour, minutes start at
     * the next ten strictly after now (at 14:07, entries 10 to 50; at 14:30, entries 40 and 50).
     * Any other hour gives 0 to 50.
     */
    private List<String> getMinuteList() {
        List<String> arrayList = new ArrayList<>();
        if (currentDayIndex == 0 && currentHourIndex == 0) {
            return arrayList;
        }
        Calendar cal = Calendar.getInstance();
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        int currentMin = cal.get(Calendar.MINUTE);
        List<String> hourList = getHourList();
        int hour = Integer.parseInt(hourList.get(currentHourIndex));
        int minInit = 0;
        if (currentDayIndex == 0 && hour == currentHour){
            if (currentMin < 10) {
                minInit = 10;
            } else if (currentMin < 20) {
                minInit = 20;
            } else if (currentMin < 30) {
                minInit = 30;
            } else if (currentMin < 40) {
                minInit = 40;
            } else if (currentMin < 50) {
                minInit = 50;
            } else {
                // From minute 50 no slot remains in this hour, so the list returned is empty.
                minInit = -1;
            }
            if (minInit == -1) {
                return arrayList;
            }
        }

        for (int i = minInit; i <= 50; i += 10) {
            arrayList.add(String.valueOf(i));
        }
        return arrayList;
    }

    /**
     * The listener gets the two strings first and then the flag, which is false only for today
     * with the immediate entry; the dialog closes even when no listener is set.
     */
    @OnClick(R.id.btn_confirm)
    public void onClickConfirm() {
        if (iChooseReceiveTimeListener != null) {
            iChooseReceiveTimeListener.onConfirmReceiveTime(timeLabel, timeValue);
            if (currentDayIndex == 0 && currentHourIndex == 0){
                iChooseReceiveTimeListener.setIsReservation(false);
            }else {
                iChooseReceiveTimeListener.setIsReservation(true);
            }
        }
        dismiss();
    }


    /**
     * Builds the label from the day name, the hour padded to two digits, a colon, the padded
     * minute and the pickup suffix; for example, tomorrow, 9 and 0 give the day name, then
     * "09:00", then the suffix. The same label is stored in timeLabel. timeValue then joins the
     * date for the chosen day offset with the hour and minute passed through
     * StringsUtils.parseTimeZero.
     */
    private void setReceiveTime() {
        Calendar cal = Calendar.getInstance();

        if (currentDayIndex == 0 && currentHourIndex == 0){
            initData();
            return;
        }

        List<String> dayList = getDayList();
        List<String> hourList = getHourList();
        List<String> minList = getMinuteList();

        String day = dayList.get(currentDayIndex);
        String hour = hourList.get(currentHourIndex);
        String min = minList.get(currentMinIndex);
        StringBuffer sb = new StringBuffer();
        sb.append(day);
        try {
            int hourInt = Integer.parseInt(hour);
            if (hourInt < 10) {
                sb.append("0" + String.valueOf(hourInt));
            } else {
                sb.append(String.valueOf(hourInt));
            }
        } catch (Exception e) {
            sb.append(hour);
        }
        sb.append(":");
        try {
            int minInt = Integer.parseInt(min);
            if (minInt < 10) {
                sb.append("0" + String.valueOf(minInt));
            } else {
                sb.append(String.valueOf(minInt));
            }
        } catch (Exception e) {
            sb.append(min);
        }
        sb.append("取件");
        btn_confirm.setText(sb.toString());
        timeLabel = sb.toString();


        String y = "", m = "", d = "";

        switch (currentDayIndex) {
            case 0:
                y = String.valueOf(cal.get(Calendar.YEAR));
                // Calendar months count from 0, hence the +1; month and day are not zero-padded.
                m = String.valueOf(cal.get(Calendar.MONTH) + 1);
                d = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                break;
            case 1:
                Calendar tomorrow = new GregorianCalendar();
                tomorrow.setTime(new Date());
                // Adding days rolls over month and year, so December 31 plus 1 gives January 1 of
                // the next year.
                tomorrow.add(Calendar.DATE, 1);
                y = String.valueOf(tomorrow.get(Calendar.YEAR));
                m = String.valueOf(tomorrow.get(Calendar.MONTH) + 1);
                d = String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH));
                break;
            case 2:
                Calendar dayAfterTomorrow = new GregorianCalendar();
                dayAfterTomorrow.setTime(new Date());
                // DAY_OF_MONTH is a synonym for DATE here, so this adds two whole days.
                dayAfterTomorrow.add(Calendar.DAY_OF_MONTH, 2);
                y = String.valueOf(dayAfterTomorrow.get(Calendar.YEAR));
                m = String.valueOf(dayAfterTomorrow.get(Calendar.MONTH) + 1);
                d = String.valueOf(dayAfterTomorrow.get(Calendar.DAY_OF_MONTH));
                break;
            default:
                hour = "";
                min = "";
                break;
        }

        timeValue = y + "-" + m + "-" + d + " " + StringsUtils.parseTimeZero(hour) + ":" + StringsUtils.parseTimeZero(min);
        SWLog.d("timeLabel:"+timeLabel +".....timeValue:" +timeValue);
    }


    @Override
    public int getView() {
        return R.layout.dialog_choose_receive_time;
    }


    public void setiChooseReceiveTimeListener(IChooseReceiveTimeListener iChooseReceiveTimeListener) {
        this.iChooseReceiveTimeListener = iChooseReceiveTimeListener;
    }
}
