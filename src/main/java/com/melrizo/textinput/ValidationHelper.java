/*
 * Checks a language pack folder against its "checksums" manifest. Each line of the manifest is a
 * file name and a number separated by a tab, and each named file's checksum from `CRCUtil` must
 * match that number. A missing, unreadable or unusable manifest, a read error or the first
 * mismatch makes the check return false, and errors are sent to `CrashReporter`.
 */
package com.melrizo.textinput;

import com.welrelor.crashreporter.CrashReporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class ValidationHelper {

    private static final String LOG_TAG = ValidationHelper.class.getSimpleName();

    /**
     * Returns null when the file is missing or unreadable, when no line parses, or on any
     * exception. The map is created only on the first good line, so it never comes back empty.
     */
    private static Map<String, Long> readChecksums(String assetManifestFile){
        File file = new File(assetManifestFile);

        if(file.exists() && file.canRead()){
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                String line;
                Map<String, Long> checksums = null;

                while ((line = br.readLine()) != null) {

                    // "dict.bin\t12345" becomes key "dict.bin" with value 12345. Lines without
                    // exactly two tab fields, or with a second field that is not a decimal long,
                    // are skipped, and a repeated name keeps its last value.
                    String[] ids = line.split("\t");
                    if (ids.length != 2)
                        continue;

                    long crc;
                    try{
                        crc = Long.valueOf(ids[1]).longValue();
                    }catch (NumberFormatException e){
                        continue;
                    }

                    if (checksums == null) {
                        checksums = new HashMap<>();
                    }

                    checksums.put(ids[0], crc);
                }
                return checksums;
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }

        return null;
    }

    public static boolean validate(String packsAbsolutePath, String subDir){

        // For example, "/packs" and "en" give "/packs/en", with the manifest read from
        // "/packs/en/checksums".
        String languagePackPath = packsAbsolutePath + "/" + subDir;

        Map<String, Long> checksums = readChecksums(languagePackPath + "/checksums");
        if(checksums == null)
            return false;

        if(checksums.isEmpty())
            return false;

        // Checks stop at the first unreadable or mismatching file, and files are visited in
        // HashMap order, so which failure gets reported can vary.
        for(String f : checksums.keySet()){
            String filePath = languagePackPath + "/" + f;

            long checkSumFromFile;
            try {
               checkSumFromFile = CRCUtil.checksumBufferedInputStream(filePath);
            } catch (IOException e) {
                CrashReporter.report(e);
                return false;
            }

            long expectedChecksum = checksums.get(f);
            if(checkSumFromFile != expectedChecksum) {
                CrashReporter.logEvent("error", "lang_pack_invalid", f);
                return false;
            }
        }

        return true;
    }
}
