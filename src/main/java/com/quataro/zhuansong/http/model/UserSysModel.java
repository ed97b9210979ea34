/*
 * Holds one system message. The nested UserSysModelResponse wraps a list of these under data, so a
 * response body with a data array maps onto it.
 */
package com.quataro.zhuansong.http.model;

import java.util.List;

/**
 * Describle: 系统消息
 */
public class UserSysModel {

    public String title;

    public String content;

    public int id;

    public String pub_at;

    public String to_status_count;

    public String content_label;


    public static class UserSysModelResponse{

        private List<UserSysModel> data;

        public List<UserSysModel> getData() {
            return data;
        }

        public void setData(List<UserSysModel> data) {
            this.data = data;
        }
    }
}
