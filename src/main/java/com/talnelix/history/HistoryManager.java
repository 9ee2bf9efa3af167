/*
 * Keeps a local SQLite store of history and favorite entries for URLs, the metadata describing
 * each URL, and a disk and memory cache of their icons. Entries (one per URL and history type) and
 * metadata rows (one per URL) are linked by URL, and each metadata row may name a parent URL,
 * forming a hierarchy that touchEntry, toggleEntry and checkParentForMetadata walk upward so
 * ancestor entries stay dated no older than their children. Database methods are synchronized on
 * the single shared instance returned by get, and each one opens and closes the database per call.
 * Network work runs on two three-thread pools: refreshMetadata merges info.json into metadata and
 * downloadImage stores icon.jpg, and both notify registered listeners through postChange
 * (downloadImage only after a successful download).
 */
package com.talnelix.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.fullstory.instrumentation.InstrumentInjector;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryManager extends SQLiteOpenHelper {
    /**
     * Stored in the entry table as an integer, with FAVORITES as 1 and HISTORY as 0.
     */
    public enum HistoryType
    {
        HISTORY,
        FAVORITES;

        /**
         * Any value other than 1, including unknown ones read from the database, maps to HISTORY.
         */
        public static HistoryType fromInt(int v) {
            switch (v) {
                case 1:
                    return FAVORITES;
            }
            return HISTORY;
        }

        public static int toInt(HistoryType ht) {
            switch (ht) {
                case FAVORITES:
                    return 1;
            }
            return 0;
        }
    }

    /**
     * One row of the entry table in memory; date holds milliseconds as produced by Date.getTime,
     * and zapUrl stays empty for entries created for parent groups.
     */
    public class Entry {
        public String metadataUrl = "";
        public String zapUrl = "";
        public HistoryType historyType = HistoryType.HISTORY;
        public long date = 0;
    }

    /**
     * One row of the metadata table; parent is the URL of the enclosing group and is empty at the
     * top level, and dirty is set for placeholders and touched rows and cleared by refreshMetadata
     * after a successful parse.
     */
    public class Metadata {
        public String url = "";
        public String hierarchyTitle = "";
        public String standaloneTitle = "";
        public String entryType = "";
        public String keywords = "";
        public String parent = "";
        public boolean dirty = false;
    }

    /**
     * Pairs an entry with its joined metadata row, as built by the list query in
     * getMetadata(HistoryType, String).
     */
    public class Row {
        public Entry entry;
        public Metadata metadata;
    }

    /**
     * Called through postChange, which can run on a download worker thread rather than the UI
     * thread.
     */
    public interface ChangeListener
    {
        public void onChange();
    }

    private static final String DATABASE_NAME = "erhistory";
    /**
     * Version 1 with an empty onUpgrade, so raising this number would leave existing tables
     * unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DB_ENTRY_TABLE_NAME = "entry";
    private static final String DB_ENTRY_METADATA_URL = "metadataUrl";
    private static final String DB_ENTRY_ZAPURL = "zapUrl";
    private static final String DB_ENTRY_HISTORY_TYPE = "historyType";
    private static final String DB_ENTRY_DATE = "date";

    private static final String DB_METADATA_TABLE_NAME = "metadata";
    private static final String DB_METADATA_URL = "url";
    private static final String DB_METADATA_HIERARCHY_TITLE = "hierarchyTitle";
    private static final String DB_METADATA_STANDALONE_TITLE = "standaloneTitle";
    private static final String DB_METADATA_ENTRYTYPE = "entryType";
    private static final String DB_METADATA_KEYWORDS = "keywords";
    private static final String DB_METADATA_PARENT = "parent";
    private static final String DB_METADATA_DIRTY = "dirty";

    /**
     * Single shared instance, created lazily by get and guarded by mManagerLock.
     */
    private static HistoryManager mHistoryManager = null;
    private static Object mManagerLock = new Object();

    /**
     * Drawable id shown while an icon is missing; getIdentifier yields 0 when no such drawable
     * exists.
     */
    private int mImageLoadingResource = 0;
    private String mImageDirectory = "";
    private ArrayList<ChangeListener> mListeners = new ArrayList<ChangeListener>();
    /**
     * Runs refreshMetadata jobs, at most three at a time.
     */
    private ExecutorService mDownloaders = Executors.newFixedThreadPool(3);
    /**
     * URLs whose icon download has already been queued, so setIconOnImageView requests each icon
     * at most once; no shown code removes entries.
     */
    public HashSet<String> mImageDownloadAttempted = new HashSet<String>();
    /**
     * Runs downloadImage jobs on their own pool, so icon fetches and info.json fetches do not wait
     * behind each other.
     */
    private ExecutorService mImageDownloader = Executors.newFixedThreadPool(3);

    /**
     * Memory cache of decoded icons keyed by metadata URL. The map keeps insertion order, so
     * removeEldestEntry drops the earliest inserted key as soon as a put makes the size 31;
     * setIconOnImageView re-inserts a key on each hit, which makes the earliest inserted key also
     * the least recently used.
     */
    public class ImageCache extends LinkedHashMap<String,Bitmap> {
        private static final int CACHE_SIZE = 30;

        @Override
        public boolean removeEldestEntry(Map.Entry<String,Bitmap> eldest) {
            return size() > CACHE_SIZE;
        }
    }
    private ImageCache mImageCache = new ImageCache();

    /**
     * Makes sure the parent URL has an entry of the child's type dated no earlier than the child.
     * A null child, meaning the child has no entry of that type, does nothing. Example: child
     * dated 2000 and parent dated 1500 moves the parent to 2000; a parent dated 2500 stays as is;
     * with no parent entry a new one is inserted dated 2000 with an empty zapUrl.
     */
    private void ensureParentEntries(Entry entry, String parent) {
        if(entry==null)
            return;
        Entry thisEntry = getEntry(parent, entry.historyType);
        if(thisEntry==null) {
            Entry newEntry = new Entry();
            newEntry.date = entry.date;
            newEntry.historyType = entry.historyType;
            newEntry.metadataUrl = parent;
            insertEntry(newEntry);
        } else if(thisEntry.date < entry.date) {
            thisEntry.date = entry.date;
            updateEntryDate(thisEntry);
        }
    }

    /**
     * Returns the one shared instance, building it on the first call; the context is used only
     * then, so contexts passed later are ignored.
     */
    public static HistoryManager get(Context ctx) {
        synchronized (mManagerLock) {
            if(mHistoryManager==null)
                    mHistoryManager = new HistoryManager(ctx);
            return mHistoryManager;
        }
    }
    /**
     * Does not open the database: SQLiteOpenHelper opens it, running onCreate if the file is new,
     * when a readable or writable database is first requested. The icon directory is made here so
     * downloads can write into it; mkdirs does nothing if it already exists.
     */
    private HistoryManager(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        String packageName = ctx.getPackageName();
        mImageLoadingResource = ctx.getResources().getIdentifier("ericonloading", "drawable", packageName);
        mImageDirectory = ctx.getFilesDir().getAbsolutePath() + "/.ermetadata/";
        (new File(mImageDirectory)).mkdirs();
    }

    /**
     * Names an icon file by the SHA-1 of the URL's bytes in the platform default charset, written
     * as lowercase hex: the 20 digest bytes give a 40-character name, and a byte of 0x0a becomes
     * "0a". If SHA-1 is unavailable every URL maps to "unknown", so all icons would share one
     * file.
     */
    private String getFilenameFromUrl(String url) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] digest = sha.digest(url.getBytes());
            Formatter formatter = new Formatter();
            for (byte b : digest) {
                formatter.format("%02x", b);
            }
            String digestString = formatter.toString();
            formatter.close();
            return digestString;
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return "unknown";
    }

    /**
     * Builds the shared instance on a new background thread so the caller does not pay for the
     * first construction; it does not open the database.
     */
    public static void warm(final Context ctx) {
        new Thread() {
            @Override
            public void run() {
                HistoryManager.get(ctx);
            }
        }.start();
    }

    /**
     * Links a metadata row to its parent after refreshMetadata has read it. A null or empty parent
     * ends here, with null normalized to empty only in the object. A missing parent metadata row
     * gets a dirty placeholder titled "Unknown Group", then the parent's entry of each history
     * type is created or redated to match the child's entry of that type. Only one level up is
     * handled per call.
     */
    public void checkParentForMetadata(Entry entry, HistoryManager.Metadata md) {
        if (md == null)
            return;
        if (md.parent == null) {
            md.parent = "";
        }

        if (md.parent.length() == 0) {
            return;
        }

        if (getMetadata(md.parent) == null) {
            HistoryManager.Metadata newmd = new HistoryManager.Metadata();
            newmd.hierarchyTitle = "Unknown Group";
            newmd.url = md.parent;
            newmd.dirty = true;
            insertMetadata(newmd);
        }
        // getEntry returns null when the child has no entry of that type, which
        // ensureParentEntries ignores, so a child found only in history never creates a favorites
        // parent.
        ensureParentEntries(getEntry(entry.metadataUrl, HistoryManager.HistoryType.HISTORY), md.parent);
        ensureParentEntries(getEntry(entry.metadataUrl, HistoryManager.HistoryType.FAVORITES), md.parent);
    }

    /**
     * Removes every entry row of the given type while leaving metadata rows in place; errors are
     * printed and swallowed, as in every database method here.
     */
    public synchronized void deleteAllEntries(HistoryType ht) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String[] whereArgs = new String[1];
            whereArgs[0] = Integer.toString(HistoryType.toInt(ht));
            db.delete(DB_ENTRY_TABLE_NAME, DB_ENTRY_HISTORY_TYPE + "=?", whereArgs);
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes the entry for one URL and type; the URL's metadata row and any parent entries
     * remain.
     */
    public synchronized void deleteEntry(String metadataUrl, HistoryType ht) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String[] whereArgs = new String[2];
            whereArgs[0] = metadataUrl;
            whereArgs[1] = Integer.toString(HistoryType.toInt(ht));
            db.delete(DB_ENTRY_TABLE_NAME, DB_ENTRY_METADATA_URL + "=? AND " + DB_ENTRY_HISTORY_TYPE + "=?", whereArgs);
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Queues a fetch of the URL plus "/icon.jpg" into the icon directory under the hashed name
     * that setIconOnImageView decodes. Listeners are notified only when the server answers 200 and
     * the whole body has been written.
     */
    public void downloadImage(final String mdUrl) {
        mImageDownloader.execute(new Runnable() {
            @Override
            public void run() {
                String destFile = mImageDirectory + getFilenameFromUrl(mdUrl);

                URL url;
                try {
                    url = new URL(mdUrl + "/icon.jpg");
                } catch (MalformedURLException ex) {
                    return;
                }

                FileOutputStream fos;
                try {
                    // The file is created before connecting, so each failure path below ends by
                    // deleting it, keeping an empty or partial file from being decoded later.
                    fos = new FileOutputStream(destFile);
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                    return;
                }

                HttpURLConnection urlConnection = null;
                InputStream is = null;
                try {
                    // The connection is wrapped by the performance-monitoring helper before use;
                    // connect and getResponseCode can throw IOException, handled below.
                    urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument((URLConnection) url.openConnection());
                    urlConnection.connect();
                    int responseCode = urlConnection.getResponseCode();
                    // Any other status, such as 404, skips the copy and falls through to the
                    // cleanup that deletes the file.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        is = urlConnection.getInputStream();
                        byte[] buffer = new byte[4096];
                        int read;
                        // Copies in 4096-byte chunks; read returns -1 only at end of stream.
                        while ((read = is.read(buffer)) != -1)
                            fos.write(buffer, 0, read);
                        is.close();
                        fos.close();
                        postChange();
                        // This return skips the delete below, while the finally block still runs
                        // and disconnects.
                        return;
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    // Closes the stream when an error interrupted the copy.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ex) {

                        }
                    }
                    if (urlConnection != null)
                        urlConnection.disconnect();
                }
                // Download failed: drop the partial file
                try {
                    fos.close();
                } catch (IOException ex) {

                }
                (new File(destFile)).delete();
            }
        });
    }

    /**
     * Returns the first entry row for one URL and type, or null when there is none or the query
     * fails. The type is read back from the row, which the WHERE clause makes equal to ht.
     */
    public synchronized Entry getEntry(String metadataUrl, HistoryType ht) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String cols[] = {DB_ENTRY_ZAPURL, DB_ENTRY_HISTORY_TYPE, DB_ENTRY_DATE};
            String[] whereArgs = new String[2];
            whereArgs[0] = metadataUrl;
            whereArgs[1] = Integer.toString(HistoryType.toInt(ht));
            Cursor c = db.query(DB_ENTRY_TABLE_NAME, cols, DB_ENTRY_METADATA_URL + "=? AND " + DB_ENTRY_HISTORY_TYPE + "=?", whereArgs, null, null, null, null);
            if (c == null) {
                db.close();
                return null;
            }
            if (!c.moveToFirst()) {
                c.close();
                db.close();
                return null;
            }

            Entry ret = new Entry();
            ret.metadataUrl = metadataUrl;
            ret.zapUrl = c.getString(0);
            ret.historyType = HistoryType.fromInt(c.getInt(1));
            ret.date = c.getLong(2);

            c.close();
            db.close();

            return ret;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Lists entries of one type whose metadata row names parentUrl as parent, newest first, each
     * joined with that metadata. Entries with no metadata row are left out by the join. An empty
     * parentUrl matches rows stored with an empty parent, while rows whose parent column is NULL
     * never match an equality test. Returns an empty list for no rows and null when the query
     * fails.
     */
    public synchronized List<Row> getMetadata(HistoryType ht, String parentUrl) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // This column order fixes the cursor indexes 0 to 8 read below.
            String cols =
                    DB_ENTRY_TABLE_NAME + "." + DB_ENTRY_METADATA_URL + ", " +
                    DB_ENTRY_TABLE_NAME + "." + DB_ENTRY_ZAPURL + ", " +
                    DB_ENTRY_TABLE_NAME + "." + DB_ENTRY_DATE + ", " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_HIERARCHY_TITLE + ", " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_STANDALONE_TITLE + ", " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_PARENT + ", " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_KEYWORDS + ", " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_ENTRYTYPE + ", " +
                    DB_METADATA_TABLE_NAME + "." + DB_METADATA_DIRTY;

            String[] whereArgs = new String[2];
            whereArgs[0] = Integer.toString(HistoryType.toInt(ht));
            whereArgs[1] = parentUrl;

            // The join ties metadata.url to entry.metadataUrl; type and parent are bound as
            // arguments instead of being concatenated into the SQL.
            String rawQuery =
                    "SELECT " + cols + " " +
                            "FROM " + DB_ENTRY_TABLE_NAME + ", " + DB_METADATA_TABLE_NAME + " " +
                            "WHERE " + DB_ENTRY_TABLE_NAME + "." + DB_ENTRY_HISTORY_TYPE + "=? " +
                            "AND " + DB_METADATA_TABLE_NAME + "." + DB_METADATA_URL + "=" + DB_ENTRY_TABLE_NAME + "." + DB_ENTRY_METADATA_URL + " " +
                            "AND " + DB_METADATA_TABLE_NAME + "." + DB_METADATA_PARENT + "=? " +
                            "ORDER BY " + DB_ENTRY_TABLE_NAME + "." + DB_ENTRY_DATE + " DESC";

            Cursor c = db.rawQuery(rawQuery, whereArgs);

            if (c == null) {
                db.close();
                return null;
            }

            ArrayList<Row> rows = new ArrayList<Row>();
            if (c.moveToFirst()) {
                do {
                    Row row = new Row();
                    row.entry = new Entry();
                    row.entry.metadataUrl = c.getString(0);
                    row.entry.zapUrl = c.getString(1);
                    row.entry.date = c.getLong(2);
                    // The type is not selected, so it comes from the argument, which the WHERE
                    // clause guarantees matches.
                    row.entry.historyType = ht;

                    row.metadata = new Metadata();
                    row.metadata.url = row.entry.metadataUrl;
                    row.metadata.hierarchyTitle = c.getString(3);
                    row.metadata.standaloneTitle = c.getString(4);
                    row.metadata.parent = c.getString(5);
                    row.metadata.keywords = c.getString(6);
                    row.metadata.entryType = c.getString(7);
                    // dirty is stored as 1 or 0; any other value reads as false.
                    row.metadata.dirty = c.getInt(8) == 1;
                    rows.add(row);
                } while (c.moveToNext());
            }

            c.close();
            db.close();

            return rows;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The entry table has no unique constraint, so inserting the same URL and type twice stores
     * two rows; callers check getEntry first.
     */
    public synchronized void insertEntry(Entry entry) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DB_ENTRY_METADATA_URL, entry.metadataUrl);
            values.put(DB_ENTRY_ZAPURL, entry.zapUrl);
            values.put(DB_ENTRY_HISTORY_TYPE, HistoryType.toInt(entry.historyType));
            values.put(DB_ENTRY_DATE, entry.date);
            db.insert(DB_ENTRY_TABLE_NAME, null, values);
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * url is unique, so inserting an existing URL fails; SQLiteDatabase.insert reports that by
     * returning -1 rather than throwing, and the result is ignored, so the old row stays.
     */
    public synchronized void insertMetadata(Metadata metadata) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DB_METADATA_URL, metadata.url);
            values.put(DB_METADATA_HIERARCHY_TITLE, metadata.hierarchyTitle);
            values.put(DB_METADATA_STANDALONE_TITLE, metadata.standaloneTitle);
            values.put(DB_METADATA_ENTRYTYPE, metadata.entryType);
            values.put(DB_METADATA_KEYWORDS, metadata.keywords);
            values.put(DB_METADATA_PARENT, metadata.parent);
            values.put(DB_METADATA_DIRTY, metadata.dirty ? 1 : 0);
            db.insert(DB_METADATA_TABLE_NAME, null, values);
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs once when the database file is first created. Only metadata.url carries a uniqueness
     * rule; the entry table relies on callers to keep one row per URL and type.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + DB_METADATA_TABLE_NAME +
                " (" + DB_METADATA_URL + " text unique, " +
                DB_METADATA_HIERARCHY_TITLE + " text, " +
                DB_METADATA_STANDALONE_TITLE + " text, " +
                DB_METADATA_ENTRYTYPE + " text, " +
                DB_METADATA_KEYWORDS + " text, " +
                DB_METADATA_PARENT + " text, " +
                DB_METADATA_DIRTY + " integer)"
        );
        db.execSQL("CREATE TABLE " + DB_ENTRY_TABLE_NAME +
                " (" + DB_ENTRY_METADATA_URL + " text, " +
                DB_ENTRY_ZAPURL + " text, " +
                DB_ENTRY_HISTORY_TYPE + " integer, " +
                DB_ENTRY_DATE + " integer)"
        );
    }

    /**
     * Empty: with version 1 there is no older schema to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copies the listener list under its lock and calls the copy outside it, so a listener may
     * register or unregister during onChange without disturbing the loop, and a slow listener does
     * not block registration.
     */
    public void postChange() {
        ArrayList<ChangeListener> localListeners = null;
        synchronized (mListeners) {
            localListeners = (ArrayList) mListeners.clone();
        }
        for (ChangeListener l : localListeners) {
            l.onChange();
        }
    }

    /**
     * Queues a fetch of the entry's URL plus "/info.json" and merges it into the existing metadata
     * row. Lines are joined without separators before parsing. Only the HierarchyTitle,
     * StandaloneTitle, Keywords and Parent keys present in the JSON overwrite fields, and
     * entryType is never changed. Listeners are notified after every attempt, failed ones
     * included.
     */
    public void refreshMetadata(final Entry entry) {
        mDownloaders.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url;
                    HttpURLConnection urlConnection = null;
                    try {
                        url = new URL(entry.metadataUrl + "/info.json");
                        urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }

                            // A URL with no metadata row yields null: nothing is stored and
                            // checkParentForMetadata returns at once.
                            HistoryManager.Metadata md = getMetadata(entry.metadataUrl);
                            if (md != null) {
                                JSONObject o = new JSONObject(sb.toString());
                                if (o.has("HierarchyTitle")) {
                                    md.hierarchyTitle = o.getString("HierarchyTitle");
                                    if (md.hierarchyTitle == null)
                                        md.hierarchyTitle = "";
                                }
                                if (o.has("StandaloneTitle")) {
                                    md.standaloneTitle = o.getString("StandaloneTitle");
                                    if (md.standaloneTitle == null)
                                        md.standaloneTitle = "";
                                }
                                if (o.has("Keywords")) {
                                    md.keywords = o.getString("Keywords");
                                    if (md.keywords == null)
                                        md.keywords = "";
                                }
                                if (o.has("Parent")) {
                                    md.parent = o.getString("Parent");
                                    if (md.parent == null)
                                        md.parent = "";
                                }
                                // Clearing dirty marks the row as fetched, written together with
                                // the merged fields in one update.
                                md.dirty = false;
                                updateMetadata(md);
                            }
                            // Uses the parent just taken from the JSON to add a placeholder parent
                            // row and redate parent entries.
                            checkParentForMetadata(entry, md);
                            reader.close();
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        } finally {
                            // Disconnects whether parsing succeeded or threw; an IOException from
                            // reading also passes through here before the outer catch.
                            urlConnection.disconnect();
                        }
                    } catch (MalformedURLException ex) {
                        ex.printStackTrace();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Reached after success and after any caught error, so listeners always hear about
                // the attempt.
                postChange();
            }
        });
    }

    /**
     * The same listener added twice is called twice, and unregisterChangeListener removes one
     * occurrence at a time.
     */
    public void registerChangeListener(ChangeListener l) {
        synchronized (mListeners) {
            mListeners.add(l);
        }
    }

    /**
     * Shows the icon for a metadata URL by checking the memory cache, then the hashed file on
     * disk, then starting one download. While the icon is missing the loading drawable is shown;
     * when a download succeeds, postChange lets listeners call this again to pick up the file.
     */
    public void setIconOnImageView(ImageView imv, String metadataUrl) {
        if (mImageCache.containsKey(metadataUrl)) {
            // Re-insert so the entry becomes the most recently used
            Bitmap bmp = mImageCache.get(metadataUrl);
            mImageCache.remove(metadataUrl);
            mImageCache.put(metadataUrl, bmp);

            if (bmp != null) {
                imv.setImageBitmap(bmp);
            } else {
                InstrumentInjector.Resources_setImageResource(imv, mImageLoadingResource);
            }
            return;
        }

        // Cache miss: decodeFile returns null when the file is absent or cannot be decoded.
        Bitmap bmp = BitmapFactory.decodeFile(mImageDirectory + getFilenameFromUrl(metadataUrl));
        if (bmp != null) {
            mImageCache.put(metadataUrl, bmp);
            imv.setImageBitmap(bmp);
        } else {
            InstrumentInjector.Resources_setImageResource(imv, mImageLoadingResource);
            // Each URL is queued for download only once, even if that download failed and deleted
            // its file, so after a failure the loading drawable stays.
            if (mImageDownloadAttempted.contains(metadataUrl))
                return;
            mImageDownloadAttempted.add(metadataUrl);
            downloadImage(metadataUrl);
        }
    }

    /**
     * Changes only the dirty flag of the row with this URL; a URL with no row changes nothing.
     */
    public synchronized void setMetadataDirty(String url, boolean bDirty) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DB_METADATA_DIRTY, bDirty ? 1 : 0);
            db.update(DB_METADATA_TABLE_NAME, values, DB_METADATA_URL + "=?", new String[]{url});
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds the URL to a list when absent and returns true, or removes it and returns false. On add
     * it walks up the parent chain, marking each row dirty and giving each ancestor an entry of
     * the same type dated now, creating missing ones. Example with A under B under C, C top level:
     * A is marked dirty and B's entry is set, then B is marked dirty and C's entry is set, and the
     * loop stops because C's parent is empty. Removal leaves ancestor entries in place; date must
     * not be null.
     */
    public boolean toggleEntry(String metadataUrl, String zapUrl, HistoryType historyType, Date date) {
        Entry entry = getEntry(metadataUrl, historyType);
        if (entry == null) {
            entry = new Entry();
            entry.metadataUrl = metadataUrl;
            entry.zapUrl = zapUrl;
            entry.historyType = historyType;
            entry.date = date.getTime();
            insertEntry(entry);

            Metadata metadata = getMetadata(metadataUrl);

            if (metadata != null) {
                do {
                    setMetadataDirty(metadata.url, true);
                    // Stops at a top-level row before any parent lookup, so no entry is made for
                    // an empty URL.
                    if ((metadata.parent == null) || (metadata.parent.length() == 0))
                        break;
                    Entry entryParent = getEntry(metadata.parent, historyType);
                    if (entryParent != null) {
                        entryParent.date = date.getTime();
                        updateEntryDate(entryParent);
                    } else {
                        entryParent = new Entry();
                        entryParent.date = date.getTime();
                        entryParent.historyType = historyType;
                        entryParent.metadataUrl = metadata.parent;
                        insertEntry(entryParent);
                    }

                    // A parent URL with no metadata row ends the walk after its entry was written.
                    metadata = getMetadata(metadata.parent);
                    if (metadata == null)
                        break;
                } while ((metadata.parent != null) && (metadata.parent.length() > 0));
            } else {
                // With no metadata row a dirty placeholder titled "Unknown zap" with an empty
                // parent is stored, so the list join shows the new entry at the top level; the
                // walk is skipped.
                metadata = new Metadata();
                metadata.url = metadataUrl;
                metadata.hierarchyTitle = "Unknown zap";
                metadata.dirty = true;
                insertMetadata(metadata);
            }
            return true;
        } else {
            deleteEntry(metadataUrl, historyType);
            return false;
        }
    }

    /**
     * Records a visit: inserts the entry or moves its date to now, then walks up the parent chain
     * marking rows dirty and redating ancestor entries of the same type. Unlike toggleEntry it
     * only redates ancestors that already have an entry, never creates them and never removes
     * anything.
     */
    public void touchEntry(String metadataUrl, String zapUrl, HistoryType historyType, Date date) {
        Entry entry = getEntry(metadataUrl, historyType);
        if (entry == null) {
            entry = new Entry();
            entry.metadataUrl = metadataUrl;
            entry.zapUrl = zapUrl;
            entry.historyType = historyType;
            entry.date = date.getTime();
            insertEntry(entry);
        } else {
            entry.date = date.getTime();
            updateEntryDate(entry);
        }

        Metadata metadata = getMetadata(metadataUrl);

        if (metadata != null) {
            do {
                setMetadataDirty(metadata.url, true);
                Entry entryParent = getEntry(metadata.parent, historyType);
                if (entryParent != null) {
                    entryParent.date = date.getTime();
                    updateEntryDate(entryParent);
                }

                metadata = getMetadata(metadata.parent);
                if (metadata == null)
                    break;
            } while ((metadata.parent != null) && (metadata.parent.length() > 0));
        } else {
            // Same placeholder as in toggleEntry, so a visited URL without metadata still appears
            // in the list query.
            metadata = new Metadata();
            metadata.url = metadataUrl;
            metadata.hierarchyTitle = "Unknown zap";
            metadata.dirty = true;
            insertMetadata(metadata);
        }
    }

    public void unregisterChangeListener(ChangeListener l) {
        synchronized (mListeners) {
            mListeners.remove(l);
        }
    }

    /**
     * Writes only the date column, choosing rows by metadataUrl.
     */
    public synchronized void updateEntryDate(Entry entry) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DB_ENTRY_DATE, entry.date);
            db.update(DB_ENTRY_TABLE_NAME, values, DB_ENTRY_METADATA_URL + "=?", new String[]{entry.metadataUrl});
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Overwrites every column except url on the row with the same url; when there is no such row
     * nothing is inserted.
     */
    public synchronized void updateMetadata(Metadata metadata) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DB_METADATA_ENTRYTYPE, metadata.entryType);
            values.put(DB_METADATA_HIERARCHY_TITLE, metadata.hierarchyTitle);
            values.put(DB_METADATA_KEYWORDS, metadata.keywords);
            values.put(DB_METADATA_PARENT, metadata.parent);
            values.put(DB_METADATA_STANDALONE_TITLE, metadata.standaloneTitle);
            values.put(DB_METADATA_DIRTY, metadata.dirty ? 1 : 0);
            db.update(DB_METADATA_TABLE_NAME, values, DB_METADATA_URL + "=?", new String[]{metadata.url});
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns the metadata row for a URL, or null when it is missing or the query fails;
     * toggleEntry, touchEntry and refreshMetadata treat null as no row.
     */
    public synchronized Metadata getMetadata(String url) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String cols[] = {DB_METADATA_HIERARCHY_TITLE, DB_METADATA_STANDALONE_TITLE, DB_METADATA_ENTRYTYPE, DB_METADATA_KEYWORDS, DB_METADATA_PARENT, DB_METADATA_DIRTY};
            Cursor c = db.query(DB_METADATA_TABLE_NAME, cols, DB_METADATA_URL + "=?", new String[]{url}, null, null, null, null);
            if (c == null) {
                db.close();
                return null;
            }
            if (!c.moveToFirst()) {
                c.close();
                db.close();
                return null;
            }

            Metadata metadata = new Metadata();
            metadata.url = url;
            metadata.hierarchyTitle = c.getString(0);
            metadata.standaloneTitle = c.getString(1);
            metadata.entryType = c.getString(2);
            metadata.keywords = c.getString(3);
            metadata.parent = c.getString(4);
            metadata.dirty = c.getInt(5) == 1;

            c.close();
            db.close();

            return metadata;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
