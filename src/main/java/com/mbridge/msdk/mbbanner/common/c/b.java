/*
 * Runs one banner load end to end. The public request method builds parameters from the stored
 * show count and sends them. Its unit callback filters campaigns, updates the show count, arms a
 * 60-second barrier timer, queues image downloads and then resolves the template from a URL
 * download, a written HTML file, or neither. Resource results return through a(placementId, type,
 * url, success). That method and the barrier task both end in checkSuccess, and the reported flag,
 * the timer and callback are shared by all these paths.
 */
package com.mbridge.msdk.mbbanner.common.c;

import android.content.Context;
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
 * 3) has finished and every queued image URL has been removed from pendingImageUrls. Any failed
 * resource reports failure.
 */
public class b {
    private static final String TAG = b.class.getSimpleName();
    Context context;
    private com.mbridge.msdk.mbbanner.common.a.c config;
    private com.mbridge.msdk.mbbanner.common.b.b listener;
    private int requestShowCount = 0;
    /**
     * Set to true on both the success path and the resource-failure path.
     */
    volatile boolean finished = false;
    private Timer timer = new Timer();
    private d callback;
    private com.mbridge.msdk.mbbanner.common.util.a_2 reporter;
    /**
     * The image URLs whose downloads have not yet reported back. It must be empty for success.
     */
    private volatile List<String> pendingImageUrls = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean templateDownloaded = false;
    /**
     * htmlFileReady is set by type 2 callbacks and templateDownloaded by type 3 callbacks. Either
     * one, together with no pending image, satisfies the success check.
     */
    private volatile boolean htmlFileReady = false;
    /**
     * Read and written only inside synchronized methods, apart from the assignments in the barrier
     * task's calls, which also go through the synchronized checkSuccess.
     */
    private volatile boolean reported = false;

    public b(Context context, com.mbridge.msdk.mbbanner.common.a.c config,
            com.mbridge.msdk.mbbanner.common.b.b listener, com.mbridge.msdk.mbbanner.common.util.a_2 reporter) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.listener = listener;
        this.reporter = reporter;
    }

    /**
     * Synchronized because it is reached from the timer thread as well as from download callbacks.
     * Without that, two callers could both pass the reported test.
     */
    private synchronized void checkSuccess(String placementId) {
        // reported makes the load's report, success or failure, fire at most once.
        if (!reported && (templateDownloaded || htmlFileReady) && pendingImageUrls.size() == 0) {
            finished = true;
            reported = true;
            // Timer.cancel is permanent. After it, scheduling on timer throws, so one instance
            // serves a single load.
            timer.cancel();
            reporter.a(listener, placementId);
            callback.a(placementId);
        }
    }

    /**
     * Type 1 is an image, type 2 the written HTML file and type 3 the template download. A
     * successful result of any other type changes nothing.
     */
    public final synchronized void a(String placementId, int type, String url, boolean success) {
        // One failed resource ends the whole load and reports failure, unless it has already reported.
        if (!success) {
            if (reported) return;
            reported = true;
            timer.cancel();
            finished = true;
            reporter.b(listener, placementId);
            callback.a(placementId);
            return;
        }
        if (type == 1) {
            synchronized (this) {
                // Removes one occurrence. If two campaigns share an image URL it was queued twice,
                // so both downloads must report before the list empties.
                pendingImageUrls.remove(url);
                if (pendingImageUrls.size() == 0) {
                    checkSuccess(placementId);
                }
            }
        } else if (type == 2) {
            htmlFileReady = true;
            checkSuccess(placementId);
        } else if (type == 3) {
            templateDownloaded = true;
            checkSuccess(placementId);
        }
    }

    /** 请求广告*/
    public final void a(String unitId, String placementId, com.mbridge.msdk.mbbanner.common.a.b requestParams,
            d callbackParam) {
        try {
            // callback must be set before the request, because every success and failure path calls
            // it.
            this.callback = callbackParam;

            com.mbridge.msdk.mbbanner.common.f.a_2 unitLoadListener = new com.mbridge.msdk.mbbanner.common.f.a_2() {
                @Override
                public final void a(CampaignUnit unit) {
                    try {
                        // The received unit is reported before the null check, so a null unit is
                        // reported here and then again as an error.
                        b.this.reporter.a(b.this.listener, unit, placementId);
                        if (unit == null) {
                            b.this.timer.cancel();
                            b.this.reporter.a(b.this.listener, "campaignUnit is NULL!", placementId);
                            b.this.callback.a(placementId);
                            return;
                        }
                        List<CampaignEx> list = b.this.filterCampaigns(placementId, unit);
                        if (list == null || list.size() == 0) {
                            b.this.timer.cancel();
                            b.this.reporter.a(b.this.listener, "Need show campaign list is NULL!", placementId);
                            b.this.callback.a(placementId);
                            return;
                        }
                        // After 60,000 ms this clears pending images and sets both flags so
                        // stalled downloads stop blocking, then runs the success check.
                        java.util.TimerTask barrierTask = new java.util.TimerTask() {
                            @Override
                            public final void run() {
                                b.this.pendingImageUrls.clear();
                                b.this.templateDownloaded = true;
                                b.this.htmlFileReady = true;
                                b.this.checkSuccess(placementId);
                            }
                        };
                        // If the timer was already cancelled, schedule throws
                        // IllegalStateException. The catch below then reports it as a load
                        // failure.
                        b.this.timer.schedule(barrierTask, 60000);

                        String sessionId = unit.getSessionId();
                        b.this.config.a(sessionId);
                        // The count is requestShowCount plus the campaigns returned, reset to 0 when
                        // it exceeds config.c(). For example, 4 + 3 = 7 against a limit of 6 becomes 0.
                        int showCount = b.this.requestShowCount;
                        try {
                            if (list != null && list.size() > 0) {
                                showCount += list.size();
                            }
                            if (showCount > b.this.config.c()) {
                                showCount = 0;
                            }
                            // The new count is stored only when x.b(placementId) is true.
                            // Otherwise the stored value stays as it was.
                            if (x.b(placementId)) {
                                b.this.config.a(showCount);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Images are queued before the template is handled, so that a template
                        // that reports at once cannot pass the success check ahead of them.
                        b.this.queueImages(placementId, list);
                        // Only the first campaign's template is used, and the loops below copy its
                        // result onto every campaign in the list.
                        CampaignEx ex = list.get(0);
                        String bannerUrl = ex.getBannerUrl().trim();
                        if (!TextUtils.isEmpty(bannerUrl)) {
                            com.mbridge.msdk.mbbanner.common.b.e downloadListener =
                                    new com.mbridge.msdk.mbbanner.common.b.e(b.this, placementId);
                            // The download listener is given this instance and the placement, so
                            // it can report its result back into this loader.
                            g.a().a(bannerUrl, downloadListener);
                            if (list != null && list.size() > 0) {
                                for (int j = 0; j < list.size(); j++) {
                                    list.get(j).setBannerUrl(ex.getBannerUrl());
                                    list.get(j).setHasMBTplMark(true);
                                }
                            }
                        } else {
                            String bannerHtml = ex.getBannerHtml().trim();
                            if (!TextUtils.isEmpty(bannerHtml)) {
                                // writeHtmlFile reports the type 2 result itself before it
                                // returns. The success check can therefore run before the file
                                // path is set on the campaigns.
                                String filePath = b.this.writeHtmlFile(placementId, bannerHtml);
                                if (list != null && list.size() > 0) {
                                    for (int j = 0; j < list.size(); j++) {
                                        list.get(j).setBannerHtml(filePath);
                                        // The template mark is true only when the HTML contains
                                        // the MBTPLMARK tag.
                                        list.get(j).setHasMBTplMark(bannerHtml.contains("<MBTPLMARK>"));
                                    }
                                }
                            } else {
                                // With neither a banner URL nor HTML, both flags are set, so only
                                // the queued images still block success.
                                b.this.htmlFileReady = true;
                                b.this.templateDownloaded = true;
                                b.this.checkSuccess(placementId);
                            }
                        }
                    } catch (Exception e) {
                        b.this.timer.cancel();
                        b.this.reporter.a(b.this.listener, e.getMessage(), placementId);
                        b.this.callback.a(placementId);
                    }
                }

                @Override
                public final void a(int errorCode, String message) {
                    // A network or server error cancels the barrier timer and reports through the
                    // same error path as a bad unit.
                    b.this.timer.cancel();
                    b.this.reporter.a(b.this.listener, message, placementId);
                    b.this.callback.a(placementId);
                }
            };
            unitLoadListener.d_3 = placementId;
            unitLoadListener.e = unitId;
            unitLoadListener.f_3 = 296;
            com.mbridge.msdk.mbbanner.common.e.a_2 requestor = new com.mbridge.msdk.mbbanner.common.e.a_2(context);
            // This is 0 when the stored count is over the limit. It is also sent with the request
            // and kept in requestShowCount for the post-load count.
            int showCount = storedShowCount(placementId);
            requestShowCount = showCount;
            com.mbridge.msdk.foundation.same.net.h.d netParams = com.mbridge.msdk.mbbanner.common.a.d.a(false,
                    context, placementId, config.a(), showCount, requestParams);
            String privacyUrl = u.e(placementId);
            // A non-empty value from u.e is added to the request parameters under the key j.
            if (!TextUtils.isEmpty(privacyUrl)) {
                netParams.a("j", privacyUrl);
            }
            String privacyUrlParams = requestParams.c();
            boolean hasContent;
            // A non-empty requestParams.c() is passed to the unit listener and marks the request
            // as having content.
            if (!TextUtils.isEmpty(privacyUrlParams)) {
                hasContent = true;
                unitLoadListener.a(privacyUrlParams);
            } else {
                hasContent = false;
            }
            reporter.a(hasContent);
            // Requestor method b is used only when d.c().b() is true and there is no content.
            // Every other case uses method a. Both send to the URL that d.c().a derives from the
            // same string.
            if (com.mbridge.msdk.foundation.same.net.g.d.c().b() && !hasContent) {
                requestor.b(1, com.mbridge.msdk.foundation.same.net.g.d.c().a(privacyUrlParams), netParams, unitLoadListener);
            } else {
                requestor.a(1, com.mbridge.msdk.foundation.same.net.g.d.c().a(privacyUrlParams), netParams, unitLoadListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            timer.cancel();
            reporter.a(listener, e.getMessage(), placementId);
            callback.a(placementId);
        }
    }

    /**
     * Never returns null. A null unit, no ads or an exception gives an empty list, or gives the
     * campaigns accepted before the exception. A campaign needs to be non-null, have an offer type
     * other than 99, and have at least one of a banner URL, banner HTML or image URL.
     */
    private List<CampaignEx> filterCampaigns(String placementId, CampaignUnit unit) {
        List<CampaignEx> list = new ArrayList<>();
        try {
            if (unit != null) {
                if (unit.getAds() != null && unit.getAds().size() > 0) {
                    ArrayList<CampaignEx> parsedCampaigns = unit.getAds();
                    for (int i = 0; i < parsedCampaigns.size(); i++) {
                        CampaignEx ex = parsedCampaigns.get(i);
                        if (ex != null && ex.getOfferType() != 99 && (
                                        !TextUtils.isEmpty(ex.getBannerUrl())
                                || !TextUtils.isEmpty(ex.getBannerHtml())
                                || !TextUtils.isEmpty(ex.getImageUrl()))) {
                            // When u.b(ex) holds, the rtins type is 1 if u.c reports the package
                            // for this context, and 2 if it does not.
                            if (u.b(ex))
                                ex.setRtinsType(
                                        u.c(context, ex.getPackageName()) ? 1 : 2);
                            // A campaign whose wtick is not 1 and whose package u.c reports is
                            // kept only if u.b(ex) also holds. Otherwise it goes to u.a instead of
                            // the list. All other campaigns are kept.
                            if (ex.getWtick() != 1 && u.c(context, ex.getPackageName())) {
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

    private void queueImages(String placementId, List<CampaignEx> list) {
        if (list != null && list.size() > 0) {
            for (CampaignEx ex : list) {
                if (!TextUtils.isEmpty(ex.getImageUrl())) {
                    // The URL is added to pendingImageUrls before its download starts, so the callback always
                    // finds it there to remove.
                    pendingImageUrls.add(ex.getImageUrl());
                    // Each image gets its own callback that holds this instance and the placement.
                    f imageCallback = new f(this, placementId);
                    com.mbridge.msdk.foundation.same.c.b.a(context).a(ex.getImageUrl(), imageCallback);
                }
            }
        }
    }

    private String writeHtmlFile(String placementId, String html) {
        String filePath = "";
        if (!TextUtils.isEmpty(html)) {
            FileOutputStream fos = null;
            try {
                File tmpFile;
                String rootDir = e.b(com.mbridge.msdk.foundation.same.b.c.MBRIDGE_700_HTML);
                // The file name comes from the MD5 of the transformed HTML, so identical HTML maps
                // to the same file and overwrites it. When the hash is empty, the current time in
                // milliseconds is used instead.
                String md5 = SameMD5.getMD5(y.a(html));
                if (TextUtils.isEmpty(md5)) {
                    md5 = String.valueOf(System.currentTimeMillis());
                }
                String tmpName = md5 + ".html";
                tmpFile = new File(rootDir, tmpName);
                fos = new FileOutputStream(tmpFile);
                // getBytes uses the platform default charset.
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
            // The type 2 result is decided by checking the file on disk, not by whether the write
            // threw.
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
     * Returns the stored count only if it is at most config.c(). Returns 0 when it is over the limit
     * or when reading throws.
     */
    private int storedShowCount(String placementId) {
        int ans = 0;
        try {
            int count = config.b();
            if (count <= config.c()) {
                ans = count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ans;
    }
}
