/*
 * Callback for a two-button dialog, with one method for each button.
 */
package com.module.modulebase.listener;

public interface IOnDialogClickListener {
    void onClickLeftBtn();
    void onClickRightBtn();
}
