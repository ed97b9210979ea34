/*
 * Shows an H5 page (agreements, fee standard, activity and coupon rules, banner links) in a
 * WebView under the app's toolbar. The route passes the toolbar title and the page address; when
 * no title is passed, the page's own title is shown. Links that are not http(s), such as tel:,
 * are handed to the system. Back, on the toolbar or the device, steps back in the page history
 * before closing the screen.
 */
package com.quataro.zhuansong.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.modulebase.base.ActivityBase;
import com.quataro.zhuansong.R;
import com.quataro.zhuansong.ui.view.ToolBarView;

/**
 * <p>描述：H5页面</p>
 */
@Route(path = "/app/web_detail")
public class WebviewActivity extends ActivityBase implements ToolBarView.IToolBarViewClickListener {

    /**
     * Toolbar title and page address, filled from the "title" and "url" extras.
     */
    @Autowired
    String title;
    @Autowired
    String url;

    @BindView(R.id.tool_bar_view)
    ToolBarView tool_bar_view;
    @BindView(R.id.pb_webview_activity)
    ProgressBar pb_webview_activity;
    @BindView(R.id.wv_webview_activity)
    WebView wv_webview_activity;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_webview_activity;
    }

    @Override
    protected void registerEventBus() {

    }

    @Override
    protected void initView() {
        tool_bar_view.setToolbarTitle(TextUtils.isEmpty(title) ? "" : title);
        tool_bar_view.setToolbarLeftImageView(R.mipmap.icon_toolbar_image_return_black);
        tool_bar_view.setiToolBarViewClickListener(this);

        WebSettings settings = wv_webview_activity.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Some pages are served over https but load pictures over http.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wv_webview_activity.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    // No app handles the link; the page stays as it is.
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                super.onPageStarted(view, link, favicon);
                pb_webview_activity.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                pb_webview_activity.setVisibility(View.GONE);
            }
        });
        wv_webview_activity.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pb_webview_activity.setProgress(newProgress);
                pb_webview_activity.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    tool_bar_view.setToolbarTitle(pageTitle);
                }
            }
        });

        if (!TextUtils.isEmpty(url)) {
            wv_webview_activity.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (wv_webview_activity != null && wv_webview_activity.canGoBack()) {
            wv_webview_activity.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached and destroyed before the bindings go, so it holds no page.
        if (wv_webview_activity != null) {
            ViewGroup parent = (ViewGroup) wv_webview_activity.getParent();
            if (parent != null) {
                parent.removeView(wv_webview_activity);
            }
            wv_webview_activity.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClickLeftButton() {
        onBackPressed();
    }

    @Override
    public void onClickRightButton() {

    }

    @Override
    public void onClickTitleButton() {

    }
}
