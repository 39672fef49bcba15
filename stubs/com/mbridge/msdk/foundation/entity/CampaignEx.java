// Stand-in for the Mintegral ad SDK (com.mbridge), which is not served: one campaign, read from the campaign list's JSON.
package com.mbridge.msdk.foundation.entity;

import org.json.JSONObject;

/**
 * parse reads only seven keys, with missing ones giving 0 or an empty string through optInt and
 * optString; the real Mintegral class reads far more campaign fields.
 */
public class CampaignEx {
    private int offerType;
    private String bannerUrl;
    private String bannerHtml;
    private String imageUrl;
    private String packageName;
    private int wtick;
    private int retargetOffer;
    private int rtinsType;
    private boolean hasMBTplMark;

    public static CampaignEx parse(JSONObject json) {
        CampaignEx ex = new CampaignEx();
        ex.offerType = json.optInt("offer_type");
        ex.bannerUrl = json.optString("banner_url");
        ex.bannerHtml = json.optString("banner_html");
        ex.imageUrl = json.optString("image_url");
        ex.packageName = json.optString("package_name");
        ex.wtick = json.optInt("wtick");
        ex.retargetOffer = json.optInt("retarget_offer");
        return ex;
    }

    public int getOfferType() {
        return offerType;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerHtml() {
        return bannerHtml;
    }

    public void setBannerHtml(String bannerHtml) {
        this.bannerHtml = bannerHtml;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getWtick() {
        return wtick;
    }

    /** 1 when the campaign is meant for people who have its app already. */
    public int getRetargetOffer() {
        return retargetOffer;
    }

    public void setRtinsType(int rtinsType) {
        this.rtinsType = rtinsType;
    }

    public void setHasMBTplMark(boolean hasMBTplMark) {
        this.hasMBTplMark = hasMBTplMark;
    }
}
