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
    private OnSelectionTaskListener listener;

    public PowerfulActionMode(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnSelectionTaskListener(OnSelectionTaskListener listener)
    {
        this.listener = listener;
    }

    /** Starts the mode for the host. */
    public void start(Object host)
    {
        this.host = host;
        setVisibility(View.VISIBLE);
        if (listener != null)
            listener.onSelectionTask(true, this);
    }

    /** Whether the mode runs for the host. */
    public boolean hasActive(Object host)
    {
        return this.host != null && this.host == host;
    }

    /** Finishes the mode that runs for the host. */
    public void finish(Object host)
    {
        if (!hasActive(host))
            return;
        this.host = null;
        setVisibility(View.GONE);
        if (listener != null)
            listener.onSelectionTask(false, this);
    }

    public interface OnSelectionTaskListener
    {
        void onSelectionTask(boolean shown, PowerfulActionMode bar);
    }

    /** Joins a mode and the selection that it runs for. */
    public static class SelectorConnection<T>
    {
        public final PowerfulActionMode mode;
        public final T host;

        public SelectorConnection(PowerfulActionMode mode, T host)
        {
            this.mode = mode;
            this.host = host;
        }
    }
}
