/*
 * Renders AnyThink native feed ads into one item view that is inflated once and reused. createView
 * hands the SDK that view, detached from any old parent. renderAdView then places the ad's media
 * view into the view's media area and passes the SDK the close button stored by setCloseView.
 * setCloseView must therefore run before renderAdView if the custom close button is to reach the
 * SDK.
 */
package com.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class ToponFEEDRender implements ATNativeAdRenderer<CustomNativeAd> {
    View mItemView;
    View mCloseView;
    Context mContext;
    int mNetworkFirmId;
    boolean isSelfHandleDownloadConfirm;

    public ToponFEEDRender(Context context) {
        mContext = context;
    }

    public void setWhetherSettingDownloadConfirmListener(boolean isSelfHandleDownloadConfirm) {
        this.isSelfHandleDownloadConfirm = isSelfHandleDownloadConfirm;
    }

    /**
     * 创建广告视图
     * */
    @Override
    public View createView(Context context, int networkFirmId) {
        // The layout is inflated with the adapter's activity, not the context passed in by the
        // SDK.
        Activity activity = ToponAdapter.GetInstance().mActivity;
        // The view is built only on the first call, so every ad rendered by this renderer shares
        // the same view.
        if(mItemView == null){
            mItemView = LayoutInflater.from(activity).inflate(ToponAdapter.GetInstance().getLayout("aaa_feed_item"), null);
        }

        mNetworkFirmId = networkFirmId;
        //视图会被复用，若已挂在父容器上则先移除
        if (mItemView.getParent() != null)
            ((ViewGroup)mItemView.getParent()).removeView(mItemView);
        return mItemView;
    }

    /**
     * 渲染UI
     * */
    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        //传递广告视图的容器
        FrameLayout mediaViewLayout = view.findViewById(ToponAdapter.GetInstance().getId("native_ad_content_image_area"));
        // The width is the container's current width, which is 0 if the layout has not been
        // measured yet.
        View mediaView = customNativeAd.getAdMediaView(mediaViewLayout, mediaViewLayout.getWidth());

        //向Sdk传递自定义的关闭按钮
        customNativeAd.setExtraInfo(
                new CustomNativeAd.ExtraInfo.Builder()
                        .setCloseView(mCloseView)
                        .build()
        );

        // An ad with only an image has no media view, and then nothing is added.
        if (mediaView == null) return;
        // Android throws if a view that already has a parent is added again, so a reused media
        // view is detached first.
        if (mediaView.getParent() != null) {
            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
        }
        mediaViewLayout.addView(mediaView);
    }

    /**
     * 设置传给Sdk的关闭按钮
     */
    public void setCloseView(ImageView closeView) {
        // The view is only stored here and reaches the SDK on the next renderAdView.
        mCloseView = closeView;
    }
}
