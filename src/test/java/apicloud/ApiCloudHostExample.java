package apicloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the APICloud engine's part under Robolectric: builds an Activity and a UZWebView, creates the module
 * class named by -Dmodule, calls jsmethod_<m> for each m of -Dmethod (comma separated) with the JSON of -Dparams,
 * and prints each callback's JSON as it comes. Between calls it runs the app for -Dgap ms (default: until quiet).
 * With -Dout=<folder>, the app's data folder (where fs:// and the caches lie) is copied there at the end.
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
            final Path from = webView.getActivity().getDataDir().toPath();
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
