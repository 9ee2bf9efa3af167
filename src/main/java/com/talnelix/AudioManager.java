/*
 * Puts two playback back ends behind one facade chosen by an incidental flag: a SoundPool for
 * one-shot effects, and a map of MediaPlayer instances for sounds that need restart, pause or
 * volume control. A resource id from getAudioResource means something only to the back end that
 * issued it, and the two id ranges can overlap, so every later call must pass the same flag.
 * Pause, resume and volume calls flagged incidental are ignored, while pauseAudioResource always
 * goes to the ongoing back end. The outer onPause and onResume only forward to both managers.
 */
package com.talnelix;

import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AudioManager
{
	private IncidentalAudioManager mIncidental = null;
	private OngoingAudioManager mOngoing = null;
	
	public void onPause()
	{
		mIncidental.onPause();
		mOngoing.onPause();
	}
	
	public void onResume()
	{
		mIncidental.onResume();
		mOngoing.onResume();
	}
	
	public AudioManager()
	{
		mIncidental = new IncidentalAudioManager();
		mOngoing = new OngoingAudioManager();
	}
	
	// This audio manager is for non-repetitive incidental events that just get played through once
	public class IncidentalAudioManager
	{
		private SoundPool mSoundPool = null;
		
		public IncidentalAudioManager()
		{
			// Up to five sounds play at once on the music stream; the 0 is the sample-rate quality
			// argument.
			mSoundPool = new SoundPool(5, android.media.AudioManager.STREAM_MUSIC, 0);
		}
		
		public int getAudioResource(String filePath)
		{
			File file = new File(filePath);
			
			// SoundPool loads asynchronously, so playing right after this returns may produce no
			// sound.
			return mSoundPool.load(file.getAbsolutePath(), 1 );
		}
		
		/**
		 * Plays once at priority 1, loop count 0 and rate 1.0. Each call starts a separate stream
		 * and the stream id is discarded.
		 */
		public void playAudioResource(int resourceId)
		{
			// Full volume on both channels
			mSoundPool.play(resourceId, 1.0f, 1.0f, 1, 0, 1.0f);
		}
		
		public void deleteAudioResource(int resourceId)
		{
			mSoundPool.unload(resourceId);
		}

		public void restartAudioResource(int resourceId)
		{
			// Each play starts a new stream, so restarting is just playing again
			playAudioResource(resourceId);
		}
		
		public void onPause()
		{
			
		}
		
		public void onResume()
		{
			
		}
	}
	
	// This audio manager is for sounds that loop (ex: music) or need to be paused/resumed
	public class OngoingAudioManager implements MediaPlayer.OnCompletionListener
	{
		/**
		 * Next id to hand out. It is incremented only after a player prepares, so ids start at 0
		 * and failed loads use none.
		 */
		private int mTopId = 0;
		private HashMap<Integer, MediaPlayer> mPlayersById = new HashMap<Integer, MediaPlayer> ();
		/**
		 * Holds only the players paused through pauseResourceAudioResource, so resume restarts
		 * just those.
		 */
		private ArrayList<MediaPlayer> mPausedPlayers = new ArrayList<MediaPlayer>();
		
		@Override
		public void onCompletion(MediaPlayer mp)
		{
		}
		
		public OngoingAudioManager()
		{
		}
		
		public void onPause()
		{
			
		}
		
		public void onResume()
		{
			
		}
		
		public int getAudioResource(String filePath)
		{
			File file = new File(filePath);
			
			MediaPlayer mp = new MediaPlayer();
			mp.setOnCompletionListener(this);
			
			try
			{
				// The stream is closed right after setDataSource whether or not that call
				// succeeds. prepare then runs synchronously.
				FileInputStream fis = new FileInputStream(file);
				try
				{
					mp.setDataSource(fis.getFD());
				}
				finally
				{
					fis.close();
				}
				mp.prepare();
				mPlayersById.put(mTopId, mp);
				mTopId++;
			}
			catch (IllegalStateException e)
			{
				// The player was in an invalid state
				e.printStackTrace();
				// The player is released, and -1 is returned with no id used.
				mp.release();
				return -1;
			}
			catch (IOException e)
			{
				// File could not be found or an error while trying to read it
				e.printStackTrace();
				mp.release();
				return -1;
			}
			
			// Success
			return mTopId - 1;
		}
		
		public void playAudioResource(int resourceId)
		{
			// An unknown or deleted id makes get return null, and start then throws
			// NullPointerException.
			mPlayersById.get(resourceId).start();
		}
		
		public void deleteAudioResource(int resourceId)
		{
			if (mPlayersById.containsKey(resourceId))
			{
				mPlayersById.get(resourceId).release();
				mPlayersById.remove(resourceId);
			}
		}
		
		public void restartAudioResource(int resourceId)
		{
			MediaPlayer mp = mPlayersById.get(resourceId);
			// Rewinds to the start and plays, whether the player was playing, paused or finished.
			mp.seekTo(0);
			mp.start();
		}
		
		public void pauseResourceAudioResource(int resourceId)
		{			
			MediaPlayer mp = mPlayersById.get(resourceId);
			
			// Only a playing player is paused and remembered; otherwise the list is unchanged.
			if (mp.isPlaying() == true)
			{
				mp.pause();
				mPausedPlayers.add(mp);
			}
		}
		
		public void resumeResourceAudioResource(int resourceId)
		{
			MediaPlayer mp = mPlayersById.get(resourceId);
			
			// pauseAudioResource does not add to the list, so a player paused that way is not
			// resumed here.
			if (mPausedPlayers.contains(mp))
			{
				mp.start();
				mPausedPlayers.remove(mp);
			}
		}
		
		public void pauseAudioResource(int resourceId)
		{
			if (mPlayersById.get(resourceId).isPlaying() == true)
			{
				mPlayersById.get(resourceId).pause();
			}
		}
		
		public void setVolume(int resourceId, float left, float right)
		{
			// An unknown id is ignored.
			if (mPlayersById.containsKey(resourceId))
			{
				mPlayersById.get(resourceId).setVolume(left, right);
			}
		}
	}
	
	// All of these functions are just passthroughs

	public int getAudioResource(String filePath, boolean incidental)
	{
		if (incidental == true)
		{
			return mIncidental.getAudioResource(filePath);
		}
		else
		{
			return mOngoing.getAudioResource(filePath);
		}
	}

	public void playAudioResource(int resourceId, boolean incidental)
	{
		if (incidental == true)
		{
			mIncidental.playAudioResource(resourceId);
		}
		else
		{
			mOngoing.playAudioResource(resourceId);
		}
	}

	public void deleteAudioResource(int resourceId, boolean incidental)
	{
		if (incidental == true)
		{
			mIncidental.deleteAudioResource(resourceId);
		}
		else
		{
			mOngoing.deleteAudioResource(resourceId);
		}
	}

	public void restartAudioResource(int resourceId, boolean incidental)
	{
		if (incidental == true)
		{
			mIncidental.restartAudioResource(resourceId);
		}
		else
		{
			mOngoing.restartAudioResource(resourceId);
		}
	}

	/**
	 * Incidental sounds have no pause; the call is ignored for them.
	 */
	public void pauseResourceAudioResource(int resourceId, boolean incidental)
	{
		if (incidental == false)
		{
			mOngoing.pauseResourceAudioResource(resourceId);
		}
	}
	
	public void resumeResourceAudioResource(int resourceId, boolean incidental)
	{
		if (incidental == false)
		{
			mOngoing.resumeResourceAudioResource(resourceId);
		}
	}
	
	/**
	 * Takes no flag and always goes to the ongoing manager.
	 */
	public void pauseAudioResource(int resourceId)
	{
		mOngoing.pauseAudioResource(resourceId);
	}
	
	public void setVolume(int resourceId, boolean incidental, float left, float right)
	{
		if (incidental == false)
			mOngoing.setVolume(resourceId, left, right);
	}
}
