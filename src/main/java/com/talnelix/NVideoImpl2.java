/*
 * Wraps an ExoPlayer that decodes a local file or network stream into a SurfaceTexture, and
 * reports playback state, errors, duration, frame size and texture transform to native code
 * through the handle mNativePtr. The player is created, driven and released inside Runnables
 * posted to a Handler on the main looper, so calls from other threads queue up behind the
 * constructor's creation step in FIFO order. The render thread calls setTexture to attach a GL
 * texture, and calls updateFrame on each frame to latch the newest image and read the last known
 * position. Player callbacks turn ExoPlayer states and exceptions into the integer codes passed to
 * setStatus and setErrorDetails.
 */
package com.talnelix;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.fullstory.instrumentation.InstrumentInjector;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.File;

public class NVideoImpl2 implements Player.EventListener, VideoListener
{
    private static final int BUFFER_SEGMENT_SIZE=64*1024;
    private static final int BUFFER_SEGMENT_COUNT=256;
    private static final int MAIN_BUFFER_SEGMENTS=BUFFER_SEGMENT_COUNT-2    ;
    private static final int TEXT_BUFFER_SEGMENTS=2;
    private static final int AUDIO_BUFFER_SEGMENTS=54;

    /**
     * Opaque handle passed back unchanged as the first argument of every native callback; the Java
     * side never reads it.
     */
    private long mNativePtr=0;
    private String mSource="";
    private SimpleExoPlayer mPlayer=null;
    private Context mContext=null;
    private SurfaceTexture mTexture=null;
    private Surface mSurface=null;
    /**
     * Handler on the main looper. Posted Runnables run in order, so the player-creating Runnable
     * from the constructor runs before any later-posted call touches mPlayer.
     */
    private Handler mHandler=null;
    private Object mPlayerSync=new Object();
    /**
     * Set after a reported error and consumed by playing(), which rebuilds the media source if the
     * player has dropped to idle.
     */
    private boolean mNeedsReprepare=false;
    private DefaultBandwidthMeter mBandwidthMeter=new DefaultBandwidthMeter();
    /**
     * Reused 4x4 buffer that SurfaceTexture.getTransformMatrix fills on each frame, so no array is
     * allocated per frame.
     */
    private float[] mLatestMatrix=new float[16];
    /**
     * Written on the main thread by the Runnable in updateFrame and read on the render thread,
     * hence volatile.
     */
    private volatile long mLatestPosition=0;
    /**
     * Counts source errors seen by onPlayerError. It is never reset, so it counts over the whole
     * lifetime of this object.
     */
    private int mRetries=0;

    public NVideoImpl2(long nativePtr, String source, Context context)
    {
        mNativePtr=nativePtr;
        mSource=source;
        mContext=context;

        // Creating the player inside a post keeps ExoPlayer creation on the main thread, and
        // ExoPlayer delivers its listener callbacks on the looper of the thread that created it.
        mHandler=new Handler(mContext.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Adaptive selection shares mBandwidthMeter with the data source built in load(),
                // so measured download speed drives track choice.
                AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory=new AdaptiveTrackSelection.Factory(mBandwidthMeter);
                DefaultTrackSelector trackSelector=new DefaultTrackSelector(adaptiveTrackSelectionFactory);
                mPlayer=ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);
                mPlayer.addListener(NVideoImpl2.this);
                mPlayer.addVideoListener(NVideoImpl2.this);

                load();
            }
        });
    }

    /**
     * Builds a media source from mSource and prepares the player with it. It runs on the main
     * thread from the constructor, from the retry branch of onPlayerError and from playing() after
     * an error.
     */
    private void load()
    {
        Uri videoUri;

        // Only these scheme prefixes are parsed as URLs, and the check is case-sensitive; any
        // other string is wrapped as a local file path.
        if(mSource.startsWith("http://") || mSource.startsWith("https://") ||
           mSource.startsWith("rtsp://") || mSource.startsWith("rtspu://") ||
           mSource.startsWith("rtsps://"))
        {
            videoUri=Uri.parse(mSource);
        }
        else
        {
            videoUri=Uri.fromFile(new File(mSource));
        }

        boolean isHLS=false;
        // Uri.getLastPathSegment excludes the query, so a path ending in /live/index.M3U8 followed
        // by a query yields index.M3U8 and is detected as HLS. A null segment, or one with no dot,
        // falls back to the extractor source.
        String path=videoUri.getLastPathSegment();

        if(path!=null)
        {
            int dotPos=path.lastIndexOf(".");

            if(dotPos>=0)
            {
                // substring keeps the dot, so movie.mp4 gives .mp4, which is compared with .m3u8
                // ignoring case.
                String extension=path.substring(dotPos);

                if(extension.equalsIgnoreCase(".m3u8"))
                {
                    isHLS=true;
                }
            }
        }

        DefaultDataSourceFactory dataSourceFactory=new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "Zappar"), mBandwidthMeter);
        MediaSource mediaSource;

        if(isHLS)
        {
            mediaSource=new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
        }
        else
        {
            mediaSource=new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
        }

        mPlayer.prepare(mediaSource);

        // When setTexture ran before the first load, the surface is attached here; on a reload,
        // the current surface is set again.
        if(mSurface!=null)
        {
            mPlayer.setVideoSurface(mSurface);
        }
    }

    /**
     * Releases the player asynchronously on the main thread, but releases the texture and surface
     * at once on the calling thread. The fields keep their references afterwards.
     */
    public void cleanup()
    {
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if(mPlayer!=null)
                {
                    mPlayer.release();
                }
            }
        });

        if(mTexture!=null)
        {
            mTexture.release();
        }

        if(mSurface!=null)
        {
            mSurface.release();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Renderer and unexpected errors give setErrorDetails(false, 2). From the second source error
     * on, an HTTP status-code rejection gives (false, 1), any other HTTP data source failure gives
     * (true, 0), and anything else gives (false, 2). Every path except the retry reload then marks
     * the player for re-prepare and sends status 4.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error)
    {
        InstrumentInjector.log_e("ASG", "PLAYER ERROR");
        switch (error.type)
        {
            case ExoPlaybackException.TYPE_RENDERER:
                InstrumentInjector.log_e("ASG", "TYPE_RENDERER: " + error.getRendererException().toString());
                setErrorDetails(mNativePtr,false, 2);
                break;
            case ExoPlaybackException.TYPE_SOURCE:
                // Source errors get one reload before being reported
                ++mRetries;
                // On the first source error mRetries becomes 1, so the media is reloaded and the
                // method returns before status 4 is sent. The second error makes it 2 and reaches
                // the report branch.
                if(mRetries<2) {
                    load();
                    return;
                }
                else {
                    Exception e=error.getSourceException();

                    // InvalidResponseCodeException extends HttpDataSourceException, so it must be
                    // tested first or it would be reported as retryable.
                    if(e instanceof HttpDataSource.InvalidResponseCodeException) {
                        setErrorDetails(mNativePtr, false, 1);
                    } else if(e instanceof HttpDataSource.HttpDataSourceException) {
                        setErrorDetails(mNativePtr, true, 0);
                    } else {
                        setErrorDetails(mNativePtr, false, 2);
                    }
                    InstrumentInjector.log_e("ASG", "TYPE_SOURCE: " + error.getSourceException().toString());
                }
                break;

            case ExoPlaybackException.TYPE_UNEXPECTED:
                InstrumentInjector.log_e("ASG", "TYPE_UNEXPECTED: "+error.getUnexpectedException().toString());
                setErrorDetails(mNativePtr,false, 2);
                break;
        }

        mNeedsReprepare=true;
        setStatus(mNativePtr, 4);
    }

    /**
     * Sends status 2 while buffering, 3 or 1 when ready depending on playWhenReady, and 5 at the
     * end. STATE_IDLE sends nothing, so after an error the status 4 from onPlayerError remains.
     * Duration is sent again on every ready callback.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int ps) {

        switch(ps)
        {
            case Player.STATE_BUFFERING:
                setStatus(mNativePtr, 2);
                break;

            case Player.STATE_READY:
                if(mPlayer!=null)
                    setDuration(mNativePtr, mPlayer.getDuration());
                if(playWhenReady)
                    setStatus(mNativePtr, 3);
                else
                    setStatus(mNativePtr, 1);
                break;

            case Player.STATE_ENDED:
                setStatus(mNativePtr, 5);
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity(int i) {

    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object o, int i) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

    }

    /**
     * After an error the player sits in STATE_IDLE, so the source is rebuilt before
     * setPlayWhenReady and the flag is cleared. Pausing after an error also triggers the reload,
     * since b is not checked.
     */
    public void playing(final boolean b)
    {
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if(mPlayer.getPlaybackState()==Player.STATE_IDLE && mNeedsReprepare)
                {
                    load();
                    mNeedsReprepare=false;
                }

                mPlayer.setPlayWhenReady(b);
            }
        });
    }

    /**
     * ms is in milliseconds. The seek is queued on the main thread, so it runs after any earlier
     * posted call such as the initial prepare.
     */
    public void seekTo(final long ms)
    {
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                mPlayer.seekTo(ms);
            }
        });
    }

    /**
     * SurfaceTexture attaches to the GL context current on the calling thread, so call this on the
     * render thread. The old texture and surface are released once the player uses the new one.
     */
    public void setTexture(int texture)
    {
        // Capturing the old pair before the fields are overwritten means that when a second call
        // comes before the first Runnable runs, each Runnable still gets its own objects to
        // release.
        final SurfaceTexture oldTexture=mTexture;
        final Surface oldSurface=mSurface;

        mTexture=new SurfaceTexture(texture);
        mSurface=new Surface(mTexture);
        final Surface newSurface=mSurface;

        mHandler.post(new Runnable() {
            @Override
            public void run()
            {
                mPlayer.setVideoSurface(newSurface);

                if(oldSurface!=null)
                {
                    oldSurface.release();
                }

                if(oldTexture!=null)
                {
                    oldTexture.release();
                }
            }
        });
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    /**
     * The player has a single volume, so the two channels are averaged: left 1.0 and right 0.0
     * give 0.5.
     */
    public void setVolume(final float left, final float right)
    {
        mHandler.post(new Runnable() {
            @Override
            public void run()
            {
                if(mPlayer!=null)
                    mPlayer.setVolume((left + right)*0.5f);
            }
        });
    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Must run on the thread that owns the texture's GL context, because updateTexImage latches
     * the newest decoded frame into it. The returned position is the one read by the Runnable
     * posted on an earlier call, so it lags by at least one call and is 0 until the first Runnable
     * has run.
     */
    public long updateFrame()
    {

        if(mTexture!=null)
        {
            mTexture.updateTexImage();
            mTexture.getTransformMatrix(mLatestMatrix);
            setTransformationMatrix(mNativePtr, mLatestMatrix);
        }

        mHandler.post(new Runnable() {
            @Override
            public void run()
            {
                if(mPlayer==null) return;
                mLatestPosition=mPlayer.getCurrentPosition();
            }
        });

        return mLatestPosition;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio)
    {
        // The storage ratio is scaled by the pixel aspect. 1920x1080 with square pixels gives
        // 1.0*1920/1080 ≈ 1.78, and 1440x1080 with pixel ratio 1.333 also gives about 1.78. A zero
        // height produces an infinite or NaN float, not an exception.
        setFrameProperties(mNativePtr,width,height,pixelWidthHeightRatio*width/(float)height);
    }

    /**
     * Implemented in native code; each call takes the handle given to the constructor.
     */
    public native void setDuration(long nativePtr, long duration);
    public native void setStatus(long nativePtr, int status);
    public native void setTransformationMatrix(long nativePtr, float[] matrix);
    public native void setFrameProperties(long nativePointer, int width, int height, float aspectRatio);
    public native void setErrorDetails(long nativePointer, boolean retryable, int error);
}
