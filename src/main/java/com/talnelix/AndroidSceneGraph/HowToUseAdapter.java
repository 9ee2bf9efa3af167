package com.talnelix.AndroidSceneGraph;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * An adapter used to show the help pages.
 */
public class HowToUseAdapter extends PagerAdapter
{
	/** The listener that is notified when the user taps on a page. */
	private View.OnClickListener	mClickListener = null;
    
	/**
	 * Each id is 0 if the drawable is missing from the app package.
	 */
	private int	mInstructionTab1 = 0;
	private	int mInstructionTab2 = 0;
	private int mInstructionTab3 = 0;
    
	/**
	 * Construct a new adapter, referencing the listener for clicks on the pages.
	 * @param listener		who is notified when a page is tapped.
	 */
	public HowToUseAdapter(final View.OnClickListener listener, final Activity activity)
	{
        super();
        mClickListener = listener;
        
		// Cache resource identifiers so we don't lookup each time.
        String packageName = activity.getPackageName();
        Resources resources = activity.getResources(); ;
        mInstructionTab1 = resources.getIdentifier("erinfopage1", "drawable", packageName);
        mInstructionTab2 = resources.getIdentifier("erinfopage2", "drawable", packageName);
        mInstructionTab3 = resources.getIdentifier("erinfopage3", "drawable", packageName);
	}
    
	/**
	 * Destroy the item in the given position, making things ready to handle other items.
	 */
	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object)
    {
        // object is the button returned by instantiateItem, so it can be removed directly.
        container.removeView((View)object);
    }

	/**
	 * Instantiate a help page based on the tab number.
	 */
	@Override
	public Object instantiateItem(final ViewGroup collection, final int position)
	{
		// A new button per page; the position tag lets the click listener tell which page was
		// tapped.
		final ImageButton button  = new ImageButton(collection.getContext());
		button.setOnClickListener(mClickListener);
		// Drops the default button background so only the page image shows.
		button.setBackgroundDrawable(null);
		button.setTag(position);
		button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		// getCount() keeps position in 0..2; any other position would get a button with no image.
		switch (position)
		{
			case 0:
				button.setImageResource(mInstructionTab1);
				break;
				
			case 1:
				button.setImageResource(mInstructionTab2);
				break;

			case 2:
				button.setImageResource(mInstructionTab3);
				break;
		}
		
		// The button is both the page view and its key object, which isViewFromObject checks by
		// identity.
		collection.addView(button);
		return button;
	}
    
	/**
	 * Return the number of pages.
	 */
	@Override
	public int getCount()
    {
        // Must agree with HowToUseActivity.onClick, which treats index 2 as the last page.
        return 3;
    }

	/**
	 * Determine if the supplied view is the same as (created from) the given object.
	 */
	@Override
    public boolean isViewFromObject(final View view, final Object object)
    {
        return view == object;
    }
}
