package apicloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Plays the APICloud engine's part under Robolectric: builds an Activity and a UZWebView, creates the module
 * class named by -Dmodule, calls jsmethod_<m> for each m of -Dmethod (comma separated) with the JSON of -Dparams,
 * and prints each callback's JSON as it comes. Between calls it runs the app for -Dgap ms (default: until quiet).
 * With -Dout=<folder>, the app's storage (its data folder, where fs:// lies, and its external folders) is copied there at the end.
 * With -Dmedia=<folder>, the folder's pictures and videos are the device's media store (see media()), and the media
 * framework knows each MP4's length and its frame at one second.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCloudHostExample {

    /** The Activity the modules run in; it relays activity results to the engine, as APICloud's does. */
    public static class HostActivity extends Activity {
        public UZWebView webView;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The device's media: MediaStore serves the pictures and videos under folder (a bucket each folder). */
    public static void media(File folder) {
        MediaStoreProvider.folder = folder;
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
    }

    public static class MediaStoreProvider extends ContentProvider {
        static File folder;
        private final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            add(folder);
            return true;
        }

        private void add(File dir) {
            for (File file : dir.listFiles()) {
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                if (file.isDirectory()) {
                    add(file);
                } else if (mime != null && mime.matches("(image|video)/.*")) {
                    rows.add(new Object[]{rows.size() + 1, file.getPath(), mime, file.length(), file.lastModified() / 1000,
                            dir.getPath().hashCode(), dir.getName()});
                    try {
                        if (mime.startsWith("video/")) {
                            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                                    "" + (long) (MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(file)).getVideoTrack()
                                    .getMeta().getTotalDuration() * 1000));
                            ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1000000, frameAtSecond(file));
                        }
                    } catch (Exception notMp4) {
                    }
                }
            }
        }

        /** The video's frame at one second, decoded by JCodec, as a Bitmap. */
        private static Bitmap frameAtSecond(File video) throws Exception {
            Picture frame = FrameGrab.getFrameAtSec(video, 1).cropped();
            Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
            byte[] data = rgb.getPlaneData(0);
            int[] pixels = new int[data.length / 3];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = 0xff000000 | (data[3 * i] + 128) << 16 | (data[3 * i + 1] + 128) << 8 | (data[3 * i + 2] + 128);
            }
            return Bitmap.createBitmap(pixels, frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        }

        /** All rows (or the <id>'s of content://media/.../<id>), by date_added as sortOrder says. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "mime_type", "_size", "date_added",
                    "bucket_id", "bucket_display_name"});
            List<Object[]> sorted = new ArrayList<>(rows);
            sorted.sort(Comparator.comparingLong(row -> (Long) row[4]));
            if (String.valueOf(sortOrder).endsWith("DESC")) {
                Collections.reverse(sorted);
            }
            String id = uri.getLastPathSegment();
            for (Object[] row : sorted) {
                if (!id.matches("\\d+") || id.equals(row[0].toString())) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            for (Object[] row : rows) {
                if (row[0].toString().equals(uri.getLastPathSegment())) {
                    return ParcelFileDescriptor.open(new File((String) row[1]), ParcelFileDescriptor.MODE_READ_ONLY);
                }
            }
            throw new FileNotFoundException(uri.toString());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static UZWebView newWebView() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.webView = new UZWebView(activity);
        return activity.webView;
    }

    public static UZModule newModule(String className, UZWebView webView) throws Exception {
        return (UZModule) Class.forName(className).getConstructor(UZWebView.class).newInstance(webView);
    }

    /** Calls module.jsmethod_method(params); each callback's JSON is added to answers. */
    public static void call(UZModule module, UZWebView webView, String method, JSONObject params,
                            final List<JSONObject> answers) throws Exception {
        module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module,
                new UZModuleContext(webView, params) {
                    @Override
                    public void success(JSONObject json, boolean delete) {
                        answers.add(json);
                    }
                });
    }

    /** Runs the main looper (and lets background work go on) for ms milliseconds. */
    public static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Runs the app until no answer has come for quietMs, or maxMs have passed. */
    public static void runUntilQuiet(List<JSONObject> answers, long quietMs, long maxMs) throws InterruptedException {
        int seen = -1;
        long quietSince = 0;
        for (long t = 0; t < maxMs && t - quietSince < quietMs; t += 50) {
            run(50);
            if (answers.size() != seen) {
                seen = answers.size();
                quietSince = t;
            }
        }
    }

    @Test
    public void runModuleMethod() throws Exception {
        Camera camera = Camera.open(0); // the device's part: Robolectric's camera, with the video sizes it reports
        camera.getParameters().set("video-size-values", "640x480,1280x720");
        camera.release();
        if (System.getProperty("media") != null) {
            media(new File(System.getProperty("media")));
        }
        UZWebView webView = newWebView();
        UZModule module = newModule(System.getProperty("module"), webView);
        JSONObject params = new JSONObject(System.getProperty("params", "{}"));
        long gap = Long.getLong("gap", 0);
        String[] methods = System.getProperty("method").split(",");
        for (int i = 0; i < methods.length; i++) {
            List<JSONObject> answers = new Printing(methods[i]);
            call(module, webView, methods[i], params, answers);
            if (gap > 0 && i < methods.length - 1) {
                run(gap);
            } else {
                runUntilQuiet(answers, 2000, 600000);
            }
        }
        if (System.getProperty("out") != null) {
            final Path from = webView.getActivity().getDataDir().toPath().getParent(); // with the external folders
            final Path to = Paths.get(System.getProperty("out"));
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path target = to.resolve(from.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    private static class Printing extends ArrayList<JSONObject> {
        private final String method;

        Printing(String method) {
            this.method = method;
        }

        @Override
        public boolean add(JSONObject json) {
            System.out.println(method + " -> " + json);
            return super.add(json);
        }
    }
}
