/*
 * Keeps each issue as a Gson-serialised JSON file in one folder per table, under a root that init
 * sets. Every public method is static and synchronized on the class, so reads and writes from
 * different threads run one at a time. Each call maps a table and an id to a path through file(),
 * and turns a file back into an issue through read(); getAll lists a table's folder and sorts the
 * result. Until init has run, writes and removals do nothing, lookups give null or false, and
 * counts are zero.
 */
package com.telritec.mobile.news.manager.replica;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telritec.mobile.common.util.CryptographyUtils;
import com.telritec.mobile.common.util.FileUtils;
import com.telritec.mobile.news.entity.replica.REPNewspaper;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Store of the downloaded newspapers, in two tables: the full issues (with their pages, read by
 * the reader) and their light copies (without pages, listed by the purchases screen). Each issue
 * is one JSON file named after its id, in "files/newspapers/&lt;table&gt;/".
 */
public class DBNewspapersManager {

    private static final String TAG = "DBNewspapersManager";
    private static final String ROOT = "newspapers";

    /**
     * Each constant's name is used as its table's folder name, so renaming one leaves its stored
     * issues in the old folder.
     */
    public enum DB {
        PURCHASES_FULL_NEWSPAPERS,
        PURCHASES_EMPTY_NEWSPAPERS
    }

    private static final Gson GSON = new Gson();
    private static File sRoot;

    /**
     * Opens the store in the app's files folder.
     */
    public static synchronized void init(Context context) {
        // Must run before any other call, since sRoot stays null until then.
        sRoot = new File(context.getApplicationContext().getFilesDir(), ROOT);
    }

    /**
     * Stores the issue (replacing the stored one with the same id).
     */
    public static synchronized void add(DB db, REPNewspaper newspaper) {
        // A null issue or a null id yields no file, and the call returns without writing.
        File file = file(db, newspaper != null ? newspaper.getId() : null);
        if (file == null) {
            return;
        }
        try {
            FileUtils.writeToFile(file, GSON.toJson(newspaper));
        } catch (IOException e) {
            // A write failure is only logged, and the caller is not told.
            Log.e(TAG, "Cannot store newspaper " + newspaper.getId(), e);
        }
    }

    public static synchronized void remove(DB db, REPNewspaper newspaper) {
        File file = file(db, newspaper != null ? newspaper.getId() : null);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * @return the stored issue, null when it is not stored
     */
    public static synchronized REPNewspaper get(DB db, String newspaperId) {
        // Null also for a null id, before init, or when reading or parsing fails, which read()
        // logs.
        return read(file(db, newspaperId));
    }

    public static synchronized boolean contains(DB db, String newspaperId) {
        // file() creates the table folder as a side effect, even for this lookup.
        File file = file(db, newspaperId);
        return file != null && file.exists();
    }

    public static synchronized int count(DB db) {
        File[] files = files(db);
        // listFiles gives null when the folder does not exist yet, and that counts as zero.
        return files != null ? files.length : 0;
    }

    /**
     * @return the stored issues, most recent first
     */
    public static synchronized List<REPNewspaper> getAll(DB db) {
        List<REPNewspaper> newspapers = new ArrayList<>();
        File[] files = files(db);
        if (files != null) {
            for (File file : files) {
                // Files that fail to read are skipped, so this list can be shorter than count().
                REPNewspaper newspaper = read(file);
                if (newspaper != null) {
                    newspapers.add(newspaper);
                }
            }
        }
        // An issue with no date counts as time 0 and sorts last. Example: dates at 200, none and
        // 100 give 200, then 100, then the undated one.
        Collections.sort(newspapers, (a, b) -> {
            Date da = a.getDate();
            Date db2 = b.getDate();
            long ta = da != null ? da.getTime() : 0;
            long tb = db2 != null ? db2.getTime() : 0;
            return Long.compare(tb, ta);
        });
        return newspapers;
    }

    private static File[] files(DB db) {
        if (sRoot == null) {
            return null;
        }
        // Only .json files are listed, so any other file in the folder is ignored.
        return new File(sRoot, db.name()).listFiles((dir, name) -> name.endsWith(".json"));
    }

    private static File file(DB db, String newspaperId) {
        if (sRoot == null || newspaperId == null) {
            return null;
        }
        File dir = new File(sRoot, db.name());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // The file name is the SHA-1 of the id as text rather than the id itself, so any
            // characters in the id give a usable name, and every lookup must hash the same way.
            return new File(dir, CryptographyUtils.sha1ToString(newspaperId) + ".json");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "SHA-1 unavailable", e);
            return null;
        }
    }

    private static REPNewspaper read(File file) {
        if (file == null) {
            return null;
        }
        try {
            String json = FileUtils.readFile(file);
            // When readFile returns null, the method returns null without parsing.
            return json != null ? GSON.fromJson(json, REPNewspaper.class) : null;
        } catch (IOException | JsonParseException e) {
            Log.e(TAG, "Cannot read " + file, e);
            return null;
        }
    }
}
