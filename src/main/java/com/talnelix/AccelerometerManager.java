/*
 * Forwards accelerometer and gyroscope readings from the Android sensor service to native code,
 * passing the handle given at construction with each reading. The start and stop methods fetch or
 * drop the default sensor, register or unregister this listener for it, and record it in a field.
 * pause unregisters everything while keeping those fields, so resume can register the recorded
 * sensors again and re-read the display rotation. onSensorChanged negates the axes, swaps x and y
 * when the display is not in its natural orientation, and calls the matching native supply method.
 */
package com.talnelix;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

import com.fullstory.instrumentation.InstrumentInjector;

public class AccelerometerManager implements SensorEventListener
{
	private SensorManager mSensorManager	= null;
	/**
	 * Set only by resume from the display rotation; when true, onSensorChanged swaps x and y.
	 */
	private boolean mRotateValues			= false;
	private Sensor mAccelerometer			= null;
	private Sensor mGyro					= null;
	private Context mContext				= null;
	private float[] mRotationMatrix			= new float[9];
	
	/**
	 * Opaque native handle, passed back unchanged as the first argument of every
	 * supplyAcceleration and supplyGyro call.
	 */
	private long mCObject = 0;
	
	public AccelerometerManager(long cObject, Activity context)
	{
		mCObject = cObject;
		mContext = context;
		
		mSensorManager = (SensorManager) ((Activity)context).getSystemService(Context.SENSOR_SERVICE);
	}

	public boolean hasGyro()
	{
		return mSensorManager.getSensorList(Sensor.TYPE_GYROSCOPE).size() > 0;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Event values are always reported as if the phone is in portrait mode,
		// so x and y are swapped when the display is rotated.
		
		Sensor sensor = event.sensor;
		
		// Identity comparison against the stored sensors: once a stop method nulls a field, any
		// late event from that sensor matches neither branch and is dropped.
		if (sensor == mAccelerometer)
		{
			if (mRotateValues)
			{
				// Rotated mapping: values (1, 2, 3) are supplied as (-2, 1, -3).
				supplyAcceleration(mCObject, -event.values[1]*1.0f, 1.0f*event.values[0], -1.0f*event.values[2]);
			}
			else
			{
				// Natural orientation: every axis is negated, so (1, 2, 3) is supplied as (-1, -2,
				// -3).
				supplyAcceleration(mCObject, -event.values[0]*1.0f, -event.values[1]*1.0f, -1.0f*event.values[2]);
			}
		}
		else if (sensor == mGyro)
		{
			if (mRotateValues)
			{
				// Same mapping as the accelerometer, plus the event timestamp in nanoseconds.
				supplyGyro(mCObject, -event.values[1]*1.0f, 1.0f*event.values[0], -1.0f*event.values[2], event.timestamp);
			}
			else
			{
				supplyGyro(mCObject, -event.values[0]*1.0f, -event.values[1]*1.0f, -1.0f*event.values[2], event.timestamp);
			}
		}
	}
	
	public void pause()
	{
		// Removes this listener for every sensor but keeps mAccelerometer and mGyro set, which is
		// what lets resume restore them.
		mSensorManager.unregisterListener(this);
	}
	
	public void resume()
	{
		if (mAccelerometer != null)
			mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);

		if (mGyro != null)
			mSensorManager.registerListener(this, mGyro, ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) ? 10000 : SensorManager.SENSOR_DELAY_FASTEST));
		
		// Swap the axes whenever the display is rotated away from its natural orientation
		int rotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		// Any rotation other than ROTATION_0 sets the same flag. It is only refreshed here, so a
		// rotation after resume takes effect at the next resume.
		mRotateValues = (rotation == Surface.ROTATION_0) ? false : true;
	}
	
	public void startAccelerometer()
	{
		// Already started: a second call does nothing.
		if (mAccelerometer != null)
			return;
		
		InstrumentInjector.log_e("ASG", "STARTING ACCELEROMETER");

		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
	}
	
	public boolean startGyro()
	{
		if (mGyro != null)
			return true;
		
		InstrumentInjector.log_e("ASG", "STARTING GYRO");

		mGyro = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		
		// No gyroscope on the device: the field stays null, so resume and stopGyro skip it, and
		// false is returned.
		if (mGyro == null)
			return false;
		
		mSensorManager.registerListener(this, mGyro, ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) ? 10000 : SensorManager.SENSOR_DELAY_FASTEST));
		
		return true;
	}
	
	public void stopAccelerometer()
	{
		if (mAccelerometer == null)
			return;
		
		InstrumentInjector.log_e("ASG", "STOPPING ACCELEROMETER");
		
		mSensorManager.unregisterListener(this, mAccelerometer);
		// Clearing the field keeps resume from registering the accelerometer again.
		mAccelerometer = null;
	}
	
	public void stopGyro()
	{
		if (mGyro == null)
			return;
		
		InstrumentInjector.log_e("ASG", "STOPPING GYRO");

		mSensorManager.unregisterListener(this, mGyro);
		mGyro = null;
	}
	
	public native void supplyGyro(long obj, float x, float y, float z, long timestamp);
	public native void supplyAcceleration(long obj, float x, float y, float z);

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

}
