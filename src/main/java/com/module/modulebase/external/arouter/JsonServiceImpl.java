/*
 * Serialization service that ARouter finds at /service/json; it converts objects passed between
 * routes to and from JSON with fastjson. It keeps no state, so init has nothing to set up.
 */
package com.module.modulebase.external.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public  class JsonServiceImpl implements SerializationService {
    @Override
    public void init(Context context) { }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        // Parses into the given class.
        return JSON.parseObject(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Accepts any reflective Type, so generic targets such as lists of a class can be parsed.
        return JSON.parseObject(input, clazz);
    }

}
