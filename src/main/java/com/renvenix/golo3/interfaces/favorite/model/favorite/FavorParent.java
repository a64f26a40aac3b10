/*
 * Carries one favorite entry: a type string, an id, text and remark, plus nested objects for a
 * user, report item, event, trip record, goods, business, order detail, files, a video, locations
 * and a card, any of which may be null. FavoritesCallback and RefreshFavoritesCallback use
 * fastjson to parse server arrays into lists of it. SaveFavoriteCallback both serializes one into
 * the request and parses the reply into a new one. Because of this, the accessor names set the
 * JSON keys on both sides.
 */
package com.renvenix.golo3.interfaces.favorite.model.favorite;

import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;

import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;

import java.util.List;
import java.io.Serializable;

/**
 * Favor parent as the server sends it: type, favUser, reportItem, eventInfo, favPath, goods ....
 */
public class FavorParent implements Serializable {

    /**
     * Kept at 1 so serialized copies stay loadable across compatible changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Read and written as a plain string; no set of allowed values is checked here.
     */
    private String type;
    private FavUser favUser;
    private ReportItem reportItem;
    private EventInfo eventInfo;
    private FavPath favPath;
    private Goods goods;
    private String postInfo;
    private BusinessBean businessBean;
    private OrderDetailBean orderDetailBean;
    private String id;
    /**
     * May be null when not set, so callers must check before iterating.
     */
    private List<FavFile> favFile;
    private String text;
    private String remark;
    private FavVideo favVideo;
    private List<FavLocation> favLocations;
    private FavCard favCard;
    /**
     * These are strings exactly as received; nothing in this class interprets them.
     */
    private String resultStatus;
    private String resultMsg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FavUser getFavUser() {
        return favUser;
    }

    public void setFavUser(FavUser favUser) {
        this.favUser = favUser;
    }

    public ReportItem getReportItem() {
        return reportItem;
    }

    public void setReportItem(ReportItem reportItem) {
        this.reportItem = reportItem;
    }

    public EventInfo getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

    public FavPath getFavPath() {
        return favPath;
    }

    public void setFavPath(FavPath favPath) {
        this.favPath = favPath;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public String getPostInfo() {
        return postInfo;
    }

    public BusinessBean getBusinessBean() {
        return businessBean;
    }

    public void setBusinessBean(BusinessBean businessBean) {
        this.businessBean = businessBean;
    }

    public OrderDetailBean getOrderDetailBean() {
        return orderDetailBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<FavFile> getFavFile() {
        return favFile;
    }

    public String getText() {
        return text;
    }

    public String getRemark() {
        return remark;
    }

    public FavVideo getFavVideo() {
        return favVideo;
    }

    public List<FavLocation> getFavLocations() {
        return favLocations;
    }

    public FavCard getFavCard() {
        return favCard;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
