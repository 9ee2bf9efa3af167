/*
 * Shares or saves a media file on behalf of a Fragment and reports back to native code through
 * savingComplete with the caller's token. share stores the request in fields, then startShare runs
 * an optional age gate, whose dialog calls back into onAgeCheckComplete, before doShare opens the
 * system chooser. save goes through startSave, which may first send the user to
 * PermissionsActivity and resumes when the owner calls onActivityFinish, then copies the file to a
 * public folder and has the media scanner index it. All request state lives in fields, so each new
 * request overwrites the previous one.
 */
package com.talnelix;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SharingManager implements MediaScannerConnection.MediaScannerConnectionClient, AgeCheck.CheckCompleteListener
{
	// Incoming data
	private Fragment						mFragment = null;
	/**
	 * Request code for the permission screen; the owning Fragment receives its result under this
	 * code and must then call onActivityFinish.
	 */
	private int								mRequestCode = 1;
	/**
	 * Shared by startSave and the scanner callbacks; null means no connection is open, and
	 * onScanCompleted sets it back to null.
	 */
	private MediaScannerConnection 			mScanner = null;
	private String							mSubject = "";
	private String							mMessage = "";
	private String							mAttachmentMimeType = "";
	private String							mAttachmentFilename = "";
	/**
	 * Null until a public copy is named; save resets it, and a permission detour returns before it
	 * is set, so a retried startSave still makes the copy.
	 */
	private String							mPublicAttachmentFilename = null;
	private boolean							mSocialEnabled = true;
	private boolean							mGlobal13Required = false;
	/**
	 * Token handed back to savingComplete; -1 means none, and startSave then skips the callback.
	 */
	private int								mCurrentToken = -1;
	private HashMap<String, Integer>  		mMinAgeForCountry = new HashMap<String, Integer>();
	/**
	 * When false, startShare skips every age check and goes straight to doShare.
	 */
	private boolean							mAgeGate = false;
	
    public SharingManager( Fragment fragment, int requestCode )
    {
    	super();
    	mRequestCode = requestCode;
    	mFragment = fragment;
    }
    
    public void setAgeGate( boolean bOn )
    {
    	mAgeGate = bOn;
    }
    
	private void startShare()
    {
		final FragmentActivity activity = mFragment.getActivity(); 
    	
		if ( mAgeGate )
		{
			// Posted with runOnUiThread so the dialog is built on the UI thread whatever thread
			// called share; the user's answer arrives in onAgeCheckComplete, which re-enters
			// startShare.
			if ( AgeCheck.needsAgeCheck( activity ) )
			{
				// Show "what is your country & age" dialog
				activity.runOnUiThread( new Runnable()
	            {
	                public void run()
	                {
	                	AgeCheck.getAgeCheckDialog( activity, SharingManager.this ).show();
	                }
				});
				
				return;
			}
			
			// Check user does have permission
			boolean userPermission = false;
			// A global requirement of 13 takes precedence over the per-country table.
			if ( mGlobal13Required )
			{
				userPermission = !AgeCheck.isUnder13( activity );
			}
			else
			{
				userPermission = AgeCheck.isPermittedForAgeSet( activity, mMinAgeForCountry );
			}

			// A refusal ends the request here, so neither doShare nor savingComplete runs for this
			// token.
			if ( userPermission == false )
			{
				// Show age check failed dialog
				activity.runOnUiThread( new Runnable()
	            {
	                public void run()
	                {
	                	AgeCheck.getAgeCheckFailedDialog( activity ).show();
	                }
				});
				
				return;
			}
		}
		
		doShare();
    }
	
	public void onAgeCheckComplete()
	{
		// Age check complete, continue with sharing
		startShare();
	}

    private void doShare()
    {    	
    	Context activity = mFragment.getActivity();
    	
    	String packageName = activity.getPackageName();

    	// Fire the intent with the chooser
    	Intent share = new Intent ( android.content.Intent.ACTION_SEND ) ;

		// The authority is the package name plus ".erprovider", e.g. "com.example.app.erprovider";
		// it must match a FileProvider the app declares, or getUriForFile throws.
		Uri contentUri = FileProvider.getUriForFile( activity, packageName + ".erprovider", new File( mAttachmentFilename ) );

		share.setType( mAttachmentMimeType );
		share.putExtra( Intent.EXTRA_STREAM, contentUri );
		share.putExtra( Intent.EXTRA_TEXT, mMessage );
		share.putExtra( Intent.EXTRA_SUBJECT, mSubject );
		// setFlags replaces all flags with the read grant, which lets the app picked in the
		// chooser open the content URI.
		share.setFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
	 
		Resources resources = activity.getResources();
		
		// Local file
		int resource = resources.getIdentifier( "erShareImageUsing","string", packageName );
		mFragment.startActivity( Intent.createChooser( share, activity.getString( resource ) ) );

		// Called as soon as the chooser is launched, not when the chosen app finishes, and without
		// the -1 check startSave makes.
		savingComplete( mCurrentToken );
    }
    
    public void share( String subject, String message, boolean socialEnabled, boolean global13Required, HashMap<String, Integer> minAgeForCountry, String mimeType, String filename, int token )
    {
		mSubject = subject;
		mMessage = message;
		mAttachmentMimeType = mimeType;
		mAttachmentFilename = filename;
		mSocialEnabled = socialEnabled;
		mGlobal13Required = global13Required;
		mCurrentToken = token;
		
		// A null table becomes an empty map, so AgeCheck.isPermittedForAgeSet gets a map either
		// way.
		if ( minAgeForCountry == null )
		{
			mMinAgeForCountry = new HashMap<String, Integer>();
		}
		else
		{
			mMinAgeForCountry = minAgeForCountry;
		}
		
		startShare();
    }
    
    public void save( String filename, String mimeType, int token )
    {
		mAttachmentFilename = filename;
		mAttachmentMimeType = mimeType;
		mPublicAttachmentFilename = null;
		mCurrentToken = token;
		
		startSave();
    }
    
    private void startSave()
    {
		// Request the storage permission if not already granted
    	Context activity = mFragment.getActivity();
		// Unless the result for WRITE_EXTERNAL_STORAGE equals PERMISSION_GRANTED, the user is sent
		// to PermissionsActivity and nothing is copied until onActivityFinish runs.
		if ( d3.a_2.a( activity, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED )
		{
			Intent permissionsIntent = new Intent( activity, PermissionsActivity.class );
			
			String packageName = activity.getPackageName();
			Resources resources = activity.getResources();

			int permissionTitleId = resources.getIdentifier( "erExternalStoragePermissionRequired", "string", packageName );
			int permissionDescId = resources.getIdentifier( "erExternalStoragePermissionDetail", "string", packageName );
			
			permissionsIntent.putExtra( "title", resources.getString( permissionTitleId ) );
			permissionsIntent.putExtra( "description", resources.getString( permissionDescId ) );
			permissionsIntent.putExtra( "permission", Manifest.permission.WRITE_EXTERNAL_STORAGE );
			mFragment.startActivityForResult( permissionsIntent, mRequestCode );
			
			return;
		}
		
		// Copy the snapshot to somewhere public to make it easier for users to access
		if ( mPublicAttachmentFilename == null )
		{
			File folder = null;
			// Pattern gives day, month, two-digit year, then hour on a 12-hour clock, minutes,
			// seconds and milliseconds.
			SimpleDateFormat dateFormatter = new SimpleDateFormat("ddMMyy-hhmmss-SSS");
			
			// Only video/mp4, in any letter case, goes to Movies as .mp4; every other type goes to
			// Pictures as .jpg.
			if ( mAttachmentMimeType.equalsIgnoreCase("video/mp4") )
			{
				folder = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_MOVIES );
				mPublicAttachmentFilename = folder.getAbsoluteFile() + "/Zappar-Video-" + dateFormatter.format( new Date() ) + ".mp4";
			}
			else
			{
				folder = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES ); 
				mPublicAttachmentFilename = folder.getAbsoluteFile() + "/Zappar-Snapshot-" + dateFormatter.format( new Date() ) + ".jpg";
			}
			
			// Make sure this folder exists
			folder.mkdirs();
			
			// Any failure while opening or copying is swallowed; the public name stays set and the
			// scan and savingComplete below still run.
			try
			{
				InputStream in = new FileInputStream( mAttachmentFilename );
				try
				{
			        OutputStream out = new FileOutputStream( mPublicAttachmentFilename );
			        
			        // Transfer bytes from in to out
			        byte[] buf = new byte[2048];
			        int len;
			        try
			        {
				        while ((len = in.read(buf)) > 0)
				        {
				            out.write(buf, 0, len);
				        }
			        }
			        finally
			        {
			        	out.close();
			        }
				}
				finally
				{
					in.close();
				}
			}
			catch ( Exception e )
			{
				// Nothing to do 
			}
		}
        
        // Scan the new file to force it to appear in the gallery
        if ( mScanner == null )
        {
        	// A connection is created when none is open and released once its latest scan
        	// completes. The first scan runs in onMediaScannerConnected.
        	mScanner = new MediaScannerConnection( activity, this );
        	mScanner.connect();
        }

        // If already connected scan now, otherwise the scan happens once connected
        if ( mScanner.isConnected() )
        {
        	// With a connection already open from an earlier save, the scan runs at once;
        	// otherwise onMediaScannerConnected issues it.
        	mScanner.scanFile( mPublicAttachmentFilename, null );
        }

        // Notify native that saving has completed
        if ( mCurrentToken != -1 )
        {
        	// Runs right after connect or scanFile is called, before the scan has finished.
        	savingComplete( mCurrentToken );
        }
    }
    
	@Override
	public void onMediaScannerConnected()
	{
		try
		{
			// Scans whatever mPublicAttachmentFilename holds when the connection opens, which may
			// be a later save's file.
			mScanner.scanFile( mPublicAttachmentFilename, null );
		}
		catch( Exception e )
		{
			// Ignore this
		}
	}

	@Override
	public void onScanCompleted( String s, Uri uri )
	{
		// Only the completion for the current public file closes the connection; a report for an
		// earlier path leaves it open for the pending scan.
		if ( mScanner != null && s != null && s.equals( mPublicAttachmentFilename ) )
		{
			mScanner.disconnect();
			mScanner = null;
		}
	}
	
	/**
	 * startSave checks the permission again and sends the user back to the permission screen if it
	 * is still missing.
	 */
	public void onActivityFinish()
	{
		// Activity has returned, we are able to now save
		startSave();
	}
	
	/**
	 * Implemented in the native library, which must be loaded before share or save reaches this
	 * call.
	 */
	public native void savingComplete( int token );
};
