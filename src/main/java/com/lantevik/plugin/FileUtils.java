/*
 * Reads a whole text file into a string, and appends text to a file after creating its directory
 * and the file when absent. ScriptRecorder uses these two helpers to load and save scripts.
 */
package com.lantevik.plugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * Returns "" for a directory, a missing file or a read error, because those exceptions are
     * swallowed. Otherwise every line gets a trailing "\n", so a file with lines a and b yields
     * "a\nb\n".
     */
    public static String readFile(String fileName) {
        String result = "";

        File file = new File(fileName);
        if (!file.isDirectory()) {   // 检查此路径名的文件是否是一个目录(文件夹)
            try {
                InputStream instream = new FileInputStream(file);

                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                // 分行读取
                while ((line = buffreader.readLine()) != null) {
                    result = result + line + "\n";
                }
                instream.close();//关闭输入流
            } catch (FileNotFoundException e) {

            } catch (IOException e) {
            }
        }
        LogUtils.log("context" + result);
        return result;
    }

    /**
     * The writer opens in append mode, so two calls with the same name leave two records in the
     * file. Failures while making the directory or the file are ignored, and the write attempt
     * then reports its own IOException.
     */
    public static void appendLine(String scriptPath, String fileName, String data) {
        FileWriter fw = null;
        BufferedWriter bw = null;
        File fPath = new File(scriptPath);
        if (!fPath.exists()) {
            try {
                fPath.mkdirs();
            } catch (Exception e) {

            }
        }
        File fLine = new File(scriptPath, fileName);
        if (!fLine.exists()) {
            try {
                fLine.createNewFile();
            } catch (Exception e) {

            }
        }
        try {
            fw = new FileWriter(fLine, true);
            bw = new BufferedWriter(fw);
            // Each call writes data, then "\n", then the platform line separator. Where that
            // separator is "\n", consecutive records are therefore divided by a blank line.
            bw.write(data + "\n");
            bw.newLine();
            bw.flush();
            bw.close();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (bw != null) {
                    bw.close();
                }
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e1) {

            }
        }
    }

}
