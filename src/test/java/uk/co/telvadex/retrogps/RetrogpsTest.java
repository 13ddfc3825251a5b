/*
 * Robolectric tests that start the retrogps activity and check its GpsGraph view: focus and the
 * shared LocationManager, GPS listeners held only while resumed, touch handling, satellite data
 * flowing from status events into the graph, and the drawn dots. Satellite data enters through
 * ShadowGpsLocationManager, whose simulateGnssStatus fires the activity's GpsStatus listener, so
 * tests call feedSatellites before reading or drawing the graph.
 */
package uk.co.telvadex.retrogps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import gps.ShadowGpsLocationManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RetrogpsTest {
	/**
	 * JUnit makes a new test object for each test, so each test gets its own activity, already
	 * taken through setup() to the resumed state.
	 */
	ActivityController<retrogps> controller = Robolectric.buildActivity(retrogps.class).setup();
	retrogps activity = controller.get();
	ShadowGpsLocationManager gps = Shadow.extract(activity.locationManager);

	@Test public void launchShowsGraphWithFocusAndLocationManager() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		GpsGraph graph = (GpsGraph) content.getChildAt(0);
		assertTrue(graph.hasFocus());
		assertSame(activity.getSystemService(LocationManager.class), graph.locationManager);
	}

	@Test public void gpsListenersOnlyWhileInFront() {
		assertEquals(1, gps.getGpsStatusListeners().size());
		assertEquals(1, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		controller.pause();
		assertEquals(0, gps.getGpsStatusListeners().size());
		assertEquals(0, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
	}

	@Test public void touchIsConsumed() {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0);
		assertTrue(activity.gpsGraph.dispatchTouchEvent(down));
	}

	float[] snrs = { 25, 50, 75 };

	void feedSatellites() {
		GnssStatus.Builder status = new GnssStatus.Builder();
		for (int i = 0; i < snrs.length; i++) {
			// Satellite i gets svid i + 1 and its SNR as the signal value, with elevation, azimuth
			// and every flag zero or false; for example, 50 becomes svid 2.
			status.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, snrs[i], 0, 0, false, false, false, false, 0, false, 0);
		}
		gps.simulateGnssStatus(status.build());
	}

	@Test public void everySatelliteReachesGraphOnStatusEventsOnly() {
		feedSatellites();
		List<GpsSatellite> satellites = activity.gpsGraph.satellites;
		assertEquals(snrs.length, satellites.size());
		assertEquals(snrs.length, activity.gpsGraph.maxSatellites);
		for (int i = 0; i < snrs.length; i++) {
			assertEquals(snrs[i], satellites.get(i).getSnr(), 0);
		}
		// A non-status event must leave the graph holding the same list object.
		gps.getGpsStatusListeners().get(0).onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
		assertSame(satellites, activity.gpsGraph.satellites);
	}

	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test public void drawsCircleAndOneDotPerSatellite() {
		feedSatellites();
		// NATIVE graphics mode makes the bitmap keep real drawn pixels for getPixel to read.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		activity.gpsGraph.draw(new Canvas(bitmap));
		assertEquals(Color.WHITE, bitmap.getPixel(50, 50));
		for (int i = 0; i < snrs.length; i++) {
			// Dot i is expected at x = i * 480 / 3 and y = 200 + 4 * SNR, so at (0, 300), (160,
			// 400) and (320, 500).
			assertEquals(Color.WHITE, bitmap.getPixel(i * 480 / snrs.length, (int) (200 + 400 * snrs[i] / 100)));
		}
	}
}
