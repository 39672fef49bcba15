package com.mbridge.msdk.mbbanner.common.c;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.b.e;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.u;
import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.foundation.tools.y;
import com.mbridge.msdk.mbbanner.common.b.d;
import com.mbridge.msdk.mbbanner.common.b.f;
import com.mbridge.msdk.videocommon.download.g;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * Loads banner campaigns for one placement. Success is reported once the template step (type 2 or
 * 3) has finished and every queued image URL has been removed from j. Any failed resource reports
 * failure.
 */
public class b {
    private static final String a = b.class.getSimpleName() ;
    Context b_3 ;
    private com.mbridge.msdk.mbbanner.common.a.c d_3 ;
    private com.mbridge.msdk.mbbanner.common.b.b f;
    private int c_3 = 0;
    volatile boolean h = false;
    private Timer i = new Timer();
    private d g_3 ;
    private com.mbridge.msdk.mbbanner.common.util.a_2 e_3;
    /**
     * j holds the image URLs whose downloads have not yet reported back. It must be empty for
     * success.
     */
    private volatile List<String> j = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean k_3 = false;
    /**
     * l is set by type 2 callbacks and k_3 by type 3 callbacks. Either one, together with an empty
     * j, satisfies the success check.
     */
    private volatile boolean l = false;
    private volatile boolean m = false;

    public b(Context context, com.mbridge.msdk.mbbanner.common.a.c config,
            com.mbridge.msdk.mbbanner.common.b.b listener, com.mbridge.msdk.mbbanner.common.util.a_2 reporter) {
        this.b_3 = context.getApplicationContext();
        this.d_3 = config;
        this.f = listener;
        this.e_3 = reporter;
    }

    private synchronized void a(String placementId) {
        // m makes the load's report, success or failure, fire at most once.
        if (!m && (k_3 || l) && j.size() == 0) {
            h = true;
            m = true;
            // Timer.cancel is permanent. After it, scheduling on i throws, so one instance serves
            // a single load.
            i.cancel();
            e_3.a(f, placementId);
            g_3.a(placementId);
        }
    }

    public final synchronized void a(String placementId, int type, String url, boolean success) {
        // One failed resource ends the whole load and reports failure, unless it has already reported.
        if (!success) {
            if (m) return;
            m = true;
            i.cancel();
            h = true;
            e_3.b(f, placementId);
            g_3.a(placementId);
            return;
        }
        if (type == 1) {
            // The remove and the emptiness check happen together under the instance lock.
            synchronized (this) {
                j.remove(url);
                if (j.size() == 0) {
                    a(placementId);
                }
            }
        } else if (type == 2) {
            l = true;
            a(placementId);
        } else if (type == 3) {
            k_3 = true;
            a(placementId);
        }
    }

    /** 请求广告*/
    public final void a(String unitId, String placementId, com.mbridge.msdk.mbbanner.common.a.b requestParams,
            d callbackParam) {
        try {
            // g_3 must be set before the request, because every success and failure path calls it.
            this.g_3 = callbackParam;

            com.mbridge.msdk.mbbanner.common.f.a_2 unitLoadListener = new com.mbridge.msdk.mbbanner.common.f.a_2() {
                @Override
                public final void a(CampaignUnit unit) {
                    try {
                        b.this.e_3.a(b.this.f, unit, placementId);
                        if (unit == null) {
                            b.this.i.cancel();
                            b.this.e_3.a(b.this.f, "campaignUnit is NULL!", placementId);
                            b.this.g_3.a(placementId);
                            return;
                        }
                        List<CampaignEx> list = b.this.a(placementId, unit);
                        Thread postThread = new Thread(new Runnable() {
                            @Override
                            public final void run() {
                            }
                        });
                        postThread.start();
                        if (list == null || list.size() == 0) {
                            b.this.i.cancel();
                            b.this.e_3.a(b.this.f, "Need show campaign list is NULL!", placementId);
                            b.this.g_3.a(placementId);
                            return;
                        }
                        // After 60,000 ms this clears pending images and sets both flags so
                        // stalled downloads stop blocking, then runs the success check.
                        java.util.TimerTask barrierTask = new java.util.TimerTask() {
                            @Override
                            public final void run() {
                                b.this.j.clear();
                                b.this.k_3 = true;
                                b.this.l = true;
                                b.this.a(placementId);
                            }
                        };
                        b.this.i.schedule(barrierTask, 60000);

                        String sessoinId = unit.getSessionId();
                        b.this.d_3.a(sessoinId);
                        // The count is c_3 plus the campaigns returned, reset to 0 when it exceeds
                        // d_3.c(). For example, 4 + 3 = 7 against a limit of 6 becomes 0.
                        int showCount = b.this.c_3;
                        try {
                            if (list != null && list.size() > 0) {
                                showCount += list.size();
                            }
                            if (showCount > b.this.d_3.c()) {
                                showCount = 0;
                            }
                            if (x.b(placementId)) {
                                b.this.d_3.a(showCount);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Images are queued before the template is handled, so that a template
                        // that reports at once cannot pass the success check ahead of them.
                        b.this.a(placementId, list);
                        // The first campaign decides the template. A banner URL wins. Otherwise
                        // its HTML is written to a file. If it has neither, both flags are set so
                        // that only the images gate success.
                        CampaignEx ex = list.get(0);
                        String bannerUrl = ex.getBannerUrl().trim();
                        if (!TextUtils.isEmpty(bannerUrl)) {
                            if (!TextUtils.isEmpty(bannerUrl)) {
                                com.mbridge.msdk.mbbanner.common.b.e downloadListener =
                                        new com.mbridge.msdk.mbbanner.common.b.e(b.this, placementId);
                                g.a().a(bannerUrl, downloadListener);
                            }
                            if (list != null && list.size() > 0) {
                                for (int j = 0; j < list.size(); j++) {
                                    // Every campaign takes the first campaign's URL, or below, its
                                    // HTML file path.
                                    list.get(j).setBannerUrl(ex.getBannerUrl());
                                    list.get(j).setHasMBTplMark(true);
                                }
                            }
                        } else {
                            String bannerHtml = ex.getBannerHtml().trim();
                            if (!TextUtils.isEmpty(bannerHtml)) {
                                String filePath = b.this.a(placementId, bannerHtml);
                                if (list != null && list.size() > 0) {
                                    for (int j = 0; j < list.size(); j++) {
                                        list.get(j).setBannerHtml(filePath);
                                        list.get(j).setHasMBTplMark(bannerHtml.contains("<MBTPLMARK>"));
                                    }
                                }
                            } else {
                                b.this.l = true;
                                b.this.k_3 = true;
                                b.this.a(placementId);
                            }
                        }
                    } catch (Exception e) {
                        b.this.i.cancel();
                        b.this.e_3.a(b.this.f, e.getMessage(), placementId);
                        b.this.g_3.a(placementId);
                    }
                }

                @Override
                public final void a(int errorCode, String message) {
                    b.this.i.cancel();
                    b.this.e_3.a(b.this.f, message, placementId);
                    b.this.g_3.a(placementId);
                }
            };
            unitLoadListener.d_3 = placementId;
            unitLoadListener.e = unitId;
            unitLoadListener.f_3 = 296;
            com.mbridge.msdk.mbbanner.common.e.a_2 requestor = new com.mbridge.msdk.mbbanner.common.e.a_2(b_3);
            // This is 0 when the stored count is over the limit. It is also sent with the request
            // and kept in c_3 for the post-load count.
            int showCount = b(placementId);
            c_3 = showCount;
            com.mbridge.msdk.foundation.same.net.h.d requestParams_ = com.mbridge.msdk.mbbanner.common.a.d.a(false,
                    b_3, placementId, d_3.a(), showCount, requestParams);
            String privacyUrl = u.e(placementId);
            if (!TextUtils.isEmpty(privacyUrl)) {
                requestParams_.a("j", privacyUrl);
            }
            String pivacyUrlParams = requestParams.c();
            boolean hasContent;
            if (!TextUtils.isEmpty(pivacyUrlParams)) {
                hasContent = true;
                unitLoadListener.a(pivacyUrlParams);
            } else {
                hasContent = false;
            }
            e_3.a(hasContent);
            // requestor.b is used only when d.c().b() holds and no privacy parameters are present.
            // Otherwise requestor.a is used.
            if (com.mbridge.msdk.foundation.same.net.g.d.c().b() && !hasContent) {
                requestor.b(1, com.mbridge.msdk.foundation.same.net.g.d.c().a(pivacyUrlParams), requestParams_, unitLoadListener);
            } else {
                requestor.a(1, com.mbridge.msdk.foundation.same.net.g.d.c().a(pivacyUrlParams), requestParams_, unitLoadListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            i.cancel();
            e_3.a(f, e.getMessage(), placementId);
            g_3.a(placementId);
        }
    }

    /**
     * Keeps non-null campaigns whose offer type is not 99 and that have a banner URL, banner HTML
     * or image URL. When wtick is not 1 and u.c holds, a campaign is kept only if u.b holds;
     * otherwise it is passed to u.a. An exception returns whatever was collected so far.
     */
    private List<CampaignEx> a(String placementId, CampaignUnit unit) {
        List<CampaignEx> list = new ArrayList<>();
        try {
            if (unit != null) {
                if (unit.getAds() != null && unit.getAds().size() > 0) {
                    ArrayList<CampaignEx> mParseCampaigns = unit.getAds();
                    for (int i = 0; i < mParseCampaigns.size(); i++) {
                        CampaignEx ex = mParseCampaigns.get(i);
                        if (ex != null && ex.getOfferType() != 99 && (
                                        !TextUtils.isEmpty(ex.getBannerUrl())
                                || !TextUtils.isEmpty(ex.getBannerHtml())
                                || !TextUtils.isEmpty(ex.getImageUrl()))) {
                            if (u.b(ex))
                                ex.setRtinsType(
                                        u.c(b_3, ex.getPackageName()) ? 1 : 2);
                            if (ex.getWtick() != 1 && u.c(b_3, ex.getPackageName())) {
                                if (u.b(ex))
                                    list.add(ex);
                                else
                                    u.a(placementId, ex, com.mbridge.msdk.foundation.same.a_2.v);
                            } else
                                list.add(ex);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void a(String placementId, List<CampaignEx> list) {
        if (list != null && list.size() > 0) {
            for (CampaignEx ex : list) {
                if (!TextUtils.isEmpty(ex.getImageUrl())) {
                    // The URL is added to j before its download starts, so the callback always
                    // finds it there to remove.
                    j.add(ex.getImageUrl());
                    f imageCallback = new f(this, placementId);
                    com.mbridge.msdk.foundation.same.c.b.a(b_3).a(ex.getImageUrl(), imageCallback);
                }
            }
        }
    }

    /**
     * The file is named by the MD5 of y.a(html), or the current millis if that is empty. The same
     * content always maps to the same file and overwrites it. Returns "" when writing fails.
     */
    private String a(String placementId, String html) {
        String filePath = "";
        if (!TextUtils.isEmpty(html)) {
            FileOutputStream fos = null;
            try {
                File tmpFile;
                String rootDir = e.b(com.mbridge.msdk.foundation.same.b.c.MBRIDGE_700_HTML);
                String md5 = SameMD5.getMD5(y.a(html));
                if (TextUtils.isEmpty(md5)) {
                    md5 = String.valueOf(System.currentTimeMillis());
                }
                String tmpName = md5 + ".html";
                tmpFile = new File(rootDir, tmpName);
                Uri.parse(html).getPath();
                fos = new FileOutputStream(tmpFile);
                fos.write(html.getBytes());
                fos.flush();
                filePath = tmpFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reports the type 2 result from this file check. When writing failed, the path is ""
            // and the file never exists, so failure is reported.
            File htmlFile = new File(filePath);
            if (htmlFile.exists() && htmlFile.isFile() && htmlFile.canRead()) {
                a(placementId, 2, html, true);
            } else {
                a(placementId, 2, html, false);
            }
        }
        return filePath;
    }

    /**
     * Returns the stored count only if it is at most d_3.c(). Returns 0 when it is over the limit
     * or when reading throws.
     */
    private int b(String placementId) {
        int ans = 0;
        try {
            int count = d_3.b();
            if (count <= d_3.c()) {
                ans = count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ans;
    }
}
