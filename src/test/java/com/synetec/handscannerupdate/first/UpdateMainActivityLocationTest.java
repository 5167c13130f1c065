package com.synetec.handscannerupdate.first;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.synetec.handscanner.LoggedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpdateMainActivityLocationTest {
	@Rule
	public final LoggedIn app = new LoggedIn("empty.json");

	@Test
	public void aLocationFixOnTheMainScreenIsLogged() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		app.open(UpdateMainActivity.class);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

		Map<String, Object> log = app.lastCall("DataCoreAction.SaveLocationLog");
		assertEquals(31.2304, ((Number) log.get("latitude")).doubleValue(), 1e-9);
		assertEquals(121.4737, ((Number) log.get("longitude")).doubleValue(), 1e-9);
	}
}
