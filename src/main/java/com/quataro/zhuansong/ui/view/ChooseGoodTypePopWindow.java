/*
 * Full-screen PopupWindow that inflates the same pop_choose_good_type layout as the category
 * dialog but wires up only its RecyclerView and adapter. show dims the host activity to half
 * opacity and then drops the window below an anchor view, and dismiss restores full opacity. Both
 * paths cast mContext to Activity, so the window must be built with an Activity context or these
 * casts throw ClassCastException. setData fills the grid.
 */
package com.quataro.zhuansong.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.module.modulebase.commons.GridSpacingItemDecoration;
import com.module.modulebase.utils.AppUtils;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.http.model.GoodTypeModel;
import com.quataro.zhuansong.ui.adapter.GoodTypeAdapter;

import java.util.List;

public class ChooseGoodTypePopWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View mPopView;
    private int count = 1;
    private int height;

    private RecyclerView rl_recycle;
    private GoodTypeAdapter adapter;
    private ChooseGoodTypeListener chooseGoodTypeListener;

    public interface ChooseGoodTypeListener {

    }

    public ChooseGoodTypePopWindow(Context context) {
        this(context, null);
    }

    public ChooseGoodTypePopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseGoodTypePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.pop_choose_good_type, null);
        initViews();
        height = mContext.getResources().getDisplayMetrics().heightPixels;
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key input, so the back key dismisses it.
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Touches that no child view handles are consumed here and never reach the views behind
        // the popup.
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    /**
     * Three-column grid with 20 dp spacing between cells.
     */
    public void initViews() {
        rl_recycle = mPopView.findViewById(R.id.rl_recycle);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rl_recycle.setLayoutManager(gridLayoutManager);
        adapter = new GoodTypeAdapter();
        rl_recycle.setAdapter(adapter);
        rl_recycle.addItemDecoration(new GridSpacingItemDecoration(3, AppUtils.dp2px(mContext, 20), false));
    }

    public void show(View anchor) {
        backgroundAlpha(0.5f, (Activity) mContext);
        showAsDropDown(anchor);
    }

    public void setData(List<GoodTypeModel> typeModels) {
        adapter.setNewData(typeModels);
    }

    @Override
    public void dismiss() {
        // Every dismissal that goes through this method restores the activity to full opacity
        // after the window closes.
        super.dismiss();
        backgroundAlpha(1.0f, (Activity) mContext);
    }

    /**
     * Sets the alpha of the whole activity window rather than drawing a scrim; for example, 0.5f
     * halves the opacity of everything behind the popup.
     */
    public void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void setChooseGoodTypeListener(ChooseGoodTypeListener chooseGoodTypeListener) {
        this.chooseGoodTypeListener = chooseGoodTypeListener;
    }
}
