/*
 * Holds the upgrade list the server returns, one entry per platform. The entry with app_type 3 is
 * the Android one, which ApkUpdater compares with the installed version.
 */
package com.quataro.zhuansong.external.update;

import java.util.List;

/**
 * Describle: 版本更新信息
 */
public class VersionBean {

    public List<Bean> list;

    public static class Bean {

        /**
         * app_type : 3 安卓
         * version_code : 102
         * version_name : 1.1.1
         * url : apk 下载地址
         * is_force : 1 强制更新 0 可以跳过
         * content : 更新说明
         */

        private int app_type;
        private int version_code;
        private String version_name;
        private String url;
        private int is_force;
        private String content;

        public int getApp_type() {
            return app_type;
        }

        public void setApp_type(int app_type) {
            this.app_type = app_type;
        }

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIs_force() {
            return is_force;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
