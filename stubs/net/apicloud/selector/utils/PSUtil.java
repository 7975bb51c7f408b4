// Stand-in for APICloud selector's PSUtil: marking the grid's media with their choice numbers.
package net.apicloud.selector.utils;

import android.net.Uri;

import net.apicloud.selector.data.Media;
import net.apicloud.selector.data.MediaFolder;
import net.apicloud.selector.uis.adapters.MediaAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PSUtil {

    /** The folder's media, each marked with its choice number (0 when not chosen). */
    public static List<Media> generateNewList(MediaFolder folder, Map<Uri, Integer> choseMedias) {
        List<Media> list = new ArrayList<>(folder.getMedias());
        mark(list, choseMedias);
        return list;
    }

    public static void chooseItem(MediaAdapter adapter, Map<Uri, Integer> choseMedias, List<Media> choseMediaList,
                                  int position, int index) {
        Media media = adapter.getItems().get(position);
        media.chooseIndex = index;
        choseMedias.put(media.getUri(), index);
        choseMediaList.add(media);
        adapter.notifyItemChanged(position);
    }

    /** Takes the item out of the choice; those chosen after it move up a number. */
    public static void cancelItem(MediaAdapter adapter, Map<Uri, Integer> choseMedias, List<Media> choseMediaList,
                                  int position) {
        Uri uri = adapter.getItems().get(position).getUri();
        choseMedias.clear();
        for (int i = choseMediaList.size() - 1; i >= 0; i--) {
            if (choseMediaList.get(i).getUri().equals(uri)) {
                choseMediaList.remove(i);
            }
        }
        for (int i = 0; i < choseMediaList.size(); i++) {
            choseMedias.put(choseMediaList.get(i).getUri(), i + 1);
        }
        mark(adapter.getItems(), choseMedias);
        adapter.notifyDataSetChanged();
    }

    private static void mark(List<Media> list, Map<Uri, Integer> choseMedias) {
        for (Media media : list) {
            Integer index = choseMedias.get(media.getUri());
            media.chooseIndex = index == null ? 0 : index;
        }
    }
}
