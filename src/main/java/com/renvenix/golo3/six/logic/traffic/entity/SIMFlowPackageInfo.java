/*
 * Holds one recommended data top-up package from the goods service. getFlowPackage builds a list
 * of these by parsing the server's JSON array with FastJsonTools, using these snake_case names
 * through the getters and setters. It has no logic of its own. Numeric fields stay 0 and strings
 * stay null when the reply leaves them out.
 */
package com.renvenix.golo3.six.logic.traffic.entity;

/**
 * 商城流量充值推荐包的实体
 *
 */
public class SIMFlowPackageInfo
{
    /**
     * The id is kept as the string sent by the server and never parsed as a number here.
     */
    private String product_id;
    private String product_name;     //套餐名称
    private String product_subhead;
    private String img_url;          //流量充值包的图片
    private int saled_count;         //售出数量
    /**
     * Both prices are plain doubles with no unit. The unit is carried separately in currency.
     */
    private double market_price;     //市场价格
    private double price;            //售价
    private String currency;         //货币单位
    private double brokerage;        //提成
    private int rebate;              //返利
    /**
     * Kept as a raw int with no date conversion in this class.
     */
    private int expiry_date;         //有效期
    private int rebate_limit;        //提成有效期限
    /**
     * Stored as an int exactly as received. Nothing here converts it, unlike the divided flow
     * values in the traffic entities.
     */
    private int flow;                //流量

    public String getProduct_id()
    {
        return product_id;
    }

    public void setProduct_id(String product_id)
    {
        this.product_id = product_id;
    }

    public String getProduct_name()
    {
        return product_name;
    }

    public void setProduct_name(String product_name)
    {
        this.product_name = product_name;
    }

    public String getProduct_subhead()
    {
        return product_subhead;
    }

    public void setProduct_subhead(String product_subhead)
    {
        this.product_subhead = product_subhead;
    }

    public String getImg_url()
    {
        return img_url;
    }

    public void setImg_url(String img_url)
    {
        this.img_url = img_url;
    }

    public int getSaled_count()
    {
        return saled_count;
    }

    public void setSaled_count(int saled_count)
    {
        this.saled_count = saled_count;
    }

    public double getMarket_price()
    {
        return market_price;
    }

    public void setMarket_price(double market_price)
    {
        this.market_price = market_price;
    }

    public double getPrice()
    {
        return price;
    }

    public void setPrice(double price)
    {
        this.price = price;
    }

    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public double getBrokerage()
    {
        return brokerage;
    }

    public void setBrokerage(double brokerage)
    {
        this.brokerage = brokerage;
    }

    public int getRebate()
    {
        return rebate;
    }

    public void setRebate(int rebate)
    {
        this.rebate = rebate;
    }

    public int getExpiry_date()
    {
        return expiry_date;
    }

    public void setExpiry_date(int expiry_date)
    {
        this.expiry_date = expiry_date;
    }

    public int getRebate_limit()
    {
        return rebate_limit;
    }

    public void setRebate_limit(int rebate_limit)
    {
        this.rebate_limit = rebate_limit;
    }

    public int getFlow()
    {
        return flow;
    }

    public void setFlow(int flow)
    {
        this.flow = flow;
    }
}
