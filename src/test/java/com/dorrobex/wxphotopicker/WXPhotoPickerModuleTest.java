package com.dorrobex.wxphotopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import apicloud.ApiCloudHostExample;

import com.dorrobex.videocompress.VideoCompressModuleTest;
import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.apicloud.selector.data.Media;
import net.apicloud.selector.uis.SelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPhotoPickerModuleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private UZWebView webView;
    private WXPhotoPickerModule module;
    private final List<JSONObject> answers = new ArrayList<>();
    private String camera;
    private String shots;

    /** Camera: 0.jpg..9.jpg, Shots: v.mp4 (2.5 s), g.gif; each newer than the one before. */
    @Before
    public void setUp() throws Exception {
        File cameraDir = tmp.newFolder("Camera");
        File shotsDir = tmp.newFolder("Shots");
        camera = String.valueOf(cameraDir.getPath().hashCode());
        shots = String.valueOf(shotsDir.getPath().hashCode());
        for (int i = 0; i < 12; i++) {
            File file = i < 10 ? new File(cameraDir, i + ".jpg") : new File(shotsDir, i == 10 ? "v.mp4" : "g.gif");
            if (i == 10) {
                VideoCompressModuleTest.writeVideo(file, 16, 16, 25);
            } else {
                Files.write(file.toPath(), new byte[]{1});
            }
            file.setLastModified(1700000000000L + i * 1000);
        }
        ApiCloudHostExample.media(tmp.getRoot());
        webView = ApiCloudHostExample.newWebView();
        module = new WXPhotoPickerModule(webView);
    }

    private JSONObject call(String method, String params) throws Exception {
        answers.clear();
        ApiCloudHostExample.call(module, webView, method, new JSONObject(params), answers);
        ApiCloudHostExample.runUntilQuiet(answers, 500, 5000);
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    private String names(JSONObject answer) throws Exception {
        JSONArray list = answer.getJSONArray("list");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            names.append(' ').append(item.has("path") ? new File(item.getString("path")).getName() : item.getString("groupName"))
                    .append(item.optString("count"));
        }
        return names.toString().replaceAll("\\.\\w+", "").trim();
    }

    @Test
    public void scanAnswersTheMediaOfTheTypeInOrder() throws Exception {
        assertEquals("g v 9 8 7 6 5 4 3 2 1 0", names(call("scan", "{}")));
        JSONObject answer = call("scan", "{type:'image',sort:{order:'asc'}}");
        assertEquals("0 1 2 3 4 5 6 7 8 9 g", names(answer));
        JSONObject first = answer.getJSONArray("list").getJSONObject(0);
        assertEquals("image/jpeg 1 1700000000000", first.get("mimeType") + " " + first.get("size") + " " + first.get("time"));
        assertEquals("v", names(call("scan", "{type:'video'}")));
    }

    @Test
    public void scanGroupsAnswersTheFolders() throws Exception {
        assertEquals("Shots2 Camera10", names(call("scanGroups", "{}")));
        assertEquals("Shots1", names(call("scanGroups", "{type:'video'}")));
    }

    @Test
    public void scanByGroupIdAnswersPages() throws Exception {
        String group = "{groupId:'" + camera + "',pageSize:4,";
        assertEquals("0 1 2 3", names(call("scanByGroupId", group + "sort:{order:'asc'}}")));
        JSONObject last = call("scanByGroupId", group + "page:2,sort:{order:'asc'}}");
        assertEquals("8 9 2", names(last) + " " + last.getInt("total"));
        assertEquals(0, call("scanByGroupId", group + "page:3}").getInt("total"));
        assertEquals("9 8 7 6", names(call("scanByGroupId", group + "page:0}")));
    }

    private void tapCheck(ViewGroup grid, int item) throws Exception {
        ((ViewGroup) grid.getChildAt(item)).getChildAt(1).performClick();
        ApiCloudHostExample.run(100);
    }

    @Test
    public void openGroupShowsTheGridAndAnswersSelections() throws Exception {
        call("openGroup", "{groupId:'" + camera + "',rect:{w:400,h:600}}");
        assertEquals("show", answers.get(0).getString("eventType"));
        ViewGroup grid = (ViewGroup) module.groupView.getChildAt(0);
        tapCheck(grid, 0);
        tapCheck(grid, 0);
        assertEquals("select " + camera + " 9.jpg", event(1));
        assertEquals("cancel " + camera + " 9.jpg", event(2));
        for (int i = 0; i < 10; i++) {
            tapCheck(grid, i);
        }
        assertEquals(12, answers.size());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("most 9"));
        call("changeGroup", "{groupId:'" + shots + "'}");
        assertEquals("change " + shots, answers.get(0).getString("eventType") + " " + answers.get(0).getString("groupId"));
        assertEquals(2, grid.getChildCount());
        module.groupView.mediasCallback(Long.parseLong(camera), 1, new ArrayList<Media>()); // a late page of the old folder
        ApiCloudHostExample.run(100);
        assertEquals(2, grid.getChildCount());
        call("closeGroup", "{}");
        assertEquals(0, webView.getWindow().getChildCount());
    }

    private String event(int i) throws Exception {
        JSONObject answer = answers.get(i);
        return answer.getString("eventType") + " " + answer.getString("groupId") + " "
                + new File(answer.getJSONObject("target").getString("path")).getName();
    }

    @Test
    public void groupMisuseIsAnswered() throws Exception {
        assertEquals("no openGroup", call("changeGroup", "{groupId:'1'}").getString("msg"));
        assertEquals("no openGroup", call("closeGroup", "{}").getString("msg"));
        call("openGroup", "{}");
        assertEquals("openGroup already", call("openGroup", "{}").getString("msg"));
        assertEquals("need groupId", call("changeGroup", "{}").getString("msg"));
        assertEquals("need groupId", call("scanByGroupId", "{}").getString("msg"));
    }

    @Test
    public void openReturnsTheChoiceAndLogsItsPaths() throws Exception {
        call("open", "{max:2,type:'image',alert:{content:'at most *'}}");
        ShadowActivity host = shadowOf(webView.getActivity());
        ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
        SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class, started.intent).setup().get();
        ApiCloudHostExample.run(500);
        for (int i = 0; i < 3; i++) {
            tapCheck(selector.list, i);
        }
        assertEquals("at most 2", ShadowToast.getTextOfLatestToast());
        selector.submit.performClick();
        host.receiveResult(started.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("debuglog");
        assertEquals("getMedia url - " + tmp.getRoot() + "/Shots/g.gif", logs.get(0).msg);
        assertEquals("getMedia url - " + tmp.getRoot() + "/Camera/9.jpg", logs.get(1).msg);
        JSONObject answer = answers.get(answers.size() - 1);
        assertTrue(answer.getBoolean("status"));
        assertEquals("g 9", names(answer));
    }

    @Test
    public void getVideoDurationAnswersSeconds() throws Exception {
        assertEquals(2, call("getVideoDuration", "{path:'" + tmp.getRoot() + "/Shots/v.mp4'}").getInt("duration"));
        assertEquals(0, call("getVideoDuration", "{path:'/no/such.mp4'}").getInt("duration"));
    }

    @Test
    public void setLanguageSwitchesTheLocale() throws Exception {
        call("setLanguage", "{language:'zh-Hant'}");
        call("setLanguage", "{language:''}");
        assertEquals(Locale.TAIWAN, webView.getActivity().getResources().getConfiguration().getLocales().get(0));
        call("setLanguage", "{language:'en'}");
        assertEquals(Locale.ENGLISH, webView.getActivity().getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void requestPermissionAsksForMediaReading() throws Exception {
        call("requestPermission", "{}");
        assertEquals("[android.permission.READ_MEDIA_VIDEO, android.permission.READ_MEDIA_IMAGES]", Arrays.toString(
                shadowOf(webView.getActivity()).getLastRequestedPermission().requestedPermissions));
    }
}
