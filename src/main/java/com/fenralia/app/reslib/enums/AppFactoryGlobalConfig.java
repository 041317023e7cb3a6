package com.fenralia.app.reslib.enums;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The app's settings, read once from assets/app_config.json, and the last known location.
 */
public class AppFactoryGlobalConfig {
    /**
     * These stay 0 or null until other code sets them; nothing in this class does.
     */
    public static double latitude;
    public static double longitude;
    public static LocationAddress locationAddress;
    private static ServerAppConfigInfo serverAppConfigInfo;

    /** The place the reader was last located at. */
    public static class LocationAddress {
        public String address;
    }

    /**
     * The settings file's content; field names are its keys. The instance is cached, so a change to
     * a public field applies to every later reader.
     */
    public static class ServerAppConfigInfo {
        /** Base addresses (no trailing slash): CMS, VMS upload servlet, content API. */
        public String cms;
        public String vms;
        public String api;
        /** The column the launcher shows. */
        public Navigate home;
        /** "#RRGGBB" */
        public String mainColor;
        public String color;
        public boolean round;
        public String content_list;
        public String content_list_images;
        public int touristSupport;
        public OtherFunctionBean other_function;
        public PosterShareBean share_poster;
        /** Placeholder image URLs for no content, no network and loading; empty for the bundled ones. */
        public String noContent;
        public String network;
        public String loading;

        public Navigate getHome() {
            return home;
        }

        public int getMainColor() {
            // A missing or malformed mainColor makes parseColor throw, so callers need a valid
            // "#RRGGBB".
            return Color.parseColor(mainColor);
        }

        public String getColor() {
            return color;
        }

        public boolean isRound() {
            return round;
        }

        public String getContent_list() {
            return content_list;
        }

        public String getContent_list_images() {
            return content_list_images;
        }

        public int getTouristSupport() {
            return touristSupport;
        }

        public OtherFunctionBean getOtherFunction() {
            return other_function;
        }

        public PosterShareBean getShare_poster() {
            return share_poster;
        }

        public String getNoContent() {
            return noContent;
        }

        public String getNetwork() {
            return network;
        }

        public String getLoading() {
            return loading;
        }
    }

    /**
     * synchronized makes concurrent first calls parse the file only once. Gson gives null for an
     * empty file, so the result stays null and the file is read again on the next call.
     */
    public static synchronized ServerAppConfigInfo getAppServerConfigInfo(Context context) {
        if (serverAppConfigInfo == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("app_config.json"), StandardCharsets.UTF_8)) {
                serverAppConfigInfo = new Gson().fromJson(reader, ServerAppConfigInfo.class);
            } catch (IOException e) {
                // An unreadable asset is fatal to the caller and is not turned into default
                // settings.
                throw new IllegalStateException("assets/app_config.json unreadable", e);
            }
        }
        return serverAppConfigInfo;
    }

    /** Shown while an image loads or when it fails. */
    public static Drawable getDefaultImageLoadDrawable() {
        // A new drawable is made on every call, so one user changing its bounds or alpha does not
        // affect another.
        return new ColorDrawable(0xFFE8E8E8);
    }
}
