/*
 * Reads local files as text, fetches pages through HtmlFetchTask while waiting on its get(), and
 * writes a file only when none exists at the path. The readers rebuild content line by line with
 * "\n" after each line, so the last line also gets a newline and CRLF endings become "\n". The
 * HTML variants then append a stylesheet link and script tags that point into the app's asset data
 * folder. Each read or fetch reports failure by printing the stack trace and returning "", so
 * callers cannot tell an empty result from an error.
 */
package com.bririlix.app.englishconversation.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class FileUtils {

    /**
     * The asset tags are appended after the file's whole content; an IOException yields "" with no
     * tags at all.
     */
    public static String readHtmlFile(String htmlFile) {
        try {
            BufferedReader br = new BufferedReader(new FileReader(htmlFile));
            String line = br.readLine();
            String page = "";
            while (line != null) {
                page += line + "\n";
                line = br.readLine();
            }
            br.close();
            return page + "<link rel=\"stylesheet\" href=\"file:///android_asset/data/css/sample.css\"/>\n"
                    + "<script src='file:///android_asset/data/jquery-1.8.3.js'></script>\n"
                    + "<script src='file:///android_asset/data/jpntext.js'></script>\n"
                    + "<script src='file:///android_asset/data/rangy-core.js'></script>\n"
                    + "<script src='file:///android_asset/data/rangy-serializer.js'></script>\n"
                    + "<script src='file:///android_asset/data/android.selection.js'></script>";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the text after the last "/", so "/a/b/c.mp3" gives "c.mp3"; with no "/", lastIndexOf
     * is -1 and the whole string is returned.
     */
    public static String getFileName(String pathFile) {
        return pathFile.substring(pathFile.lastIndexOf("/") + 1);
    }

    public static boolean fileExists(String pathFile) {
        return new File(pathFile).exists();
    }

    public static String readFileText(String pathFile) {
        try {
            BufferedReader br = new BufferedReader(new FileReader(pathFile));
            String page = "";
            String line = br.readLine();
            while (line != null) {
                page += line + "\n";
                line = br.readLine();
            }
            br.close();

            return page;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Starts an HtmlFetchTask and blocks the caller on get() until it finishes; an interruption or
     * a failure inside the task is printed and yields "".
     */
    public static String fetchHtml(String url) {
        try {
            return new HtmlFetchTask(url).execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Behaves the same as fetchHtml.
     */
    public static String fetchPage(String url) {
        try {
            return new HtmlFetchTask(url).execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The asset tags are appended only when the fetched text has non-whitespace content, so a
     * blank page is returned unchanged; here a newline precedes the link tag, unlike in
     * readHtmlFile.
     */
    public static String fetchHtmlWithStyles(String url) {
        try {
            String html = new HtmlFetchTask(url).execute().get();
            if (html.trim().length() == 0)
                return html;
            else
                return html
                        + "\n<link rel=\"stylesheet\" href=\"file:///android_asset/data/css/sample.css\"/>\n"
                        + "<script src='file:///android_asset/data/jquery-1.8.3.js'></script>\n"
                        + "<script src='file:///android_asset/data/jpntext.js'></script>\n"
                        + "<script src='file:///android_asset/data/rangy-core.js'></script>\n"
                        + "<script src='file:///android_asset/data/rangy-serializer.js'></script>\n"
                        + "<script src='file:///android_asset/data/android.selection.js'></script>";
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Writes only when nothing exists at filePath, so an existing file, even an empty one, is left
     * untouched; an IOException from opening or writing goes to the caller.
     */
    public static void writeFileIfAbsent(String text, String filePath) throws IOException {
        if(!fileExists(filePath)) {
            BufferedWriter writer = new BufferedWriter(new FileWriter(filePath));
            writer.append(text);
            writer.close();
        }
    }
}
