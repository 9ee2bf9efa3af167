/*
 * Plays one video full screen from the URI string passed in the launching intent, keeps a progress
 * indicator up until the player is prepared, and closes itself when playback ends. The layout and
 * both view ids are looked up by name at runtime, so the app must ship the ervideoview layout with
 * erVideoView and erVideoProgress ids.
 */
package com.talnelix;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.fullstory.instrumentation.InstrumentInjector;

public class VideoDisplay extends Activity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener
{
	public static final String BUNDLE_VIDEO_URL = "videourl";
	
	private VideoView			 	mVideoView = null;
	private ProgressBar				mVideoProgress = null;
	private int						mVideoViewId = 0;
	private int						mVideoProgressId = 0;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Must come before setContentView, since a window feature cannot be requested once content
		// has been added.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
	    String videoFilename = getIntent().getStringExtra( BUNDLE_VIDEO_URL );

		String packageName = getPackageName();
		Resources resources = getResources();
		
		// Replace content view with video view
		this.setContentView( resources.getIdentifier( "ervideoview", "layout", packageName ) );
		
		// getIdentifier returns 0 for a missing name, and findViewById then finds no view.
		mVideoViewId = resources.getIdentifier( "erVideoView", "id", packageName );
		mVideoProgressId = resources.getIdentifier( "erVideoProgress", "id", packageName );

		// Playback video
		mVideoView = (VideoView) findViewById( mVideoViewId );
		mVideoProgress = (ProgressBar) findViewById( mVideoProgressId );
		
		// Show the video view
		mVideoView.setVisibility( View.VISIBLE );
		
		mVideoView.setOnPreparedListener( this );
		mVideoView.setOnCompletionListener( this );
		
		// Transparent background for the video view
		mVideoView.setBackgroundColor( 0 );
		
		mVideoView.setVideoURI( Uri.parse( videoFilename ) );
		mVideoView.setMediaController( new MediaController( this ) );
		mVideoView.requestFocus();
		// VideoView defers start until the player is prepared, so playback begins after
		// onPrepared.
		mVideoView.start();
	}
	
	@Override
    public void onConfigurationChanged( Configuration newConfig)
    {
		InstrumentInjector.log_e( "ASG", "Config Changed" );
		
		super.onConfigurationChanged( newConfig );
    }

	@Override
	public void onCompletion( MediaPlayer mp )
	{
		// Close
		this.finish();
	}

	@Override
	public void onPrepared( MediaPlayer mp )
	{
		InstrumentInjector.log_e( "ASG", "Prepared" );
		
		// Show the video and hide the loading indicator
		mVideoView.setVisibility( View.VISIBLE );
		// GONE also removes the bar from layout, not just from view.
		mVideoProgress.setVisibility( View.GONE );
	}
	
	@Override
    public void onResume()
    {
        super.onResume();
        
        // onResume also runs right after onCreate, so start is called twice on launch.
        mVideoView.start();
    }
};
