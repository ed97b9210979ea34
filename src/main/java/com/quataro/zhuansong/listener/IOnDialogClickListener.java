package com.quataro.zhuansong.listener;

/**
 * Describle: 对话框监听器
 */
public interface IOnDialogClickListener {

    void onClickCancel();

    void onClickConfirm();

    void onClickConfirm(String value);
}
