/*
 * Activity that shows a GpsGraph full screen and feeds it satellite data. While resumed, it
 * listens for GPS status events and asks for GPS location updates with zero minimum time and
 * distance; onPause removes both. Each satellite status event copies the current satellites into a
 * new list and hands it, with the maximum satellite count, to the graph, which redraws from it.
 * The location callbacks do nothing.
 */
package uk.co.telvadex.retrogps;

import android.app.Activity;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class retrogps extends Activity implements GpsStatus.Listener, LocationListener
{
	LocationManager locationManager;
	GpsGraph gpsGraph;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gpsGraph = new GpsGraph(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gpsGraph.setLM(locationManager);
        setContentView(gpsGraph);
        gpsGraph.requestFocus();
    }    
    
    @Override protected void onResume() {
        super.onResume();
        locationManager.addGpsStatusListener(this);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    }	
    
    @Override protected void onPause() 
    { 
        locationManager.removeGpsStatusListener(this);
        locationManager.removeUpdates(this);
        super.onPause();
    }
    
    public void onLocationChanged(Location location) {    }
	public void onProviderDisabled(String provider) {    }
	public void onProviderEnabled(String provider) {    }
	public void onStatusChanged(String provider, int status, Bundle extras) {    }

	public void onGpsStatusChanged(int event) 
	{
		switch (event) {
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				// Passing null makes getGpsStatus allocate a new GpsStatus on each event.
				GpsStatus status = locationManager.getGpsStatus(null);
				if (status != null) {
					// The satellites are copied into a list that the graph keeps, replacing the
					// one it drew before.
					List<GpsSatellite>listSatellites = new ArrayList<GpsSatellite>();
					Iterator<GpsSatellite> it = status.getSatellites().iterator();
					while (it.hasNext()) {
						listSatellites.add(it.next());
					}
					
			        gpsGraph.setStatus(listSatellites, status.getMaxSatellites());
				}
	            break;
		}
	}    
    
    
}
