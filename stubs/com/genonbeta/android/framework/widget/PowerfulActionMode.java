// Stand-in for PowerfulActionMode of the genonbeta Android framework, which no registry serves:
// written from HomeActivity's calls alone. A toolbar that shows while a mode runs for one host.
package com.genonbeta.android.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class PowerfulActionMode extends Toolbar
{
    private Object host;
    private c_2 listener;

    public PowerfulActionMode(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnSelectionTaskListener(c_2 listener)
    {
        this.listener = listener;
    }

    /** Starts the mode for the host. */
    public void U(Object host)
    {
        this.host = host;
        setVisibility(View.VISIBLE);
        if (listener != null)
            listener.a(true, this);
    }

    /** Whether the mode runs for the host. */
    public boolean S(Object host)
    {
        return this.host != null && this.host == host;
    }

    /** Finishes the mode that runs for the host. */
    public void R(Object host)
    {
        if (!S(host))
            return;
        this.host = null;
        setVisibility(View.GONE);
        if (listener != null)
            listener.a(false, this);
    }

    public interface c_2
    {
        void a(boolean shown, PowerfulActionMode bar);
    }

    /** Joins a mode and the selection that it runs for. */
    public static class d_2<T>
    {
        public final PowerfulActionMode mode;
        public final T host;

        public d_2(PowerfulActionMode mode, T host)
        {
            this.mode = mode;
            this.host = host;
        }
    }
}
