/*
 * Picks, downloads and looks up weather background videos and images. A single shared instance
 * holds fixed tables that map weather icon drawable ids to video base names and image ids, for day
 * and for night, plus the supported video sizes in a set order. calculateCurrentVideoSize must run
 * first: it fixes the cache folder and the size that fits the screen. getVideoFullName and
 * getVideoPath then build file names from that size, needUpdate checks them, and load fetches
 * missing ones over HTTP. The lookup methods choose the night or day table from the current hour.
 */
package com.galrobex.weather;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.jd.client.http.HttpClient;
import com.jd.client.http.cmd.IRequestCommand;
import com.jd.client.http.cmd.RequestCommands;
import com.jd.client.model.ICommandEvent;
import com.jd.utils.Utils;
import com.galrobex.base.L;
import com.galrobex.video.OnVideoLoadedListener;
import com.galrobex.video.VideoVO;
import com.bralarex.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum VideoHolder {
    /**
     * The sole enum constant, so every caller shares the same tables, chosen size and HTTP client.
     */
    INSTANCE;
    /**
     * Name of the subfolder created under the app cache directory that holds every downloaded
     * video.
     */
    private static final String VIDEO_FOLDER = "premium_widgets_video";
    private static final String VIDEO_FORMAT = ".3gp";
    private static final String PARTLY_CLOUDY_NIGHT = "partly_cloudy_night";
    private static final String RAIN_NIGHT = "rain_night";
    private static final String CLEAR_NIGHT = "clear_night";
    private static final String THUNDER = "thunder";
    private static final String SNOW = "snow";
    private static final String PARTLY_CLOUDY = "partly_cloudy";
    private static final String RAIN = "rain";
    private static final String OVERCAST = "overcast";
    private static final String CLEAR = "clear";


    /**
     * Maps a weather icon drawable id to a video base name; it has an entry for every icon
     * handled, so it also serves as the fallback for the night table.
     */
    private final Map<Integer, String> dayVideo;
    /**
     * Night video names; it covers fewer icons than the day table, and lookups fall back to the
     * day table for icons missing here, such as icon_snow.
     */
    private final Map<Integer, String> nightVideo;
    /**
     * Maps a weather icon drawable id to a background drawable id for daytime hours.
     */
    private final Map<Integer, Integer> dayImage;
    private final Map<Integer, Integer> nightImage;
    /**
     * Candidate video sizes; the order matters because the size search stops at the first portrait
     * entry taller than the display.
     */
    private final List<VideoVO> videoSizeList;
    /**
     * Base names of the nine videos needed for one size; each is combined with the size into a
     * file name.
     */
    private final List<String> videoNameList;
    /**
     * Stays null until initVideoRootPath runs; getVideoPath resolves names against it.
     */
    private File rootVideoPath;
    /**
     * Defaults to 480x800 and keeps that value when no listed size fits the display.
     */
    private VideoVO currentVideoSize;
    /**
     * One client shared by every download that load starts.
     */
    private final HttpClient client;

    VideoHolder() {
        dayVideo = new HashMap<Integer, String>();
        nightVideo = new HashMap<Integer, String>();
        dayImage = new HashMap<Integer, Integer>();
        nightImage = new HashMap<Integer, Integer>();
        videoSizeList = new ArrayList<VideoVO>();
        videoNameList = new ArrayList<String>();
        currentVideoSize = new VideoVO(480, 800);

        client = new HttpClient();

        // Portrait entries are listed in ascending height, which lets the search break at the
        // first one that is too tall.
        videoSizeList.add(new VideoVO(240, 320));
        videoSizeList.add(new VideoVO(320, 480));
        videoSizeList.add(new VideoVO(480, 640));
        videoSizeList.add(new VideoVO(480, 800));
        videoSizeList.add(new VideoVO(480, 854));
        videoSizeList.add(new VideoVO(640, 960));
        videoSizeList.add(new VideoVO(720, 1280));
        // The only landscape entry (width over height), so a landscape display can only pick this
        // size or keep the earlier value.
        videoSizeList.add(new VideoVO(1280, 720));

        videoNameList.add(PARTLY_CLOUDY_NIGHT);
        videoNameList.add(RAIN_NIGHT);
        videoNameList.add(CLEAR_NIGHT);
        videoNameList.add(THUNDER);
        videoNameList.add(SNOW);
        videoNameList.add(PARTLY_CLOUDY);
        videoNameList.add(RAIN);
        videoNameList.add(OVERCAST);
        videoNameList.add(CLEAR);

        // Key 0 maps to the clear video in both tables, so a zero icon id still resolves to a
        // video.
        dayVideo.put(0, CLEAR);
        dayVideo.put(R.drawable.icon_clear, CLEAR);
        dayVideo.put(R.drawable.icon_cloudy, PARTLY_CLOUDY);
        dayVideo.put(R.drawable.icon_flurry, SNOW);
        dayVideo.put(R.drawable.icon_fog, PARTLY_CLOUDY);
        dayVideo.put(R.drawable.icon_hail, RAIN);
        dayVideo.put(R.drawable.icon_haze, CLEAR);
        dayVideo.put(R.drawable.icon_ice, SNOW);
        dayVideo.put(R.drawable.icon_icesnow, SNOW);
        dayVideo.put(R.drawable.icon_light_rain, RAIN);
        dayVideo.put(R.drawable.icon_mostlysunny, CLEAR);
        dayVideo.put(R.drawable.icon_n_clear, CLEAR);
        dayVideo.put(R.drawable.icon_n_mostlysunny, CLEAR_NIGHT);
        dayVideo.put(R.drawable.icon_n_partlycloudy, PARTLY_CLOUDY);
        dayVideo.put(R.drawable.icon_n_partlysunny, PARTLY_CLOUDY);
        dayVideo.put(R.drawable.icon_n_scatteredshowers, RAIN);
        dayVideo.put(R.drawable.icon_n_scatteredsnow, SNOW);
        dayVideo.put(R.drawable.icon_n_scatteredthunderstorms, THUNDER);
        dayVideo.put(R.drawable.icon_overcast, OVERCAST);
        dayVideo.put(R.drawable.icon_partlycloudy, PARTLY_CLOUDY);
        dayVideo.put(R.drawable.icon_partlysunny, PARTLY_CLOUDY);
        dayVideo.put(R.drawable.icon_rain, RAIN);
        dayVideo.put(R.drawable.icon_rainandsnow, SNOW);
        dayVideo.put(R.drawable.icon_scatteredshowers, RAIN);
        dayVideo.put(R.drawable.icon_scatteredsnow, SNOW);
        dayVideo.put(R.drawable.icon_scatteredthunderstorms, THUNDER);
        dayVideo.put(R.drawable.icon_showers, RAIN);
        dayVideo.put(R.drawable.icon_snow, SNOW);
        dayVideo.put(R.drawable.icon_storm, THUNDER);
        dayVideo.put(R.drawable.icon_thunderstorm, THUNDER);
        dayVideo.put(R.drawable.icon_wind, CLEAR);

        // Icons with no night-specific video, for example the snow and thunder icons, are absent
        // here and resolve through dayVideo.
        nightVideo.put(0, CLEAR);
        nightVideo.put(R.drawable.icon_clear, CLEAR_NIGHT);
        nightVideo.put(R.drawable.icon_hail, RAIN_NIGHT);
        nightVideo.put(R.drawable.icon_haze, CLEAR_NIGHT);
        nightVideo.put(R.drawable.icon_light_rain, RAIN_NIGHT);
        nightVideo.put(R.drawable.icon_mostlysunny, PARTLY_CLOUDY_NIGHT);
        nightVideo.put(R.drawable.icon_n_clear, CLEAR_NIGHT);
        nightVideo.put(R.drawable.icon_n_mostlysunny, PARTLY_CLOUDY_NIGHT);
        nightVideo.put(R.drawable.icon_n_partlycloudy, PARTLY_CLOUDY_NIGHT);
        nightVideo.put(R.drawable.icon_n_partlysunny, PARTLY_CLOUDY_NIGHT);
        nightVideo.put(R.drawable.icon_n_scatteredshowers, RAIN_NIGHT);
        nightVideo.put(R.drawable.icon_partlycloudy, PARTLY_CLOUDY_NIGHT);
        nightVideo.put(R.drawable.icon_partlysunny, PARTLY_CLOUDY_NIGHT);
        nightVideo.put(R.drawable.icon_rain, RAIN_NIGHT);
        nightVideo.put(R.drawable.icon_scatteredshowers, RAIN_NIGHT);
        nightVideo.put(R.drawable.icon_scatteredsnow, SNOW);
        nightVideo.put(R.drawable.icon_showers, RAIN_NIGHT);
        nightVideo.put(R.drawable.icon_wind, CLEAR_NIGHT);

        dayImage.put(0, R.drawable.clear);
        dayImage.put(R.drawable.icon_clear, R.drawable.clear);
        dayImage.put(R.drawable.icon_cloudy, R.drawable.cloudy);
        dayImage.put(R.drawable.icon_flurry, R.drawable.snow);
        dayImage.put(R.drawable.icon_fog, R.drawable.cloudy);
        dayImage.put(R.drawable.icon_hail, R.drawable.rain);
        dayImage.put(R.drawable.icon_haze, R.drawable.clear);
        dayImage.put(R.drawable.icon_ice, R.drawable.snow);
        dayImage.put(R.drawable.icon_icesnow, R.drawable.snow);
        dayImage.put(R.drawable.icon_light_rain, R.drawable.rain);
        dayImage.put(R.drawable.icon_mostlysunny, R.drawable.clear);
        dayImage.put(R.drawable.icon_n_clear, R.drawable.clear);
        dayImage.put(R.drawable.icon_n_mostlysunny, R.drawable.clear_night);
        dayImage.put(R.drawable.icon_n_partlycloudy, R.drawable.cloudy);
        dayImage.put(R.drawable.icon_n_partlysunny, R.drawable.cloudy);
        dayImage.put(R.drawable.icon_n_scatteredshowers, R.drawable.rain);
        dayImage.put(R.drawable.icon_n_scatteredsnow, R.drawable.snow);
        dayImage.put(R.drawable.icon_n_scatteredthunderstorms, R.drawable.storm);
        dayImage.put(R.drawable.icon_overcast, R.drawable.overcast);
        dayImage.put(R.drawable.icon_partlycloudy, R.drawable.cloudy);
        dayImage.put(R.drawable.icon_partlysunny, R.drawable.cloudy);
        dayImage.put(R.drawable.icon_rain, R.drawable.rain);
        dayImage.put(R.drawable.icon_rainandsnow, R.drawable.snow);
        dayImage.put(R.drawable.icon_scatteredshowers, R.drawable.rain);
        dayImage.put(R.drawable.icon_scatteredsnow, R.drawable.snow);
        dayImage.put(R.drawable.icon_scatteredthunderstorms, R.drawable.storm);
        dayImage.put(R.drawable.icon_showers, R.drawable.rain);
        dayImage.put(R.drawable.icon_snow, R.drawable.snow);
        dayImage.put(R.drawable.icon_storm, R.drawable.storm);
        dayImage.put(R.drawable.icon_thunderstorm, R.drawable.storm);
        dayImage.put(R.drawable.icon_wind, R.drawable.clear);

        nightImage.put(0, R.drawable.clear);
        nightImage.put(R.drawable.icon_clear, R.drawable.clear_night);
        nightImage.put(R.drawable.icon_hail, R.drawable.rain_night);
        nightImage.put(R.drawable.icon_haze, R.drawable.clear_night);
        nightImage.put(R.drawable.icon_light_rain, R.drawable.rain_night);
        nightImage.put(R.drawable.icon_mostlysunny, R.drawable.cloudy_night);
        nightImage.put(R.drawable.icon_n_clear, R.drawable.clear_night);
        nightImage.put(R.drawable.icon_n_mostlysunny, R.drawable.cloudy_night);
        nightImage.put(R.drawable.icon_n_partlycloudy, R.drawable.cloudy_night);
        nightImage.put(R.drawable.icon_n_partlysunny, R.drawable.cloudy_night);
        nightImage.put(R.drawable.icon_n_scatteredshowers, R.drawable.rain_night);
        nightImage.put(R.drawable.icon_partlycloudy, R.drawable.cloudy_night);
        nightImage.put(R.drawable.icon_partlysunny, R.drawable.cloudy_night);
        nightImage.put(R.drawable.icon_rain, R.drawable.rain_night);
        nightImage.put(R.drawable.icon_scatteredshowers, R.drawable.rain_night);
        nightImage.put(R.drawable.icon_scatteredsnow, R.drawable.snow);
        nightImage.put(R.drawable.icon_showers, R.drawable.rain_night);
        nightImage.put(R.drawable.icon_wind, R.drawable.clear_night);
    }

    // Picks the listed video size with the same orientation that best fits the display.
    public void calculateCurrentVideoSize(Context context) {
        // The folder is set here so that later calls to getVideoPath resolve inside the cache
        // folder.
        initVideoRootPath(context);

        int displayWidth = Utils.Properties.getDisplayWidth(context);
        int displayHeight = Utils.Properties.getDisplayHeight(context);
        L.i("Current display size: " + displayWidth + "_" + displayHeight);

        // A ratio of 1 or less counts as portrait, so a square display is matched against portrait
        // videos.
        float screenRatio = (float) displayWidth / displayHeight;
        // A value of -1 marks that no candidate has been taken yet; any real difference is 0 or
        // more.
        int bestDiff = -1;

        for (VideoVO video : videoSizeList) {
            float videoRatio = (float) video.getWidth() / video.getHeight();
            // Videos whose orientation differs from the screen's match neither branch and are
            // skipped without ending the loop.
            if (screenRatio <= 1f && videoRatio <= 1f) {
                // Only portrait videos no taller than the display qualify; for 480x800 the
                // differences go 480, 320, 160, then 0 at 480x800, and 480x854 ends the loop, so
                // 480x800 wins.
                if (video.getHeight() <= displayHeight) {
                    if (bestDiff < 0) {
                        bestDiff = Math.abs(displayHeight - video.getHeight());
                        currentVideoSize = video;
                    } else {
                        int diff = Math.abs(displayHeight - video.getHeight());
                        if (diff < bestDiff) {
                            bestDiff = diff;
                            currentVideoSize = video;
                        }
                    }
                } else {
                    // Later portrait entries are taller still, so none of them could fit.
                    break;
                }
            } else if (screenRatio > 1f && videoRatio > 1f) {
                // Landscape candidates must fit the display width, yet the closeness below is
                // measured on height; a 1280x720 display picks 1280x720 with a difference of 0.
                if (video.getWidth() <= displayWidth) {
                    if (bestDiff < 0) {
                        bestDiff = Math.abs(displayHeight - video.getHeight());
                        currentVideoSize = video;
                    } else {
                        int diff = Math.abs(displayHeight - video.getHeight());
                        if (diff < bestDiff) {
                            bestDiff = diff;
                            currentVideoSize = video;
                        }
                    }
                } else {
                    // On a landscape display narrower than 1280, the only landscape entry fails
                    // and currentVideoSize keeps its previous value.
                    break;
                }
            }
        }

        L.i("Current video size: " + currentVideoSize.getWidth() + "_" + currentVideoSize.getHeight());
    }

    public int getVideosCount() {
        return videoNameList.size();
    }

    /**
     * Returns true as soon as one of the nine files for the current size is absent from the cache
     * folder; an empty name list would yield false.
     */
    public boolean needUpdate(){
        boolean result = false;
        for (String videoName : videoNameList) {
            String videoFullName = getVideoFullName(videoName);
            File fullVideoPath = getVideoPath(videoFullName);
            if (!fullVideoPath.exists()) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void load(final OnVideoLoadedListener listener) {
        // When every file already exists, nothing is requested and the listener is not called at
        // all.
        if(needUpdate()) {
            for (String videoName : videoNameList) {
                String videoFullName = getVideoFullName(videoName);
                final File fullVideoPath = getVideoPath(videoFullName);
                // Present files are not fetched again; each name leads either to a download or to
                // an immediate listener call.
                if (!fullVideoPath.exists()){

                        Uri.Builder uri = new Uri.Builder();
                        uri.scheme("https");
                        uri.authority("www.widget-media.example");
                        uri.path("pwvideos/" + videoFullName);
                        uri.build();

                    // Callbacks for one download; fullVideoPath is captured per iteration, so each
                    // response is written to its own file.
                    ICommandEvent<InputStream> event = new ICommandEvent<InputStream>() {
                            @Override
                            public void onPreExecute() {
                            }

                            @Override
                            public void onPostExecute() {
                                listener.onVideoLoaded();
                            }

                            @Override
                            public void processInBackground(InputStream result) {
                                // The second existence check keeps a file written since the
                                // request was queued from being copied over.
                                if (!fullVideoPath.exists()) {
                                    Utils.IO.copy(result, fullVideoPath);
                                }
                            }
                        };

                        // The request is built from the URI builder and the callbacks, and the
                        // shared client runs it.
                        IRequestCommand request = RequestCommands.Get.build(uri, event);
                        client.execute(request);
                    } else {
                    // Reached only for files that already exist, so the listener fires once per
                    // name that needs no download.
                    listener.onVideoLoaded();
                    }
            }
        }
    }


    /**
     * The name depends on currentVideoSize, so changing the size changes which files needUpdate
     * and load look for.
     */
    public String getVideoFullName(String videoName) {
        return currentVideoSize.getText() + "_" + videoName + VIDEO_FORMAT;
    }

    /**
     * Relies on rootVideoPath being set by initVideoRootPath; it only builds the path and does not
     * create or check the file.
     */
    public File getVideoPath(String videoFullName) {
        return new File(rootVideoPath, videoFullName);
    }

    public File getVideoRootPath() {
        return rootVideoPath;
    }

    /**
     * This uses the app's external cache folder when external storage is mounted and its internal
     * cache folder otherwise, so the same videos can end up in different places from one run to the
     * next.
     */
    public void initVideoRootPath(Context context) {
        boolean externalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalStorageAvailable = true;
        }

        // Either branch yields an app-private cache directory, which the system may clear when
        // storage runs low.
        File cacheDir = null;
        if (externalStorageAvailable) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }

        File rootPath = new File(cacheDir, VIDEO_FOLDER);
        // Setup runs only when the folder is new; an existing folder is reused without checking
        // for the marker file.
        if (!rootPath.exists()) {
            rootPath.mkdirs();
            // An empty .nomedia file tells the Android media scanner to skip this folder, so the
            // videos stay out of gallery apps.
            File noMedia = new File(rootPath, ".nomedia");
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                // A failure to create the marker is only logged; the folder is still used.
                L.e(e.toString());
            }
        }
        // Set on every call, so a later call can move the root if the storage state has changed.
        rootVideoPath = rootPath;
    }

    public int getImageByWeatherIcon(int key) {
        int currHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Integer imageId;
        // HOUR_OF_DAY runs from 0 to 23, so the night window covers 20:00 to 06:59; for example,
        // 22 takes the night branch and 7 takes the day branch.
        if ((currHour >= 20 && currHour <= 24) || currHour <= 6) {
            imageId = nightImage.get(key);
            // Icons without a night image, such as icon_snow, fall back to their day image.
            if (imageId == null) {
                imageId = dayImage.get(key);
            }
        } else {
            imageId = dayImage.get(key);
        }
        // Any icon unknown to both tables gets the clear background, so the result is always a
        // valid drawable id.
        if (imageId == null) {
            imageId = R.drawable.clear;
        }
        return imageId;
    }

    public String getVideoNameByWeatherIcon(int key) {
        int currHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String videoName;
        // This uses the same night window as getImageByWeatherIcon, so the image and the video
        // always agree on day or night for a given hour.
        if ((currHour >= 20 && currHour <= 24) || currHour <= 6) {
            videoName = nightVideo.get(key);
            if (videoName == null) {
                videoName = dayVideo.get(key);
            }
        } else {
            videoName = dayVideo.get(key);
        }
        // An unknown icon yields an empty name rather than null, so callers always get a non-null
        // result.
        if (videoName == null) {
            videoName = "";
        }
        return videoName;
    }
}
