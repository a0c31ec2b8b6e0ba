// Stand-in for the Facebook Audience Network SDK, which no registry here serves: a banner view.
// There is no ad server to reach, so every load reports an error on the main thread, unless the
// view is destroyed first.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad
{
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize)
    {
        super(context);
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd()
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                    listener.onError(AdView.this, new AdError());
            }
        });
    }

    public void destroy()
    {
        listener = null;
    }
}
