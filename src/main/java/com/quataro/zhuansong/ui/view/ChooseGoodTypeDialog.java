/*
 * Bottom-anchored dialog that lets the user pick one goods category from a three-column grid and a
 * whole-number amount between 5 and 20 with minus and plus buttons, then reports both through
 * ChooseGoodTypeListener. The constructors set up the window first, then inflate
 * pop_choose_good_type and bind its views, so setData and setCurrentWeight can be called any time
 * after construction. The chosen category is held by GoodTypeAdapter, while the amount lives in
 * currentWeight and is mirrored into the label and the enabled state of both buttons. Confirming
 * needs a checked category; without one a toast is shown and the dialog stays open.
 */
package com.quataro.zhuansong.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.modulebase.commons.GridSpacingItemDecoration;
import com.module.modulebase.utils.AppUtils;
import com.module.modulebase.utils.ToastUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.GoodTypeModel;
import com.quataro.zhuansong.ui.adapter.GoodTypeAdapter;

import java.util.List;

public class ChooseGoodTypeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View mPopView;
    /**
     * Inclusive bounds for currentWeight; the minus and plus handlers and checkSymbolStatus all
     * compare against these two values.
     */
    private int minWeight = 5;
    private int maxWeight = 20;

    private Button btn_confirm;
    private Button bt_sub;
    private Button bt_add;
    private TextView tv_height_lable;
    private ImageButton ib_close;
    private RecyclerView rl_recycle;
    private GoodTypeAdapter adapter;

    /**
     * Starts at the lower bound, but the label text is only written by setCurrentWeight and the
     * click handlers.
     */
    private int currentWeight = minWeight;
    private ChooseGoodTypeListener chooseGoodTypeListener;

    public interface ChooseGoodTypeListener {
        void onConfirm(GoodTypeModel goodTypeModel, int weight);
    }

    /**
     * Both public constructors end in the protected one below, which does all the setup.
     */
    public ChooseGoodTypeDialog(@NonNull Context context, int style) {
        this(context, style, null);
    }

    /**
     * Order matters: initWindow calls requestWindowFeature, which Android requires before
     * setContentView, and initViews needs mPopView inflated. setCancelable(true) turns cancelling on.
     */
    protected ChooseGoodTypeDialog(@NonNull Context context, int style, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, style);
        setOnCancelListener(cancelListener);
        mContext = context;
        initWindow();
        mPopView = View.inflate(mContext, R.layout.pop_choose_good_type, null);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mPopView);
        initViews();
    }


    public ChooseGoodTypeDialog(@NonNull Context context) {
        this(context, R.style.style_dialog);
    }


    /**
     * Makes the dialog a full-width, content-high panel pinned to the bottom of the screen, with
     * no title, a transparent background and a slide animation style; the soft keyboard starts
     * hidden and the window pans instead of resizing.
     */
    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //窗口模式
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //重置layout参数
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
    }

    /**
     * Looks up each control in the inflated view and sends their clicks to onClick; the grid uses
     * three columns with 15 dp spacing.
     */
    public void initViews() {
        bt_sub = mPopView.findViewById(R.id.bt_sub);
        bt_sub.setOnClickListener(this);
        bt_add = mPopView.findViewById(R.id.bt_add);
        bt_add.setOnClickListener(this);
        btn_confirm = mPopView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        tv_height_lable = mPopView.findViewById(R.id.tv_height_lable);
        ib_close = mPopView.findViewById(R.id.ib_close);
        ib_close.setOnClickListener(this);
        rl_recycle = mPopView.findViewById(R.id.rl_recycle);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rl_recycle.setLayoutManager(gridLayoutManager);
        adapter = new GoodTypeAdapter();
        rl_recycle.setAdapter(adapter);
        rl_recycle.addItemDecoration(new GridSpacingItemDecoration(3, AppUtils.dp2px(mContext, 15), false));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Only taps on a cell's checkbox mark that item as checked in the adapter, and
                // getCheckedGoodType reads this mark on confirm.
                if (view.getId() == R.id.cb_good_item) {
                    GoodTypeModel item = adapter.getItem(position);
                    adapter.setGoodItemChecked(item);
                }
            }
        });
    }


    /**
     * Values below minWeight are ignored and the previous value is kept. For example, with
     * currentWeight 5, passing 3 keeps 5 while passing 12 stores 12. No upper check is made here,
     * so a value above maxWeight is stored and checkSymbolStatus then disables the plus button.
     */
    public void setCurrentWeight(int currentWeight) {
        this.currentWeight = currentWeight < minWeight ? this.currentWeight : currentWeight;
        if (tv_height_lable != null) {
            tv_height_lable.setText(this.currentWeight + "公斤");
        }
        checkSymbolStatus();
    }

    /**
     * Replaces the grid contents with the given categories.
     */
    public void setData(List<GoodTypeModel> typeModels) {
        adapter.setNewData(typeModels);
    }


    @Override
    public void onClick(View v) {
        // At a bound, minus or plus just disables its own button and leaves the value unchanged.
        // Otherwise the value moves by one, the label is updated and both buttons are refreshed,
        // so stepping from 6 to 5 disables minus.
        switch (v.getId()) {
            case R.id.bt_sub:
                if (currentWeight == minWeight) {
                    bt_sub.setEnabled(false);
                    return;
                }
                currentWeight--;
                tv_height_lable.setText(currentWeight + "公斤");
                checkSymbolStatus();
                break;
            case R.id.bt_add:
                if (currentWeight == maxWeight) {
                    bt_add.setEnabled(false);
                    return;
                }
                currentWeight++;
                tv_height_lable.setText(currentWeight + "公斤");
                checkSymbolStatus();
                break;
            case R.id.btn_confirm:
                // The checked category and the amount go to the listener if one is set; the dialog
                // closes either way.
                GoodTypeModel checkedGoodType = adapter.getCheckedGoodType();
                if (checkedGoodType == null) {
                    ToastUtils.showShortToast("请选择物品品类");
                    return;
                }
                if (chooseGoodTypeListener != null) {
                    chooseGoodTypeListener.onConfirm(checkedGoodType, currentWeight);
                }
                dismiss();
                break;
            case R.id.ib_close:
                dismiss();
                break;
        }
    }

    public void setChooseGoodTypeListener(ChooseGoodTypeListener chooseGoodTypeListener) {
        this.chooseGoodTypeListener = chooseGoodTypeListener;
    }


    /**
     * Enables minus only above minWeight and plus only below maxWeight, so at 5 only plus is
     * active and at 20 only minus.
     */
    private void checkSymbolStatus() {
        if (currentWeight > minWeight) {
            bt_sub.setEnabled(true);
        } else {
            bt_sub.setEnabled(false);
        }
        if (currentWeight < maxWeight) {
            bt_add.setEnabled(true);
        } else {
            bt_add.setEnabled(false);
        }
    }
}
