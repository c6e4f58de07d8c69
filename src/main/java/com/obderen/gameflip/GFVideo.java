package com.obderen.gameflip;

import android.content.Context;
import android.util.Log;

import com.obderen.gameflip.models.HubSection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 The GFVideo class provides accessor methods to access the video hub
 sections listed in the video config.

 <br><br>Calling GFVideo.getInstance(this, true) recreates the instance and
 reloads the config from the locally saved file.
 A copy is also bundled with the application for backup if there is no
 local file or the download fails.

 @see GFGlobal
 */
public class GFVideo {
    private static final String VIDEO_FILE = "gf_video.json";
    private static final String TAG = "GFVideo";

    private static GFVideo mInstance;
    private static Context mContext;

    private List<HubSection> mVideoList = new ArrayList<HubSection>();
    private HashMap<String, HubSection> mVideoMap = new HashMap<String, HubSection>();

    /** Private constructor to initialize the config
     * @param context       caller context
     */
    private GFVideo(Context context) {
        mContext = context;
        initialize();
    }

    /** Returns an instance to this singleton
     * @param context       caller context
     * @return              instance to the video object
     */
    synchronized public static GFVideo getInstance(Context context) {
        return getInstance(context, false);
    }

    /** Returns an instance to this singleton
     * @param context       caller context
     * @param requery       if true recreate the instance and reload the config
     * @return              instance to the video object
     */
    synchronized public static GFVideo getInstance(Context context, boolean requery) {
        // A requery builds a new instance, so lists returned by earlier instances are no longer
        // updated.
        if (mInstance == null || requery == true) {
            mInstance = new GFVideo(context);
        }
        return mInstance;
    }

    /** Initializes the video information
     */
    private void initialize() {
        // The returned preferences are not used.
        mContext.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);

        // Load it up from local storage
        Log.d(TAG, "Determine host url");
        Log.d(TAG, "Getting video config");

        // Restore from local file.  As a fallback,
        // load the prepackaged config file
        if (!loadConfigFromFile())
            loadPrepackagedConfigFile();
    }

    /** Parse video config array into list and map
     */
    private void parseVideoHubJSON(JSONArray rawVideoHub) throws JSONException
    {
        // store parsed results in memory
        mVideoList = HubSection.parseGameHubSectionsList(rawVideoHub);
        // Both are built from the same array so the list and the map always describe the same
        // sections.
        mVideoMap  = HubSection.parseGameHubSectionsMap(rawVideoHub);
    }

    /** Get the video config file
     * @return  File object of the video config file
     */
    private File getConfigFile() {
        String path = mContext.getCacheDir().getPath();
        // The package code path is an absolute path, so it becomes nested directories under the
        // cache dir.
        File dir = new File(path + File.separator + mContext.getPackageCodePath());
        // Make sure the directory exists
        if (!dir.exists()) {
            if(!dir.mkdirs())
                Log.e(TAG, "Cannot create directory: " + dir);
        }
        return new File(dir, VIDEO_FILE);
    }

    /** Save the video config array to the local config file
     * @param data  video section array to save
     */
    private void saveConfigToFile(JSONArray data) {
        File file = getConfigFile();
        try {
            String json = new JSONObject().put("data", data).toString();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
        catch (IOException | JSONException e) {
            Log.e(TAG, "Cannot write video config file: " + file.toString(), e);
        }
    }

    /** Get the video config from network by polling the API
     *
     * This accesses the url stored in GFGlobal
     */
    public void updateConfigFromNetwork() {
        Log.d(TAG, "Getting video config from network");
        String url = GFGlobal.getInstance(mContext).getConfig().getGFAppUrl() + "/api/v1/video";
        GFApi api = GFApi.getInstance(mContext);
        GFApi.ApiResponse response = api.getSyncRequest(url);
        // Any failure, network or parse, replaces the current sections with the bundled config;
        // on success the downloaded data is written to the cache file.
        if (response.getStatus().equals(GFApi.Status.SUCCESS)) {
            GFApi.ApiResponseSuccess success = (GFApi.ApiResponseSuccess) response;
            JSONArray data = success.getDataArray();
            try {
                parseVideoHubJSON(data);
                saveConfigToFile(data);
                return;
            }
            catch (JSONException e) {
                Log.i(TAG, "Failed to parse video", e);
            }
        }
        Log.d(TAG, "Using preloaded video config file");
        loadPrepackagedConfigFile();
        return;
    }

    /** Reload the video config file from prepackaged file.
     * Indicates that the prepackaged file is useable
     */
    private boolean loadPrepackagedConfigFile() {
        Log.d(TAG, "Read default prepackaged video config file");
        // Load the built-in configuration file
        InputStream defConfig = mContext.getResources().openRawResource(com.obderen.gameflip.R.raw.video);
        return loadConfigFromStream(defConfig);
    }

    /** Load config from local storage
     * @return true indicates config was loaded with no errors
     */
    public boolean loadConfigFromFile() {
        Log.d(TAG, "Read saved video config file " + VIDEO_FILE);
        File file = getConfigFile();
        try {
            if (!file.exists())
                return false;

            InputStream defConfig = new FileInputStream(file);
            // loadConfigFromStream closes the stream on success; on an exception it stays open.
            return loadConfigFromStream(defConfig);
        }
        catch (IOException e) {
            Log.e(TAG, "Cannot read default video config file: " + file.toString(), e);
            return false;
        }
    }

    /** Reads the config file from a stream and converts it
     * @param stream opened stream to read from
     * @return true indicates config was loaded with no errors
     */
    private boolean loadConfigFromStream(InputStream stream) {
        Log.d(TAG, "Loading video config from local storage");
        try {
            // available() is treated as the full length, which holds for local files and raw
            // resources.
            int size = stream.available();

            // Read the entire resource into a local byte buffer.
            byte[] buffer = new byte[size];
            // The byte count read is not checked, so a short read leaves trailing zero bytes and
            // makes the JSON parse fail.
            stream.read(buffer);
            stream.close();

            String jsonString = new String(buffer, "UTF-8");

            Log.d(TAG, "Parse video config json");
            Log.d(TAG, jsonString);
            JSONObject rawJson = new JSONObject(jsonString);
            // The file must be an object whose "data" key holds the section array; any other shape
            // returns false and keeps the previous sections.
            JSONArray rawGames = rawJson.getJSONArray("data");
            parseVideoHubJSON(rawGames);
            return true;
        }
        catch (IOException | JSONException e) {
            Log.e(TAG, "Cannot read video config file", e);
            return false;
        }
    }

    /** Returns top level array
     * @return List with all video sections
     */
    public List<HubSection> getVideoList() {
        return mVideoList;
    }

    /** Returns a HashMap to access the video sections
     * @return HashMap with all video sections
     */
    public HashMap<String, HubSection> getVideoMap() {
        return mVideoMap;
    }

}
