/*
 * Shows how far a live program has run, as a percentage of its scheduled span measured against the
 * server clock. updateFromSchedule hides the bar and returns -1 for a missing or incomplete
 * schedule. Otherwise it computes the percentage, pushes it into the bar and its content
 * description, and makes the bar visible.
 */
package com.melvero.mca.go.common.widgets.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Barra de progreso que se actualiza desde un LiveSchedule
 *
 */
public class ProgramProgressBar extends ProgressBar
{

	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////
    public ProgramProgressBar(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public ProgramProgressBar(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ProgramProgressBar(final Context context)
    {
        super(context);
    }

	///////////////////////////////////////////////////////////////////////////
	// Public methods
	///////////////////////////////////////////////////////////////////////////
    /**
     * Actualiza la barra desde la info del LiveSchedule
     * @param live  El LiveSchedule de donde se saca el progreso de la barra.
     * @return El progreso calculado.
     */
    public final int updateFromSchedule(final LiveSchedule live)
    {
	    int progress = -1;
	    
	    // A zero id, start, end or duration hides the bar; the duration test also keeps the
	    // division below from dividing by zero.
	    if (live == null || live.id == 0 || live.startTime == 0 || live.endTime == 0 || (live.endTime - live.startTime) == 0)
	    {
	        setVisibility(INVISIBLE);
	    }
	    else
	    {
	        // Integer arithmetic truncates. With start 1000, end 2000 and server time 1500, the
	        // result is 500*100/1000 = 50. A server time past the end yields values above 100.
	        progress = Double.valueOf((GvpConfiguration.getServerTime() - live.startTime) * 100L / (live.endTime - live.startTime)).intValue();
	        // A negative value (server time before the start) leaves the previous progress
	        // untouched, but the bar is still shown and the value is returned.
	        if (progress >= 0)
	        {
	            setProgressValue(progress);
	        }

            if (getVisibility() != VISIBLE)
            {
                setVisibility(VISIBLE);
            }
	    }
	    
	    return progress;
    }

	///////////////////////////////////////////////////////////////////////////
	// Private methods
	///////////////////////////////////////////////////////////////////////////
    private void setProgressValue(int progress)
    {
        setProgress(progress);
        setContentDescription(String.valueOf(progress));
    }
}
