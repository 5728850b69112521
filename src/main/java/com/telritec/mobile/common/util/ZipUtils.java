package com.telritec.mobile.common.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Archive extraction.
 */
public class ZipUtils {

    /**
     * Extracts the archive into the destination folder (created when missing), keeping the
     * archive's folder structure. Entries that would land outside the destination are refused.
     *
     * @param zipPath        the archive
     * @param destination    the folder to extract into
     * @param deleteZipAfter delete the archive once extracted
     * @param overwrite      replace files that already exist (otherwise they are kept)
     * @throws IOException when the archive cannot be read or a file cannot be written
     */
    public static void unzip(String zipPath, String destination, boolean deleteZipAfter, boolean overwrite) throws IOException {
        File destinationDir = new File(destination);
        if (!destinationDir.exists() && !destinationDir.mkdirs()) {
            throw new IOException("Cannot create " + destination);
        }
        String canonicalDestination = destinationDir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];

        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(destinationDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(canonicalDestination)) {
                    throw new IOException("Entry outside of the destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.exists() && !target.mkdirs()) {
                        throw new IOException("Cannot create " + target);
                    }
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                if (target.exists() && !overwrite) {
                    continue;
                }
                copy(zip, target, buffer);
                zip.closeEntry();
            }
        }

        if (deleteZipAfter) {
            new File(zipPath).delete();
        }
    }

    private static void copy(InputStream in, File target, byte[] buffer) throws IOException {
        try (OutputStream out = new FileOutputStream(target, false)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
