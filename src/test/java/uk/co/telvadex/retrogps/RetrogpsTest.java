package uk.co.telvadex.retrogps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class RetrogpsTest {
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
}
