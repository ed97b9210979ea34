/*
 * Stand-in for XBanner (com.stx.xhb.xbanner): base class of a banner data item; the banner hands
 * each item back to its XBannerAdapter, which loads getXBannerUrl() into the page's image view.
 */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
