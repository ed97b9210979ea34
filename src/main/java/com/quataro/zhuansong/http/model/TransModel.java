/*
 * Plain holder for one transaction record, with only public fields and no logic.
 */
package com.quataro.zhuansong.http.model;

/**
 * Describle: 交易明细实体
 */
public class TransModel {

    public String created_at;

    public double amount;

    public String target_id;

    public int target_type;

}
