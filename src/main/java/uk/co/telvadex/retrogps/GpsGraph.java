/*
 * Draws a fixed circle and one dot per GPS satellite, with dots spaced across the width by the
 * reported maximum satellite count and raised by signal-to-noise ratio. The activity pushes a list
 * and count through setStatus. onDraw reads those fields and calls invalidate, so the view keeps
 * redrawing and picks up each new list without another call. Every touch is consumed.
 */
package uk.co.telvadex.retrogps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.GpsSatellite;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GpsGraph extends View implements View.OnTouchListener {
	Paint paint = new Paint();
	LocationManager locationManager = null;
	List<GpsSatellite> satellites;		// This is set through setStatus
	/**
	 * Starts at 1 so a draw before the first setStatus divides the width by a nonzero count.
	 */
	int maxSatellites = 1;
	
    public GpsGraph(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);

        satellites = new ArrayList<GpsSatellite>();
        
        this.setOnTouchListener(this);
        
        // Prep drawing styles
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    @Override public void onDraw(Canvas canvas) 
    {
    	float screenWidth, screenHeight, graphBase, graphHeight, gap, x;
    	
    	// Fixed circle near the top-left corner
    	canvas.drawCircle(50, 50, 30, paint);
    	
    	// Graph the GPS status   	
    	screenWidth = canvas.getWidth();
    	screenHeight = canvas.getHeight();
    	
    	// Points are plotted between 25% and 75% of the screen height
    	graphBase = screenHeight * 0.25f;
    	graphHeight = screenHeight * 0.5f;
    	// On a 480-pixel-wide canvas with a maximum of 12 satellites, dots sit 40 pixels apart,
    	// the first at x = 0.
    	gap = screenWidth / maxSatellites;
    	
    	x = 0.0f;
    	
		for (int index = 0; index < satellites.size(); index++) {
	          GpsSatellite satellite = satellites.get(index);
	        	// SNR 0 plots at 25% of the height and 100 at 75%; on an 800-pixel canvas SNR 50
	        	// gives 200 + 400 * 50 / 100 = 400.
	        	canvas.drawCircle(x, graphBase + (graphHeight * satellite.getSnr() / 100.0f), 10, paint);
	        	x += gap;
			
		}    	
    	
    	invalidate();
    }
    
    public boolean onTouch(View view, MotionEvent event) {
    	return true;
    }
    
    
    public void setLM(LocationManager lm)
    {
    	locationManager = lm;
    }
    
    public void setStatus(List<GpsSatellite> listSatellites, int maxSats)
    {
    	satellites = listSatellites;
    	maxSatellites = maxSats;
    }    
}
