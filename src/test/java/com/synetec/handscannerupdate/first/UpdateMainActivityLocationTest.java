/*
 * Checks that the main screen reports a location fix to the server. Fine and coarse location are
 * granted, and a network fix is simulated. DataCoreAction.SaveLocationLog must then carry the
 * fix's coordinates and the geocoded address.
 */
package com.synetec.handscannerupdate.first;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.synetec.handscanner.LoggedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The Config puts Geocoding in place of the platform Geocoder for this class's tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateMainActivityLocationTest.Geocoding.class)
public class UpdateMainActivityLocationTest {
	@Rule
	public final LoggedIn app = new LoggedIn("empty.json");

	/** The system geocoder's answer for the fix. */
	@Implements(Geocoder.class)
	public static class Geocoding {
		/**
		 * Answers any coordinates with the same single address, so the logged address is fixed.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setAddressLine(0, "People's Square, Shanghai");
			return List.of(address);
		}
	}

	@Test
	public void aLocationFixOnTheMainScreenIsLogged() {
		// Permissions are granted before the screen opens, so they already hold when it starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		app.open(UpdateMainActivity.class);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

		Map<String, Object> log = app.lastCall("DataCoreAction.SaveLocationLog");
		// Coordinates are compared as numbers within 1e-9, whatever Number type the map holds.
		assertEquals(31.2304, ((Number) log.get("latitude")).doubleValue(), 1e-9);
		assertEquals(121.4737, ((Number) log.get("longitude")).doubleValue(), 1e-9);
		assertEquals("People's Square, Shanghai", log.get("address"));
	}
}
