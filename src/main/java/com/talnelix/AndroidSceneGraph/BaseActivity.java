package com.talnelix.AndroidSceneGraph;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base class for the activities that display a single fragment with a
 * header.
 */
public class BaseActivity extends FragmentActivity
	implements View.OnClickListener
{
	/**
	 * Key for an int colour extra; onCreate reads it from the starting intent to colour the action
	 * bar.
	 */
	public static final String EXTRA_BAR_COLOR = "barcolor";

	private TextView mTitle = null;
	private RelativeLayout mActionBar = null;
	private ImageButton mLeftButton = null;
	
	/**
	 * Stays 0 until loadLayout() runs, so fragment calls made before then pass 0 as the container
	 * id.
	 */
	private int mFragmentLayoutId = 0;
	
	/**
	 * Load the resources for this generic activity layout.
	 */
	public void loadLayout()
	{
		final String packageName = getPackageName();
		final Resources resources = getResources();

		// Load the base layout.
		final int layout = resources.getIdentifier("erbaseactivity", "layout", packageName);
		// getIdentifier returns 0 when no resource by that name exists in the app package, so the
		// app must ship this layout.
		setContentView(layout);

		// Cache the resource IDs so we don't have to look them up each time.
		mFragmentLayoutId = resources.getIdentifier("erBaseActivityFragment", "id", packageName);

		// Those elements may not exist in the layout.
		final int titleID = resources.getIdentifier("erBaseActivityTitle", "id", packageName);
		// findViewById returns null when the layout lacks the id; every use of mTitle, mActionBar
		// and mLeftButton checks for null.
		mTitle = (TextView)findViewById(titleID);

		final int barID = resources.getIdentifier("erActionBar", "id", packageName);
		mActionBar = (RelativeLayout)findViewById(barID);

		final int leftID = resources.getIdentifier("erLeftButton", "id", packageName);
		mLeftButton = (ImageButton)findViewById(leftID);
		if (mLeftButton != null) {
			mLeftButton.setOnClickListener(this);
		}
	}
	
	/**
	 * Move to the next fragment, pushing it on the FragmentManager's stack.
	 * This allows the back button (or the left button provided in this base class) to return to this fragment.
	 * @param fragment		fragment to push onto the stack, and display.
	 */
	public void moveToFragment(Fragment fragment)
	{
    	FragmentManager manager = getSupportFragmentManager();
    	FragmentTransaction transaction = manager.beginTransaction();
    	// The back stack entry has no name; onClick pops it to return to the fragment shown
    	// before.
    	transaction.addToBackStack(null);
    	transaction.replace(mFragmentLayoutId, fragment);
    	transaction.commit();
	}

	/**
	 * A click handler for the left action bar button.
	 * You probably don't need to call this directly.
	 */
	@Override
	public void onClick(final View view)
	{
    	FragmentManager manager = getSupportFragmentManager();
    	
    	// if there is no back stack, return this activity.
    	if (manager.getBackStackEntryCount() == 0)
    	{
    		// report the activity as cancelled.
    		setResult(0);
    		finish();
    	}
    	else
    	{
    		// pop the previous fragment, and let the user see it.
    		manager.popBackStack();
    	}
	}
	
	/**
	 * standard onCreate callback, handles loading the activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which loadLayout() calls; requesting a window feature
		// after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		loadLayout();

		Intent intent = getIntent();
		Bundle args = intent.getExtras();

		// Used when the intent carries no EXTRA_BAR_COLOR; getInt also falls back to it if the
		// stored value is not an int.
		int	actionBarColor = Color.rgb(181, 25, 2);
	    if ((args != null) && (args.containsKey(EXTRA_BAR_COLOR)))
	    {
	    	actionBarColor = args.getInt(EXTRA_BAR_COLOR, actionBarColor);
	    }

	    // Color the action bar.
	    if (mActionBar != null) {
	    	mActionBar.setBackgroundColor(actionBarColor);
	    }
	}

	/**
	 * Replace the current fragment with the supplied one.
	 * This does NOT put the current fragment on the back stack, so this does not return to this host activity.
	 * If you want that behaviour, use moveToFragment() instead.
	 * @param fragment	fragment to load in place of the current one.
	 */
	public void replaceFragment(Fragment fragment)
	{	
    	FragmentManager manager = getSupportFragmentManager();
    	FragmentTransaction transaction = manager.beginTransaction();
    	transaction.replace(mFragmentLayoutId, fragment);
    	transaction.commit();
	}

	/**
	 * Set the title of the window.
	 * This is adapted to work with the ActionBar seen in onCreate().
	 */
	@Override
	public void setTitle(final CharSequence title)
	{
		if (mTitle != null) {
			mTitle.setText(title);
		}
		
		// Called even without a title view, so the window title is always kept in step.
		super.setTitle(title);
	}
}
