package com.duowan.mobile.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Where SdkLogger's file copy goes: one file in the folder set by setFilePath.
 */
public class LogFileManager {

    private static final String LOG_FILE_NAME = "yysdk.log";

    private static volatile String filePath;

    private LogFileManager() {
    }

    public static void setFilePath(String path) {
        filePath = path;
    }

    public static String getLogDir() {
        return filePath;
    }

    public static String getLogFileName() {
        return LOG_FILE_NAME;
    }

    /**
     * Appends the text as one line, making the folder when it is missing.
     */
    public static void writeToFile(String dir, String fileName, String text) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        try (FileWriter writer = new FileWriter(new File(folder, fileName), true)) {
            writer.write(text);
            writer.write('\n');
        }
    }
}
