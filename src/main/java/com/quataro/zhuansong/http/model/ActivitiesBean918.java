/*
 * Holds the festival activity of the home screen: the H5 page address, the user type it targets
 * and the server's current time with the activity's start and end, all in the same unit, so the
 * caller can compare them directly.
 */
package com.quataro.zhuansong.http.model;

/**
 * Describle: 918活动
 */
public class ActivitiesBean918 {

    /**
     * src : 活动页面地址
     * user_type : 2 参与活动的用户
     * date : {"now":0,"start":0,"end":0}
     */

    private String src;
    private int user_type;
    private DateBean date;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public DateBean getDate() {
        return date;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public static class DateBean {

        private long now;
        private long start;
        private long end;

        public long getNow() {
            return now;
        }

        public void setNow(long now) {
            this.now = now;
        }

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }
    }
}
