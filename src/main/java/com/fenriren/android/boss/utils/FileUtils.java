/*
 * Reads a whole text file in a given charset into a StringBuilder, and writes a string to a path
 * after creating missing parent folders; I/O failures in both are rethrown as RuntimeException.
 */
package com.fenriren.android.boss.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件工具类
 */
public final class FileUtils {

    /**
     * 从指定的文件读取字符串内容
     */
    public static StringBuilder readFileToString(File file, String charsetName) {
        StringBuilder stringBuilder = new StringBuilder("");

        // Returns null, not an empty builder, when the path is missing or is a directory.
        if (!file.isFile()) {
            return null;
        }

        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
            String line = null;

            while ((line = reader.readLine()) != null) {
                // Lines are joined with CRLF whatever the file's own endings; the separator is
                // added only once the builder holds text, so lines "a" and "b" give "a\r\nb" with
                // no trailing separator.
                if (!stringBuilder.toString().equals("")) {
                    stringBuilder.append("\r\n");
                }

                stringBuilder.append(line);
            }
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }

        return stringBuilder;
    }

    /**
     * 将字符串内容写入指定的文件
     */
    public static boolean writeStringToFile(String absolutePath, String content) {
        // Empty content returns false without creating or truncating the file.
        if (StringUtils.isEmpty(content)) {
            return false;
        }

        FileWriter writer = null;

        try {
            File dirFile = null;
            // The parent folder is the text before the last separator: "/data/x/a.txt" gives
            // "/data/x", while a bare name gives an empty string and no folders are made.
            String dir = StringUtils.isEmpty(absolutePath) ? absolutePath : absolutePath.substring(0,
                    absolutePath.lastIndexOf(File.separator) == -1 ? 0 : absolutePath.lastIndexOf(File.separator));

            if (!StringUtils.isEmpty(dir)) {
                dirFile = new File(dir);

                if (!dirFile.exists() || !dirFile.isDirectory()) {
                    dirFile.mkdirs();
                }
            }

            // Passing false overwrites the file instead of appending.
            writer = new FileWriter(absolutePath, false);
            writer.write(content);
            writer.close();

            return true;
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
    }
}
