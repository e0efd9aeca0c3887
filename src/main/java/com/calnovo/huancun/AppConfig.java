/*
 * Each get reads the file afresh, so nothing is cached; remove reads, drops the keys and writes
 * the whole set back. I/O errors are printed, not thrown.
 */
package com.calnovo.huancun;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The app's own settings, kept as a properties file in the app's private "config" folder.
 */
public class AppConfig {
    private static final String APP_CONFIG = "config";
    private static AppConfig appConfig;
    private Context context;

    public static AppConfig getAppConfig(Context context) {
        // The first caller's context decides the stored application context for good.
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.context = context.getApplicationContext();
        }
        return appConfig;
    }

    /** All settings; empty when none were saved. */
    public Properties get() {
        Properties props = new Properties();
        File file = file();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return props;
    }

    /** Removes these settings and saves the rest. */
    public void remove(String... keys) {
        Properties props = get();
        for (String key : keys) {
            props.remove(key);
        }
        // Opening the stream truncates the file, which is why every kept key must come from get
        // first.
        try (OutputStream out = new FileOutputStream(file())) {
            props.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File file() {
        // getDir creates the folder when absent, so only the file itself may be missing.
        return new File(context.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
    }
}
