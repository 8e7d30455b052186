/*
 * Runs the home screen under Robolectric and checks what it must do. The icons start in English,
 * and a spinner choice is saved to preferences and swaps them to Arabic. Each icon launches the
 * web screen with a page address ending in a culture code. Helpers build the activity, compare
 * icons in the fixed order flights, trips, weather, hotels, and read the intent each click starts.
 */
package com.garrolia.wap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.garrolia.in.R;
import com.garrolia.in.WAPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	static final String SITE = "https://example.com/";
	/**
	 * Expected addresses are SITE, then the page, then this query, then the culture code; for
	 * example, the flights icon in English gives FlightSearch.aspx under SITE with this query and
	 * en-US.
	 */
	static final String QUERY = "?siteName=garrolia&version=2.2&os=1&cultureCode=";
	static final int[] ARABIC_ICONS = { R.drawable.selector_book_flights_ar,
			R.drawable.selector_my_trip_ar, R.drawable.selector_weather_ar, R.drawable.selector_hotel_ar };

	/**
	 * setup() runs create, start and resume, so the views and stored preferences are in place
	 * before a test touches them.
	 */
	HomeActivity start() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/**
	 * Checks only as many icons as ids are given, matching each icon by position to the drawable
	 * resource it was created from.
	 */
	static void assertIcons(HomeActivity home, int... ids) {
		ImageView[] views = { home.ivBookFlights, home.ivMyTrips, home.ivWeather, home.ivHotels };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], shadowOf(views[i].getDrawable()).getCreatedFromResId());
		}
	}

	/**
	 * Fails unless the click started the web screen, and returns its "url" extra; reading the
	 * intent consumes it, so each click is checked once.
	 */
	static String clickUrl(HomeActivity home, ImageView icon) {
		icon.performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(WAPActivity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("url");
	}

	@Test
	public void startShowsEnglishIconsWhenNothingIsStored() {
		assertIcons(start(), R.drawable.selector_book_flights, R.drawable.selector_my_trip,
				R.drawable.selector_weather, R.drawable.selector_hotel);
	}

	@Test
	public void choosingArabicIsStoredSwapsIconsAndComesBack() {
		HomeActivity home = start();
		home.rlLanguage.performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		home.spnLanguage.setSelection(1);
		// Idles the main looper so the spinner's selection callback has run before the stored
		// value and icons are checked.
		ShadowLooper.idleMainLooper();
		assertEquals(1, home.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
				.getInt("pref_langauge", 0));
		assertIcons(home, ARABIC_ICONS);

		// A second activity in the same test reads the same stored preference, so it must restore
		// Arabic by itself.
		HomeActivity again = start();
		assertEquals(1, again.spnLanguage.getSelectedItemPosition());
		assertIcons(again, ARABIC_ICONS);
	}

	@Test
	public void eachIconOpensItsPageInTheChosenLanguage() {
		HomeActivity home = start();
		assertEquals(SITE + "FlightSearch.aspx" + QUERY + "en-US", clickUrl(home, home.ivBookFlights));
		assertEquals(SITE + "MyBooking.aspx" + QUERY + "en-US", clickUrl(home, home.ivMyTrips));
		assertEquals(SITE + "WeatherSearch.aspx" + QUERY + "en-US", clickUrl(home, home.ivWeather));
		assertEquals(SITE + "HotelSearch.aspx" + QUERY + "en-US", clickUrl(home, home.ivHotels));

		home.spnLanguage.setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals(SITE + "HotelSearch.aspx" + QUERY + "ar-SA", clickUrl(home, home.ivHotels));
	}

	@Test
	public void blankAddressShowsComingSoonAndOpensNothing() {
		HomeActivity home = start();
		// Index 2 is the weather page, following the icon order; whitespace alone must count as
		// blank.
		home.urls[2] = "  ";
		home.ivWeather.performClick();
		assertEquals(home.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void webScreenLoadsTheAddressItIsGiven() {
		HomeActivity home = start();
		home.ivBookFlights.performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		WAPActivity web = Robolectric.buildActivity(WAPActivity.class, intent).setup().get();
		// setContentView made the WebView the only child of the content frame.
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(intent.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
	}
}
