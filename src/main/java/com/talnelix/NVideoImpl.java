/*
 * Plays a video from a URL or a local file path through ExoPlayer and reports playback to native
 * code identified by mNativePtr. All player work runs on a Handler bound to the main looper. The
 * constructor creates the player there, and load chooses HTTP Live Streaming or extractor playback
 * from the path's extension. For streaming, AsyncRendererBuilder builds the renderers later, once
 * the playlist arrives. Listener callbacks become setStatus, setErrorDetails, setDuration and
 * setFrameProperties native calls. Decoded frames go to a Surface that wraps a SurfaceTexture made
 * from a GL texture id in setTexture; updateFrame latches the newest frame and passes its
 * transform matrix to native code.
 */
package com.talnelix;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.fullstory.instrumentation.InstrumentInjector;
import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.hls.DefaultHlsTrackSelector;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.FileDataSource;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.File;
import java.io.IOException;

public class NVideoImpl implements ExoPlayer.Listener, MediaCodecVideoTrackRenderer.EventListener {
    /**
     * Allocation unit of 64 KiB = 65,536 bytes. The extractor path buffers 256 units (16,777,216
     * bytes). Streaming video gets 254 units (16,646,144 bytes), and a separate streaming audio
     * source gets 54 units (3,538,944 bytes).
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int AUDIO_BUFFER_SEGMENTS = 54;
    private static final int MAIN_BUFFER_SEGMENTS = 254;
    private static final int TEXT_BUFFER_SEGMENTS = 2;
    private static final int BUFFER_SEGMENT_COUNT = 256;
    private ExoPlayer mPlayer = null;
    private SurfaceTexture mTexture = null;
    private Surface mSurface = null;
    private MediaCodecVideoTrackRenderer mVideoRenderer = null;
    private MediaCodecAudioTrackRenderer mAudioRenderer = null;
    /**
     * Bound to the main looper. Every posted runnable and the playlist fetch run on it, and the
     * player, created in a runnable posted here, reports its listener events on the same thread.
     */
    private Handler mHandler = null;
    private Context mContext = null;
    private String mSource = null;
    /**
     * Handle passed back on every native call; this class only stores and forwards it.
     */
    private long mNativePtr = 0;
    private Object mPlayerSync = new Object();
    /**
     * Set by both error paths; playing() then reloads the source before restarting.
     */
    private boolean mNeedsReprepare = false;
    private AsyncRendererBuilder mRendererBuilder = null;
    /**
     * Reused on every updateFrame call, so no array is allocated per frame; it receives the 4x4
     * matrix from getTransformMatrix.
     */
    private float[] mLatestMatrix = new float[16];

    public NVideoImpl(long nativePtr, String source, Context context) {
        mNativePtr = nativePtr;
        mSource = source;
        mContext = context;
        mHandler = new Handler(mContext.getMainLooper());
        // Player creation is posted, so mPlayer stays null until this runnable runs. updateFrame
        // checks for that, and work posted later to the same handler runs after it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Two renderer slots, one for video and one for audio, matching both prepare
                // calls.
                mPlayer = ExoPlayer.Factory.newInstance(2);
                mPlayer.addListener(NVideoImpl.this);
                load();
            }
        });
    }

    private void load() {
        Uri ru = null;
        if (mSource.startsWith("http://") || mSource.startsWith("https://") || mSource.startsWith("rtsp://") || mSource.startsWith("rtspu://") || mSource.startsWith("rtsps://")) {
            ru = Uri.parse(mSource);
        } else {
            ru = Uri.fromFile(new File(mSource));
        }

        // Is this HLS?
        boolean isHLS = false;
        // The streaming test looks only at the last path segment, so a query string cannot hide
        // the extension. Example: a segment index.M3U8 gives .M3U8, which matches ignoring case;
        // video.mp4, or a name without a dot, does not match.
        String lastPathElement = ru.getLastPathSegment();
        if (lastPathElement != null) {
            int pos = lastPathElement.lastIndexOf(".");
            if (pos >= 0) {
                String extension = lastPathElement.substring(pos);
                if (extension.equalsIgnoreCase(".m3u8")) {
                    // HLS
                    isHLS = true;
                }
            }
        }

        if (isHLS) {
            prepareHLS();
        } else {
            prepareNonHLS();
        }
    }

    private void prepareHLS() {
        // Preparation waits for an asynchronous playlist fetch; the builder is kept so cleanup can
        // cancel it.
        AsyncRendererBuilder rb = new AsyncRendererBuilder(mContext, "Zappar", mSource, this);
        mRendererBuilder = rb;
        rb.init();
    }

    private void prepareNonHLS() {
        Uri ru;
        DataSource ds;
        if (mSource.startsWith("http://") || mSource.startsWith("https://") || mSource.startsWith("rtsp://") || mSource.startsWith("rtspu://") || mSource.startsWith("rtsps://")) {
            ru = Uri.parse(mSource);
            // All the listed schemes use this HTTP source with a fixed user-agent string; null
            // sets no content-type filter.
            ds = new DefaultHttpDataSource("Zappar", null);
        } else {
            ru = Uri.fromFile(new File(mSource));
            ds = new FileDataSource();
        }
        DefaultAllocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        // One extractor source feeds both renderers, which read their own tracks from it; its
        // buffer is capped at 16,777,216 bytes.
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(ru, ds, allocator, BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT);
        mVideoRenderer = new MediaCodecVideoTrackRenderer(mContext, sampleSource, MediaCodecSelector.DEFAULT,
                MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 0, mHandler, this, -1);
        mAudioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT);

        // Build
        mPlayer.prepare(mVideoRenderer, mAudioRenderer);

        // A surface set before preparation is handed over here; later ones arrive through
        // setTexture.
        if (mSurface != null && mVideoRenderer != null) {
            mPlayer.sendMessage(mVideoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, mSurface);
        }
    }

    public void cleanup() {
        // Builder cancel and player release are queued on the player thread behind any pending
        // work, while the texture and surface are released at once on the caller's thread without
        // waiting for them.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRendererBuilder != null) {
                    // Cancelling stops a playlist that arrives later from preparing the released
                    // player.
                    mRendererBuilder.cancel();
                }
                if (mPlayer != null) {
                    mPlayer.release();
                }
            }
        });
        if (mTexture != null) {
            mTexture.release();
        }
        if (mSurface != null) {
            mSurface.release();
        }
    }

    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {

    }

    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
    }

    public void onCryptoError(MediaCodec.CryptoException e) {

    }

    public void onDrawnToSurface(Surface surface) {

    }

    public void onDroppedFrames(int count, long elapsedMs) {

    }

    public void onPlayWhenReadyCommitted() {

    }

    /**
     * Called by the builder when the playlist fetch fails. Like a player error, it sends status 4
     * and marks the source for reloading on the next playing call.
     */
    public void onManifestError() {
        InstrumentInjector.log_e("ASG", "MANIFEST ERROR");
        mNeedsReprepare = true;
        setStatus(mNativePtr, 4);
    }

    // Video decoding
    public void onPlayerError(ExoPlaybackException error) {
        InstrumentInjector.log_e("ASG", "PLAYER ERROR");
        Throwable cause = error.getCause();
        // Maps the cause to the details sent before status 4: an unrecognized container gives
        // (false, 2), a rejected HTTP response code gives (false, 1), and any other cause gives
        // (true, 0).
        if (cause instanceof ExtractorSampleSource.UnrecognizedInputFormatException) {
            setErrorDetails(mNativePtr, false, 2);
        } else if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
            setErrorDetails(mNativePtr, false, 1);
        } else {
            setErrorDetails(mNativePtr, true, 0);
        }
        mNeedsReprepare = true;
        setStatus(mNativePtr, 4);
    }

    public void onPlayerStateChanged(boolean updatedPlayWhenReady, int playbackState) {
        // Status codes sent: ready gives 3 when playWhenReady is set and 1 otherwise, preparing
        // and buffering both give 2, and ended gives 5; idle sends nothing.
        switch (playbackState) {
            case ExoPlayer.STATE_READY:
                if (mPlayer != null) {
                    // Sent again on every transition to ready, as the player reports it, including
                    // the library's unknown-time value.
                    long duration = mPlayer.getDuration();
                    setDuration(mNativePtr, duration);
                }
                if (updatedPlayWhenReady) {
                    setStatus(mNativePtr, 3);
                } else {
                    setStatus(mNativePtr, 1);
                }
                break;
            case ExoPlayer.STATE_BUFFERING:
                setStatus(mNativePtr, 2);
                break;
            case ExoPlayer.STATE_PREPARING:
                setStatus(mNativePtr, 2);
                break;
            case ExoPlayer.STATE_ENDED:
                setStatus(mNativePtr, 5);
                break;
        }
    }

    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Aspect ratio of the displayed picture: width times the pixel ratio, divided by height,
        // in float. Example: 1440x1080 with a pixel ratio of 1.3333 gives about 1.778. A zero
        // height gives Infinity, or NaN when the width is zero too.
        setFrameProperties(mNativePtr, width, height, (width * pixelWidthHeightRatio) / height);
    }

    public void playing(final boolean p) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An error leaves the player idle with the flag set, so the source is loaded again
                // before playWhenReady is applied; in every other case no reload happens. For
                // streaming sources, load only starts the playlist fetch.
                if (mPlayer.getPlaybackState() == ExoPlayer.STATE_IDLE && mNeedsReprepare) {
                    load();
                    mNeedsReprepare = false;
                }
                mPlayer.setPlayWhenReady(p);
            }
        });
    }

    public void seekTo(final long seek) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Position in milliseconds, applied on the player thread in call order with the
                // other posted work.
                mPlayer.seekTo(seek);
            }
        });
    }

    /**
     * Runs on the caller's thread. The old texture and surface are released on the player's thread
     * once the new surface has been delivered.
     */
    public void setTexture(int textureId) {
        // The fields are swapped at once on the caller's thread, so updateFrame latches into the
        // new texture straight away. Until the posted message runs, the video renderer may still
        // target the old surface.
        final SurfaceTexture oldTexture = mTexture;
        final Surface oldSurface = mSurface;

        mTexture = new SurfaceTexture(textureId);

        mSurface = new Surface(mTexture);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reads mSurface when the runnable runs, so if setTexture is called twice before
                // then, both runnables send the newest surface. Before preparation mVideoRenderer
                // is null, and the surface is sent by the prepare paths instead.
                if (mVideoRenderer != null) {
                    // Blocks until the renderer has switched surfaces, so the old texture and
                    // surface are released only after the decoder stops writing to them.
                    mPlayer.blockingSendMessage(mVideoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, mSurface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
            }
        });
    }

    public void setVolume(final float left, final float right) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAudioRenderer != null) {
                    // Sends one volume for both channels, their mean: left 1.0 and right 0.0 give
                    // 0.5.
                    mPlayer.sendMessage(mAudioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, (left + right) * 0.5f);
                }
            }
        });
    }

    /**
     * Must run on the thread whose GL context owns the texture, as updateTexImage requires.
     * Returns the playback position in milliseconds, or 0 before the player exists.
     */
    public long updateFrame() {
        if (mTexture != null) {
            mTexture.updateTexImage();
            mTexture.getTransformMatrix(mLatestMatrix);
            setTransformationMatrix(mNativePtr, mLatestMatrix);
        }
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    public native void setDuration(long nativePtr, long duration);

    public native void setErrorDetails(long nativePtr, boolean umbrella, int ve);

    public native void setFrameProperties(long nativePtr, int width, int height, float aspectRatio);

    /**
     * Receives the numeric status codes chosen in the listener callbacks above.
     */
    public native void setStatus(long nativePtr, int status);

    public native void setTransformationMatrix(long nativePtr, float[] mTTCoord);

    /**
     * Fetches a streaming playlist once and, on success, builds and prepares the renderers,
     * writing them straight into the enclosing player's fields. The canceled flag set through
     * cleanup makes late callbacks return without acting.
     */
    public static final class AsyncRendererBuilder implements ManifestFetcher.ManifestCallback<HlsPlaylist> {
        private final Context context;
        private final String userAgent;
        private final NVideoImpl player;
        private final ManifestFetcher<HlsPlaylist> playlistFetcher;
        private boolean canceled;

        public AsyncRendererBuilder(Context context, String userAgent, String url, NVideoImpl player) {
            this.context = context;
            this.userAgent = userAgent;
            this.player = player;
            HlsPlaylistParser parser = new HlsPlaylistParser();
            playlistFetcher = new ManifestFetcher<>(url, new DefaultUriDataSource(context, userAgent), parser);
        }

        public void cancel() {
            canceled = true;
        }

        public void init() {
            // Loads on the player's looper, so both callbacks run on the same thread as cleanup's
            // cancel and the player's other posted work.
            playlistFetcher.singleLoad(player.mHandler.getLooper(), this);
        }

        @Override
        public void onSingleManifestError(IOException e) {
            if (canceled) {
                return;
            }

            // Callback to player
            player.onManifestError();
        }

        @Override
        public void onSingleManifest(HlsPlaylist manifest) {
            if (canceled) {
                return;
            }

            Handler mainHandler = player.mHandler;

            // One load control and allocator are shared by the video source and any separate audio
            // source, so their buffering draws on a common budget.
            DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(BUFFER_SEGMENT_SIZE));
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // Shared by both chunk sources, so their timestamps are adjusted against one reference
            // and the audio stays aligned with the video.
            PtsTimestampAdjusterProvider timestampAdjusterProvider = new PtsTimestampAdjusterProvider();

            // Check for multiple audio languages.
            boolean hasMultipleAudioLanguages = false;
            if (manifest instanceof HlsMasterPlaylist) {
                HlsMasterPlaylist masterPlaylist = (HlsMasterPlaylist) manifest;
                if (!masterPlaylist.subtitles.isEmpty()) {
                }
                // True when the master playlist lists any alternate audio rendition, even just
                // one; a media playlist leaves it false.
                hasMultipleAudioLanguages = !masterPlaylist.audios.isEmpty();
            }


            DefaultHlsTrackSelector trackSelector = DefaultHlsTrackSelector.newDefaultInstance(context);
            DataSource hlsDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
            HlsChunkSource defaultChunkSource = new HlsChunkSource(true /* isMaster */, hlsDataSource, manifest,
                    trackSelector, bandwidthMeter, timestampAdjusterProvider);
            HlsSampleSource sampleSource = new HlsSampleSource(defaultChunkSource, loadControl,
                    MAIN_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, null, 0);
            // Allows 5000 ms joining time and notifies after 50 dropped frames, with the player as
            // event listener on its own thread.
            player.mVideoRenderer = new MediaCodecVideoTrackRenderer(context, sampleSource,
                    MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, mainHandler, player, 50);

            // Use a separate datasource for audio
            if (hasMultipleAudioLanguages) {
                // Use a separate source for audio
                DataSource audioDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
                HlsChunkSource audioChunkSource = new HlsChunkSource(false /* isMaster */, audioDataSource, manifest,
                        DefaultHlsTrackSelector.newAudioInstance(), bandwidthMeter, timestampAdjusterProvider);
                HlsSampleSource audioSampleSource = new HlsSampleSource(audioChunkSource, loadControl,
                        AUDIO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, null, 0);
                // The audio renderer receives both sample sources and can take its track from
                // either.
                player.mAudioRenderer = new MediaCodecAudioTrackRenderer(new SampleSource[] {sampleSource, audioSampleSource},
                        MediaCodecSelector.DEFAULT, null, true, player.mHandler, null,
                        AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);
            } else {
                // Use the same source
                player.mAudioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                        MediaCodecSelector.DEFAULT, null, true, player.mHandler, null,
                        AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);
            }


            // Prepare
            player.mPlayer.prepare(player.mVideoRenderer, player.mAudioRenderer);

            // A surface set while the playlist was loading is handed over now, after prepare.
            if (player.mSurface != null) {
                player.mPlayer.sendMessage(player.mVideoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, player.mSurface);
            }
        }
    }
}
