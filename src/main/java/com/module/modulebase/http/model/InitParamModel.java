/*
 * One stored init parameter: a key/value entry, plus an id and a remark.
 */
package com.module.modulebase.http.model;

import java.io.Serializable;

public class InitParamModel implements Serializable {

    public String id;
    public String key;
    public String value;
    public String remark;
}
