/*
 * Holds one selectable tag with its id, name and checked state; being Serializable, it can be put
 * into an Intent or Bundle.
 */
package com.quataro.zhuansong.http.model;

import java.io.Serializable;

public class TagModel implements Serializable{

    public String tagid;

    public String tagname;

    public boolean isChecked;

    public TagModel(String id, String name, boolean isChecked) {
        this.tagid = id;
        this.tagname = name;
        this.isChecked = isChecked;
    }
}
