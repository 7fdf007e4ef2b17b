/* Plain stand-in for the ad SDK: no ad service is rebuilt here; it holds only what MainApp uses. */
package com.qwapi.adclient.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qwapi.adclient.android.AdRequestorEventsListener;
import com.qwapi.adclient.android.data.Ad;
import com.qwapi.adclient.android.requestparams.AdRequestParams;
import com.qwapi.adclient.android.requestparams.AnimationType;
import com.qwapi.adclient.android.requestparams.DisplayMode;
import com.qwapi.adclient.android.requestparams.MediaType;
import com.qwapi.adclient.android.requestparams.Placement;

/**
 * A banner that reaches no network and draws nothing. Each ad it shows is blank; its listener is
 * told of the request, its success and the display.
 */
public class QWAdView extends View
{
    private AdEventsListener listener;

    public QWAdView(Context context, String publisherId, String siteId, MediaType mediaType,
            Placement placement, DisplayMode displayMode, int interval, AnimationType animation,
            AdRequestorEventsListener requestorListener, boolean renderOnCreate)
    {
        super(context);
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public void setAdEventsListener(AdEventsListener listener, boolean ignored)
    {
        this.listener = listener;
    }

    /** The stand-in rotates no ads by itself, so there is no timer to reset. */
    public void resetAutoRefresh()
    {
    }

    public void displayNextAd()
    {
        if (listener == null)
            return;
        AdRequestParams params = new AdRequestParams();
        Ad ad = new Ad();
        listener.onAdRequest(getContext(), params);
        listener.onAdRequestSuccessful(getContext(), params, ad);
        listener.onDisplayAd(getContext(), ad);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        displayNextAd();
    }
}
