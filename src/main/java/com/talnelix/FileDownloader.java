/*
 * Downloads one URL to a local file on a background thread that the constructor starts at once.
 * The worker opens the output file, connects, checks for HTTP 200, then copies the body in
 * 4096-byte chunks, adding to the byte count and reporting progress to the listener after each
 * chunk. Status moves from 0 to 1 just before the body is read, then to 3 when copying ends or to
 * 2 on a failure, and the completion callback runs in both cases. Listener calls and the callback
 * happen on the worker thread.
 */
package com.talnelix;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader
{

    private Thread mThread = null;
    /**
     * Set by cancel and checked before every read, so the loop stops at the next chunk boundary.
     */
    private boolean      mCancel        = false;
    public String       mUrl           = null;
    private int          mTimeout       = 10;
    /**
     * Divisor for the percent; it stays at this fallback when the server reports a length of zero
     * or less.
     */
    private long         mLength        = 9999999;
    private String       mDestinationFilename = null;
    private long         mRead          = 0;
    private FileDownloaderListener mListener = null;
    /**
     * 0 before the body is read, 1 while copying, 2 after an error, 3 after copying stops.
     */
    private int        mStatus        = 0;
    private Runnable     mOnComplete    = null;
    private boolean      mIsFileError   = false;

    // The size of our buffer.
    private static final int BUFFER_SIZE = 4096;

    public FileDownloader(String in_url, String in_destinationFilename, FileDownloaderListener in_listener, Runnable in_onComplete)
    {
        mDestinationFilename = in_destinationFilename;
        mListener = in_listener;
        mOnComplete = in_onComplete;
        mUrl = in_url;
        mThread = new Thread(mWorker);
        mThread.start();
    }

    /**
     * Shared by the non-200 path and both catch blocks, so a failed download still runs the
     * completion callback, after the status change.
     */
    private void onError()
    {
        // Error status
        setStatus(2);
        if (mOnComplete != null)
        {
            mOnComplete.run();
        }
    }

    private void setStatus(int in_status)
    {
        mStatus = in_status;
        if (mListener != null)
        {
            mListener.onDownloadStatusChange(in_status, this);
        }
    }

    private void updateProgress()
    {
        if (mListener != null)
        {
            mListener.onProgressUpdate(getProgressPercent(), this);
        }
    }

    private Runnable mWorker = new Runnable() {
        @Override
        public void run()
        {
            OutputStream output = null;
            InputStream input = null;
            HttpURLConnection connection = null;
            try
            {
                // Make output file stream
                File outFile = new File(mDestinationFilename);
                output = new FileOutputStream(outFile);

                // Create URL connection and connect
                URL url = new URL(mUrl);
                // Only the connect timeout is set, converted from seconds to milliseconds.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setConnectTimeout(mTimeout * 1000);
                int responseCode = connection.getResponseCode();
                // By this point the output file already exists; a non-200 response closes it and
                // ends with status 2.
                if (responseCode != HttpURLConnection.HTTP_OK)
                {
                    output.close();
                    onError();
                    return;
                }

                // Set total length
                mLength = connection.getContentLength();
                // For example, with no reported length and 2048 bytes read, progress is 2048 * 100
                // / 9999999 = 0.
                if (mLength <= 0) mLength = 9999999;

                // Started status
                setStatus(1);

                // Create input stream
                input = connection.getInputStream();

                // Loop until downloaded
                byte[] data = new byte[BUFFER_SIZE];
                int count;
                // Cancelling leaves the bytes read so far in the file and still reaches the
                // finished status.
                while (!mCancel && ((count = input.read(data, 0, BUFFER_SIZE)) != -1))
                {
                    // Write to output and update count
                    mRead += count;
                    output.write(data, 0, count);

                    // Send progress to listener
                    updateProgress();
                }
                output.flush();
                output.close();

                // Set finished status
                setStatus(3);

                // Run onComplete
                if (mOnComplete != null)
                {
                    mOnComplete.run();
                }

                // Close input
                input.close();
            }
            catch (FileNotFoundException e)
            {
                // Opening the output file is the first step, so a bad destination path lands here
                // with the file error flag set and no stack trace.
                mIsFileError = true;
                onError();
            }
            catch (Exception e)
            {
                mIsFileError = false;
                e.printStackTrace();
                onError();
            }
            finally
            {
                // Close errors are swallowed so the disconnect below still runs.
                try { if (output != null) output.close(); } catch (Exception e) { }
                try { if (input != null) input.close(); } catch (Exception e) { }
                if (connection != null) connection.disconnect();
            }

        }
    };

    // Flag the thread to cancel
    public void cancel()
    {
        mCancel = true;
    }

    // Returns the percent complete
    public int getProgressPercent()
    {
        // Long arithmetic keeps mRead * 100 from overflowing before the division; 2048 of 8192
        // bytes gives 25.
        return (int)(mRead * 100 / mLength);
    }

    // Returns true if there was an error opening the local file for writing
    public boolean isFileError() { return mIsFileError; }

    // Get the download status
    public int getStatus()
    {
        return mStatus;
    }

    // Set the listener
    public void setListener(FileDownloaderListener listener)
    {
        mListener = listener;
    }
}
