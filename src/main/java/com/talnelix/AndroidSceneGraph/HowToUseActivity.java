package com.talnelix.AndroidSceneGraph;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

/**
 * Show the help screens for using the scanner. Nothing else.
 */
public class HowToUseActivity extends Activity
	implements View.OnClickListener
{
	private HowToUseAdapter mAdapter = null;
	private ViewPager mPager = null;
	
	
	/**
	 * Handle the click on one of the help pages. 
	 * If this is not the last page, advance to the next one. If it is the last, finish this activity.
	 * @param view	The view that was clicked.
	 */
	@Override
	public void onClick(final View view)
	{
		// The tag is the page position set by HowToUseAdapter; the unboxing cast throws if a view
		// without an Integer tag reaches here.
		int 	index = (Integer)view.getTag();
		
		// Index 2 is the last of the adapter's three pages.
		if (index == 2) {
			finish();
		}
		else {
			// advance one page.
			mPager.v = false;
			mPager.u(index + 1, 0, true, false);
		}
	}
	
	/**
	 * Create the activity, showing the multiple help pages.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// load the layout.
		String packageName = getPackageName();
		Resources resources = getResources();
		int layout = resources.getIdentifier("erhowtoview", "layout", packageName);
		setContentView(layout);

		// Create the adapter that provides the help pages.
		mAdapter = new HowToUseAdapter(this, this);

		// Set up the view pager.
		final int pagerId = resources.getIdentifier("erHowToViewPager", "id", packageName);
		mPager = (ViewPager)findViewById(pagerId);
		// mPager is used unchecked here and in onClick, so the layout must contain
		// erHowToViewPager.
		mPager.setAdapter(mAdapter);
	}
}
