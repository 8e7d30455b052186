/*
 * Shows a home screen with four image buttons and an English/Arabic spinner; each button opens a
 * web page in WAPActivity. onCreate builds the page addresses from string resources and the build
 * version, binds the views, and restores the saved language index from shared preferences. That
 * one index picks the button images through handleMenuImage and the cultureCode appended in
 * handleClick. Each spinner change is written back to preferences, so the choice survives
 * restarts.
 */
package com.garrolia.wap;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garrolia.in.BuildConfig;
import com.garrolia.in.R;
import com.garrolia.in.WAPActivity;

public class HomeActivity extends Activity {

	/**
	 * Name of the preference file and the key that holds the saved language index.
	 */
	private static String PREF_NAME = "MyPref", KEY_LANG = "pref_langauge";

	LinearLayout rlEnglish, rlArabic;
	Spinner spnLanguage;
	RelativeLayout rlLanguage, rlSpinner;
	int selectedIndex;

	SharedPreferences sharedPref;
	SharedPreferences.Editor edit;

	TextView tvEnglish, tvArabic;
	/**
	 * Replaced wholesale in onCreate, so the size given here does not limit the addresses.
	 */
	public String urls[] = new String[6];

	ImageView ivBookFlights, ivMyTrips, ivHotels, ivCallCenterNumber,
			ivLanguageSelector, ivWeather;
	int menuText[] = new int[] { R.string.flight, R.string.hotel,
			R.string.payment, R.string.my_ticket, R.string.instagram,
			R.string.my_bookings };
	String languages[] = new String[] { "English", "العربية" };
	/**
	 * Static, so each onCreate overwrites these from resources for every instance.
	 */
	public static String packageName = "", domainName = "";

	String cultureCode[] = new String[] { "en-US", "ar-SA" };
	/**
	 * Sent as the os query parameter on every page address.
	 */
	int os = 1;
	String versionName = BuildConfig.VERSION_NAME;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		domainName = getResources().getString(R.string.domain_name_live);
		packageName = getResources().getString(R.string.package_name_live);

		// Each address shares the same query string, and its position is the index the buttons
		// pass to handleClick: 0 flights, 1 bookings, 2 weather, 3 hotels.
		urls = new String[] {
				domainName + "FlightSearch.aspx?siteName=" + packageName
						+ "&version=" + versionName + "&os=" + os,

				domainName + "MyBooking.aspx?siteName=" + packageName
						+ "&version=" + versionName + "&os=" + os,

				domainName + "WeatherSearch.aspx?siteName=" + packageName
						+ "&version=" + versionName + "&os=" + os,

				domainName + "HotelSearch.aspx?siteName=" + packageName
						+ "&version=" + versionName + "&os=" + os

		};
		// This must run before handleMenuImage and the listener setup below, because both
		// dereference the views it looks up.
		setupvariable();
		sharedPref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		edit = sharedPref.edit();

		spnLanguage = findViewById(R.id.spnLanguage);
		// The stored index picks both the spinner entry and the culture code, so languages and
		// cultureCode must stay in the same order.
		selectedIndex = sharedPref.getInt(KEY_LANG, 0);
		handleMenuImage(selectedIndex);

		ArrayAdapter<String> spnLanguageAdaptor = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_item,
				languages) {
					@Override
					public View getDropDownView(int position, View convertView,
							ViewGroup parent) {
						// Builds the dropdown row from getView's layout and then recolours its
						// text black.
						View view = super.getView(position, convertView, parent);

						TextView textView = view.findViewById(R.id.text1);

						// Set the text color.
						textView.setTextColor(Color.BLACK);
						return view;
					}

					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						View view = super.getView(position, convertView, parent);

						TextView tv = view.findViewById(R.id.text1);

						// Set the text color of the selected item
						tv.setTextColor(getResources().getColor(
								R.color.spinner_text_color));

						return view;
					}
				};

		spnLanguage.setAdapter(spnLanguageAdaptor);
		spnLanguage.setSelection(selectedIndex);

		rlLanguage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the surrounding layout opens the spinner's dropdown, as if the spinner
				// itself had been tapped.
				spnLanguage.performClick();
			}
		});

		spnLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedIndex = position;
				edit.putInt(KEY_LANG, selectedIndex);
				// commit writes synchronously, so the index is saved before the images are
				// swapped.
				edit.commit();

				handleMenuImage(selectedIndex);

			}
		});

		ivBookFlights.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleClick(0);
			}
		});

		ivMyTrips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleClick(1);
			}
		});

		ivWeather.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleClick(2);
			}
		});

		ivHotels.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleClick(3);
			}
		});

	}

	private void setupvariable() {
		ivBookFlights = findViewById(R.id.ivBookFlights);
		ivWeather = findViewById(R.id.ivWeather);
		ivMyTrips = findViewById(R.id.ivMyTrips);
		ivHotels = findViewById(R.id.ivHotels);

		rlLanguage = findViewById(R.id.rlLanguage);
	}

	/**
	 * Index 0 selects the English drawables and 1 the _ar variants. Any other value still updates
	 * selectedIndex but leaves the images unchanged.
	 */
	void handleMenuImage(int lang) {
		selectedIndex = lang;
		if (lang == 0) {
			ivBookFlights.setImageResource(R.drawable.selector_book_flights);
			ivWeather.setImageResource(R.drawable.selector_weather);
			ivHotels.setImageResource(R.drawable.selector_hotel);
			ivMyTrips.setImageResource(R.drawable.selector_my_trip);

		} else if (lang == 1) {
			ivBookFlights
					.setImageResource(R.drawable.selector_book_flights_ar);
			ivWeather.setImageResource(R.drawable.selector_weather_ar);
			ivHotels.setImageResource(R.drawable.selector_hotel_ar);
			ivMyTrips.setImageResource(R.drawable.selector_my_trip_ar);
		}
	}

	private void handleClick(int position) {
		// An empty address shows a coming-soon toast instead of opening a page.
		if (urls[position].trim().equals("")) {
			Toast.makeText(getApplicationContext(), R.string.coming_soon,
					Toast.LENGTH_SHORT).show();
		} else {
			Intent i = new Intent(this, WAPActivity.class);
			// For example, position 0 with selectedIndex 1 yields domainName +
			// "FlightSearch.aspx?siteName=" + packageName + "&version=2.2&os=1&cultureCode=ar-SA".
			i.putExtra("url", urls[position] + "&cultureCode="
					+ cultureCode[selectedIndex]);
			startActivity(i);

		}
	}
}
