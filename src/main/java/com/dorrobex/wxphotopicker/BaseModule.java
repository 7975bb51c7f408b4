package com.dorrobex.wxphotopicker;

import com.dorrobex.wxphotopicker.Utils.MouleUtil;
import com.dorrobex.wxphotopicker.loader.Image;
import com.dorrobex.wxphotopicker.loader.ImageModel;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.apicloud.selector.data.Media;
import net.apicloud.selector.data.MediaFolder;
import net.apicloud.selector.data.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseModule extends UZModule {

    public BaseModule(UZWebView webView) {
        super(webView);
    }

    /** The type (all, image, video) that ImageModel's scans take. */
    public void setType(String type) {
        ImageModel.type = type;
    }

    public void scanCallback(ArrayList<Image> images, UZModuleContext moduleContext) {
        JSONArray list = new JSONArray();
        for (Image image : images) {
            list.put(item(image.getPath(), image.getMimeType(), image.getSize(), image.getTime()));
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("list", list);
        MouleUtil.succes(moduleContext, param, false);
    }

    public void groudScanCallback(List<MediaFolder> mediaFolders, UZModuleContext moduleContext) {
        JSONArray list = new JSONArray();
        for (MediaFolder folder : mediaFolders) {
            JSONObject group = new JSONObject();
            try {
                group.put("groupId", String.valueOf(folder.getBucketId()));
                group.put("groupName", folder.getName());
                group.put("count", folder.getCount());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.put(group);
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("list", list);
        MouleUtil.succes(moduleContext, param, false);
    }

    public void parAddList(HashMap<String, Object> param, List<Media> medias) {
        JSONArray list = new JSONArray();
        for (Media media : medias) {
            list.put(item(media.getPath(), media.getMimeType(), media.getSize(), media.getDateTaken()));
        }
        param.put("list", list);
    }

    public MediaType parseMediaType(String type, MediaType scanType) {
        if ("image".equals(type)) {
            return MediaType.IMAGE;
        }
        if ("video".equals(type)) {
            return MediaType.VIDEO;
        }
        return scanType;
    }

    /** One media item as answered: path, mimeType, size (bytes), time (ms). */
    private static JSONObject item(String path, String mimeType, long size, long time) {
        JSONObject item = new JSONObject();
        try {
            item.put("path", path);
            item.put("mimeType", mimeType);
            item.put("size", size);
            item.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
