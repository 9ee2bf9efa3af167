/*
 * Asks the user for a birth date and a country in a dialog, stores derived age flags in a private
 * preferences file, and answers later questions from those flags. The dialog's OK handler checks
 * whether the birth date is at least 13, 15, 16, 18 and 21 years ago. It writes those flags along
 * with a checked flag, the chosen country code and whether that code is "US", then notifies the
 * listener. The other static methods only read these entries, so they reflect the last confirmed
 * dialog, or fixed defaults when nothing has been stored. Layout, views and strings are looked up
 * by name at runtime through getIdentifier on the app's own package.
 */
package com.talnelix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.talnelix.countrypicker.Country;
import com.talnelix.countrypicker.CountryPicker;
import com.talnelix.countrypicker.CountryPickerListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

public class AgeCheck
{
	/**
	 * Preferences file shared by every method here; the keys below are written only by the age
	 * dialog's OK handler.
	 */
	private static final String PREFERENCES_NAME = "er_age_check_preferences";
	private static final String PREF_IS_OVER_13 = "is_over_13";
	private static final String PREF_IS_OVER_15 = "is_over_15";
	private static final String PREF_IS_OVER_16 = "is_over_16";
	private static final String PREF_IS_OVER_18 = "is_over_18";
	private static final String PREF_IS_OVER_21 = "is_over_21";
	private static final String PREF_HAS_CHECKED = "has_checked";
	private static final String PREF_COUNTRY_CODE = "country_code";
	private static final String PREF_IS_US = "is_us";
	
	/**
	 * Called only after the entered values have been committed; cancelling the dialog never
	 * reaches it.
	 */
	public interface CheckCompleteListener
	{
		void onAgeCheckComplete();
	}
	
	/**
	 * Builds the dialog but does not show it. The app's layout named eragecheck must contain views
	 * with the ids erAgeDatePicker, erCountryButton and eragecheckscrollview.
	 */
	public static Dialog getAgeCheckDialog(final FragmentActivity activity, final CheckCompleteListener listener)
	{
		final String resourcePackage = activity.getPackageName();
		final Resources res = activity.getResources();
		
		// The dialog and its inflated layout use the platform Theme rather than the activity's
		// theme.
		Context contextThemeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme);
		
	    final AlertDialog.Builder alert = new AlertDialog.Builder(contextThemeWrapper);

	    alert.setTitle(activity.getString(res.getIdentifier("erAgeCheck", "string", resourcePackage)));
	    alert.setCancelable(true);
	    LayoutInflater inflater = (LayoutInflater)contextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    View viewInflated = inflater.inflate(res.getIdentifier("eragecheck", "layout", resourcePackage), null);

	    alert.setView(viewInflated);
	    
	    final DatePicker mDatePicker = (DatePicker) viewInflated.findViewById(res.getIdentifier("erAgeDatePicker", "id", resourcePackage));
	    final Button mCountryButton = (Button) viewInflated.findViewById(res.getIdentifier("erCountryButton", "id", resourcePackage));
	    final ScrollView scroller = (ScrollView) viewInflated.findViewById(res.getIdentifier("eragecheckscrollview", "id", resourcePackage));
	    
	    // Get our current locale country
	    String countryName = "United States";
	    final Locale locale = Locale.getDefault();
	    final Map<String, Country> countries = CountryPicker.getCountriesByCode();
	    // Mutable holder, so the anonymous listeners below can replace the code after this method
	    // returns. It starts as "US" and stays that way unless the locale's country is a key in
	    // the picker's map.
	    final StringBuilder countryCode = new StringBuilder("US");
	    // An empty or unrecognised locale country keeps both the "United States" label and the
	    // "US" code.
	    if (countries.containsKey(locale.getCountry()) )
	    {
	    	final Country c = countries.get(locale.getCountry());	    	
	    	countryName = c.getName();
	    	
	    	countryCode.setLength(0);
	    	countryCode.append(locale.getCountry().toUpperCase());
	    }
	    
	    // Display our default locale country
	    mCountryButton.setText(countryName);
	    
	    // Setup the ability to click the button to launch our country picker
	    mCountryButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final CountryPicker picker = CountryPicker.newInstance("Country");
				picker.show(activity.getSupportFragmentManager(), "COUNTRY_PICKER");
				picker.setListener(new CountryPickerListener()
				{
					@Override
					public void onSelectCountry(String name, String code)
					{
						// A selection updates both the label and the stored code; the code is
						// upper-cased so the later comparison with "US" matches.
						mCountryButton.setText(name);
						picker.dismiss();
						
				    	countryCode.setLength(0);
				    	countryCode.append(code.toUpperCase());
					}
				});
			}
		});
	    
	    // Scroll the DatePicker to the very top
	    scroller.post(new Runnable()
		{
			@Override
			public void run()
			{
				scroller.fullScroll(View.FOCUS_UP);
			}
		});
	    
	    // Get the button text ids
	    final int okButtonId = res.getIdentifier("erOK", "string", resourcePackage);
	    final int cancelButtonId = res.getIdentifier("erCancel", "string", resourcePackage);
	    

	    alert.setPositiveButton(activity.getString(okButtonId), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Clearing focus makes the picker take any value still being typed before year,
				// month and day are read.
				mDatePicker.clearFocus();

				// DatePicker months are zero-based, like GregorianCalendar's, so no adjustment is
				// needed.
				GregorianCalendar c = new GregorianCalendar(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
				
				final SharedPreferences settings = getPreferences(activity);
				SharedPreferences.Editor editor = settings.edit();
				
				editor.putBoolean(PREF_IS_OVER_13, isOlderThan(c, 13));
				editor.putBoolean(PREF_IS_OVER_15, isOlderThan(c, 15));
				editor.putBoolean(PREF_IS_OVER_16, isOlderThan(c, 16));
				editor.putBoolean(PREF_IS_OVER_18, isOlderThan(c, 18));
				editor.putBoolean(PREF_IS_OVER_21, isOlderThan(c, 21));
				editor.putBoolean(PREF_HAS_CHECKED, true);
				editor.putString(PREF_COUNTRY_CODE, countryCode.toString());
				editor.putBoolean(PREF_IS_US, countryCode.toString().contentEquals("US"));
				
				// commit writes synchronously, so the listener called next sees the new values.
				editor.commit();
				
				listener.onAgeCheckComplete();
			}
		});
	    
	    // A null listener: the neutral button just dismisses, nothing is stored and the listener
	    // is not called.
	    alert.setNeutralButton(activity.getString(cancelButtonId), null);
	    
	    final AlertDialog d = alert.create();
	    
	    return d;
	}
	
	/**
	 * Informational dialog with a single OK button; it reads and stores nothing.
	 */
	public static Dialog getAgeCheckFailedDialog(Context context)
	{
		final String resourcePackage = context.getPackageName();
		final Resources res = context.getResources();
		
		final int ageFailedTitleId = res.getIdentifier("erAgeCheckFailTitle", "string", resourcePackage);
	    final int ageFailedMessageId = res.getIdentifier("erAgeCheckFailMessage", "string", resourcePackage);
	    final int okButtonId = res.getIdentifier("erOK", "string", resourcePackage);
		
		final AlertDialog.Builder alert = new AlertDialog.Builder(context);
		
		alert.setTitle(context.getString(ageFailedTitleId));
	    alert.setMessage(context.getString(ageFailedMessageId));
	    alert.setCancelable(true);
	    
	    alert.setPositiveButton(context.getString(okButtonId), null);
	    
	    final AlertDialog d = alert.create();
	    
	    return d;
	}
	
	
	/**
	 * Checks the bands from 21 down, so the highest age reached wins. It returns the "not set"
	 * string before any confirmed check, and the under-13 string when a check exists but no age
	 * flag is true.
	 */
	public static String getAgeString(Context context)
	{
		final SharedPreferences settings = getPreferences(context);
		final String resourcePackage = context.getPackageName();
		final Resources res = context.getResources();
		
		if (!settings.getBoolean(PREF_HAS_CHECKED, false))
		{
			return context.getString(res.getIdentifier("erNotSet", "string", resourcePackage));
		}
		
		if (settings.getBoolean(PREF_IS_OVER_21, false))
		{
			return context.getString(res.getIdentifier("erOver21", "string", resourcePackage));
		}
		else if (settings.getBoolean(PREF_IS_OVER_18, false))
		{
			return context.getString(res.getIdentifier("erOver18", "string", resourcePackage));
		}
		else if (settings.getBoolean(PREF_IS_OVER_16, false))
		{
			return context.getString(res.getIdentifier("erOver16", "string", resourcePackage));
		}
		else if (settings.getBoolean(PREF_IS_OVER_15, false))
		{
			return context.getString(res.getIdentifier("erOver15", "string", resourcePackage));
		}
		else if (settings.getBoolean(PREF_IS_OVER_13, false))
		{
			return context.getString(res.getIdentifier("erOver13", "string", resourcePackage));
		}
		
		return context.getString(res.getIdentifier("erUnder13", "string", resourcePackage));
	}
	
	private static SharedPreferences getPreferences( Context context )
	{
		return context.getSharedPreferences(PREFERENCES_NAME, 0);
	}
	
	/**
	 * True when birth date b is at least lessThanAge years before today, comparing year, then
	 * month, then day. Example: today 10 June 2024, age 18, threshold year 2006. Born 2005 gives
	 * true, born 2007 gives false, born July 2006 gives false, and born 10 June 2006 gives true,
	 * because the birthday itself counts.
	 */
	private static boolean isOlderThan(Calendar b, int lessThanAge)
	{
	    Calendar a = Calendar.getInstance();
	    a.setTime(new Date());
	    
	    int aYear = a.get(Calendar.YEAR);
	    int aMonth = a.get(Calendar.MONTH);
	    int aDayOfMonth = a.get(Calendar.DAY_OF_MONTH);

	    int bYear = b.get(Calendar.YEAR);
	    int bMonth = b.get(Calendar.MONTH);
	    int bDayOfMonth = b.get(Calendar.DAY_OF_MONTH);
	    
	    final int ltAgeYear = aYear - lessThanAge;
	    
	    if (bYear < ltAgeYear)
	        return true;

	    if (bYear > ltAgeYear)
	        return false;

	    if (bMonth < aMonth)
	        return true;
	    if (bMonth > aMonth)
	        return false;

	    return (bDayOfMonth <= aDayOfMonth);
	}
	
	/**
	 * countries maps upper-case country codes to minimum ages. The result is true when the highest
	 * stored age flag meets the requirement for the stored country.
	 */
	public static boolean isPermittedForAgeSet(Context context, Map<String, Integer> countries)
	{
		final SharedPreferences settings = getPreferences(context);
		// With no stored flags this stays 0, which passes only countries whose requirement is 0 or
		// that are unlisted and not the US.
		int highestAge = 0;
		
		// Go through all ages, so we have our highest set
		if (settings.getBoolean(PREF_IS_OVER_13, false))
		{
			highestAge = 13;
		}
		
		if (settings.getBoolean(PREF_IS_OVER_15, false))
		{
			highestAge = 15;
		}
		if (settings.getBoolean(PREF_IS_OVER_16, false))
		{
			highestAge = 16;
		}
		if (settings.getBoolean(PREF_IS_OVER_18, false))
		{
			highestAge = 18;
		}
		if (settings.getBoolean(PREF_IS_OVER_21, false))
		{
			highestAge = 21;
		}
		
		// See what the permitted ages are for this country
		String countryCode = settings.getString(PREF_COUNTRY_CODE, "OTHER");
		
		// No country stored, but the US flag is set, so check against the US requirement
		if (countryCode.contentEquals("OTHER") && settings.getBoolean(PREF_IS_US, false) == true)
		{
			countryCode = "US";
		}
		
		// Get the age requirement
		Integer ageRequired = countries.get(countryCode);
		
		// If the country is not listed, the US defaults to 13 and every other country to no requirement
		if (ageRequired == null)
		{
			if (countryCode.contentEquals("US"))
				ageRequired = 13;
			else
				ageRequired = 0;
		}
		
		// Compare the age requirements
		return (highestAge >= ageRequired);
	}
	
	public static boolean isUnder13(Context context)
	{
		final SharedPreferences settings = getPreferences(context);
		
		// A missing flag defaults to true, so someone who never completed the check is not
		// reported as under 13.
		return !settings.getBoolean(PREF_IS_OVER_13, true);
	}
	
	public static boolean isUnder13AndUS(Context context)
	{
		final SharedPreferences settings = getPreferences(context);
		
		// Both defaults are true, so with no stored check the result is false. After a check it is
		// true only for the code "US" together with a birth date less than 13 years ago.
		return settings.getBoolean(PREF_IS_US, true) && !settings.getBoolean(PREF_IS_OVER_13, true);
	}
	
	public static boolean needsAgeCheck(Context context)
	{
		final SharedPreferences settings = getPreferences(context);
		
		// Only the country code key is tested; every confirmed dialog writes it, so this stays
		// true until OK is first pressed.
		return !settings.contains(PREF_COUNTRY_CODE);
	}
}
