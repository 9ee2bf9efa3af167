/*
 * Shows a snapshot image from a file path given in the launching intent and lets the user share or
 * save it, with the screen around it, age-gate settings, message and subject coming from
 * ShareActivity. startShare applies the optional age gate, re-entered from onAgeCheckComplete,
 * before doShare sends a JPEG through the system chooser. startSave may detour through
 * PermissionsActivity, whose answer arrives in onActivityResult, then copies the file into the
 * public Pictures folder and has the media scanner index it. The scanner callback moves back to
 * the UI thread to drop the wait indicator and show the saved state.
 */
package com.talnelix;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.fullstory.instrumentation.InstrumentInjector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SnapshotShareActivity extends ShareActivity implements MediaScannerConnection.MediaScannerConnectionClient, AgeCheck.CheckCompleteListener
{
	/**
	 * Code under which PermissionsActivity is started and recognised again in onActivityResult.
	 */
	private static final int REQUESTCODE_SNAPSHOT_PERMISSIONS = 3;
	private MediaScannerConnection 	mScanner = null;
	public static final String		EXTRA_SNAPSHOT_FILENAME = "snapshotfilename";
	private String					mSnapshotFilename = null;
	/**
	 * Null until a copy succeeds; once set, later saves rescan that copy instead of copying again.
	 */
	private String					mPublicSnapshotFilename = null;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		ImageView imageView = new ImageView( this );
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
		imageView.setLayoutParams( layoutParams );
		
	    Bundle extras = getIntent().getExtras();
	    // Private file owned by this screen; cleanup deletes it.
	    mSnapshotFilename = extras.getString( EXTRA_SNAPSHOT_FILENAME );
	    
		// decodeFile returns null when the file is missing or not a decodable image, leaving the
		// view blank.
		Bitmap bitmap = BitmapFactory.decodeFile( mSnapshotFilename );
		imageView.setImageBitmap( bitmap );
		
		mShareChildView.addView( imageView );
	}
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) 
	{
		// Chain through the parents call back, since this would otherwise be lost whenever we launch other activities
		super.onActivityResult( requestCode, resultCode, data );
		
		// We are only interested in permissions requests
		if ( requestCode == REQUESTCODE_SNAPSHOT_PERMISSIONS )
		{
			// A denied or absent answer ends the save with no message; the user has to start it
			// again.
			boolean permissionsGranted = data.getBooleanExtra( "permissiongranted", false );
			if ( permissionsGranted )
			{
				startSave();
			}
		}
	}

	// Default (empty) view model creation extras
	@Override
	public h4.a_2 getDefaultViewModelCreationExtras()
	{
		return h4.a_2.a_3.b;
	}
	
	@Override
	public void onAgeCheckComplete()
	{
		startShare();
	}
	
	@Override
	public void startShare()
	{
		if ( mAgeGate )
		{
			// The dialog is shown directly on the calling thread and reports back through
			// onAgeCheckComplete, which calls startShare again.
			if ( AgeCheck.needsAgeCheck( this ) )
			{
				// Show "what is your country & age" dialog
	        	AgeCheck.getAgeCheckDialog( this, this ).show();
				
				return;
			}
			
			// Check user does have permission
			boolean userPermission = false;
			// A global requirement of 13 takes precedence over the per-country table.
			if ( mGlobal13Required )
			{
				userPermission = !AgeCheck.isUnder13( this );
			}
			else
			{
				userPermission = AgeCheck.isPermittedForAgeSet( this, mMinAgeForCountry );
			}
			
			if ( userPermission == false )
			{
				// Show age check failed dialog
            	AgeCheck.getAgeCheckFailedDialog( this ).show();
				
				return;
			}
		}
		
		doShare();
	}
	
	public void doShare()
	{
		Intent share = new Intent ( Intent.ACTION_SEND ) ;
		
		// The authority must match a FileProvider the app declares under the package name plus
		// ".erprovider".
		Uri contentUri = FileProvider.getUriForFile( this, getPackageName() + ".erprovider", new File( mSnapshotFilename ) );
 
		// The type is fixed at JPEG regardless of the file's contents.
		share.setType( "image/jpeg" );
		share.putExtra( Intent.EXTRA_STREAM, contentUri );
		share.putExtra( Intent.EXTRA_TEXT, mMessage );
		share.putExtra( Intent.EXTRA_SUBJECT, mSubject );
		share.setFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
 
		String packageName = getPackageName();
		Resources resources = getResources();
		
		int resource = resources.getIdentifier( "erShareImageUsing", "string", packageName );
		startActivity( Intent.createChooser( share, getString( resource ) ) );
	}
	
	@Override
	public void cleanup()
	{
		// Only the private snapshot is removed; a public copy made by startSave stays in Pictures.
		File file = new File( mSnapshotFilename );
		file.delete();
	}
	
	@Override
	public void onMediaScannerConnected()
	{
		try
		{
			// Fires once per connection, and startSave opens a new connection for each save.
			mScanner.scanFile( mPublicSnapshotFilename, null );
		}
		catch( Exception e )
		{
			// Ignore this
		}
	}

	@Override
	public void onScanCompleted( String s, final Uri uri )
	{
		// A null Uri means the scanner did not index the file.
		final boolean success = uri != null;
		
		if ( mScanner != null )
		{
			mScanner.disconnect();
		}
		
		// The scanner calls back off the UI thread, so the view changes are posted to it.
		runOnUiThread( new Runnable()
        {
            public void run()
            {
            	onCompleteUITHread( success );
            }
        });
	}
	
	private void onCompleteUITHread( boolean success )
	{
		showPleaseWait( false );
		// The saved state is shown even when scanning failed; only a warning is logged.
		showSaved( true );
		
		if ( !success )
		{
			InstrumentInjector.log_w( "ASG", "Scanning file failed :-(" );
		}
	}
	
	@Override
	public void startSave()
	{
		// Request the storage permission if not already granted
		if ( d3.a_2.a( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED )
		{
			Intent permissionsIntent = new Intent( this, PermissionsActivity.class );
			
			String packageName = this.getPackageName();
			Resources resources = this.getResources();

			int permissionTitleId = resources.getIdentifier( "erExternalStoragePermissionRequired", "string", packageName );
			int permissionDescId = resources.getIdentifier( "erExternalStoragePermissionDetail", "string", packageName );
			
			permissionsIntent.putExtra( "title", resources.getString( permissionTitleId ) );
			permissionsIntent.putExtra( "description", resources.getString( permissionDescId ) );
			permissionsIntent.putExtra( "permission", Manifest.permission.WRITE_EXTERNAL_STORAGE );
			startActivityForResult( permissionsIntent, REQUESTCODE_SNAPSHOT_PERMISSIONS );
			
			return;
		}
		
		// Copy the snapshot to somewhere public to make it easier for users to access
		if ( mPublicSnapshotFilename == null )
		{
			File folder = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES );
			
			// Without a public Pictures directory the save stops here, before the wait indicator
			// is shown.
			if ( folder == null )
			{
				return;
			}
			
			// Make sure this folder exists
			folder.mkdirs();
			
			SimpleDateFormat dateFormatter = new SimpleDateFormat("ddMMyy-hhmmss-SSS");
			mPublicSnapshotFilename = folder.getAbsoluteFile() + "/Zappar-Snapshot-" + dateFormatter.format( new Date() ) + ".jpg";
			
			try
			{
				InputStream in = new FileInputStream( mSnapshotFilename );
				try
				{
			        OutputStream out = new FileOutputStream( mPublicSnapshotFilename );
			        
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
				InstrumentInjector.log_w( "ASG", "Copying snapshot failed: " + e );
				// The partial copy is deleted and the name reset, so the next save copies again.
				new File( mPublicSnapshotFilename ).delete();
				mPublicSnapshotFilename = null;
				return;
			}
		}
		
		// Shown only once a public copy exists; onCompleteUITHread hides it after the scan.
		showPleaseWait( true );
        
        // Scan the new file to force it to appear in the gallery
        if ( mScanner != null )
        {
        	// An earlier connection is closed first, so each save scans through its own fresh
        	// connection.
        	mScanner.disconnect();
        }
        mScanner = new MediaScannerConnection( this, this );
        mScanner.connect();
	}
}
