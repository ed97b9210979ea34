/*
 * Holds one entry of the assist-buy home: type 1 is a banner picture, type 2 a goods type of the
 * grid. The same object is the banner's data, whose image address is the picture's path, and a
 * grid row of AssistBuyHomeMultiAdapter (item type 101). It also travels to the buy form as
 * labelType, where label names the shop and note holds the comma-separated goods labels.
 */
package com.quataro.zhuansong.http.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quataro.zhuansong.ui.adapter.AssistBuyHomeMultiAdapter;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * Describle: 帮我买首页条目
 */
public class AssistBuyHomeItemModel extends SimpleBannerInfo implements MultiItemEntity {

    /**
     * type : 1 轮播图 2 商品类型
     * src : {"pic_path":"图片地址"}
     * link : 轮播图链接，为空时进入下单页
     * label : 商品类型名称
     * note : 商品标签，逗号分隔
     */

    private int type;
    private Src src;
    private String link;
    private String label;
    private String note;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Src getSrc() {
        return src;
    }

    public void setSrc(Src src) {
        this.src = src;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The banner loads this address; an entry without a picture gives "" rather than null.
     */
    @Override
    public Object getXBannerUrl() {
        return src == null || src.getPic_path() == null ? "" : src.getPic_path();
    }

    @Override
    public int getItemType() {
        return AssistBuyHomeMultiAdapter.BUY_HOME_TYPE_GOODS;
    }

    public static class Src {

        private String pic_path;

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }
    }
}
