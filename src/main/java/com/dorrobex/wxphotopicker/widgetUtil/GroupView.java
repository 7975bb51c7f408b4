/*
 * Embeds a four-column media grid that shows one device media folder at a time and reports user
 * actions back through the module context. Construction builds the grid and posts a folder scan.
 * The folder callback stores all folders and opens the one whose bucket id matches the requested
 * group id, or else the first one. The media callback caches each loaded page in its folder and
 * redraws the grid when that folder is current. Scrolling to the last cell requests the next page,
 * guarded by isLoading, and taps toggle selection up to params.chooseSize, with every show,
 * change, select and cancel sent as an event.
 */
package com.dorrobex.wxphotopicker.widgetUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrobex.wxphotopicker.Utils.MouleUtil;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.apicloud.selector.R;
import net.apicloud.selector.SelectorHelper;
import net.apicloud.selector.data.Media;
import net.apicloud.selector.data.MediaCallback;
import net.apicloud.selector.data.MediaFolder;
import net.apicloud.selector.data.MediaManager;
import net.apicloud.selector.data.MediaType;
import net.apicloud.selector.data.SelectorParams;
import net.apicloud.selector.uis.adapters.MediaAdapter;
import net.apicloud.selector.uis.widgets.GridDivider;
import net.apicloud.selector.uis.widgets.MediaView;
import net.apicloud.selector.utils.AnimUtil;
import net.apicloud.selector.utils.PSUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupView extends RelativeLayout implements MediaCallback, MediaView.OnMediaViewClickListener {

    private SelectorParams params;
    private Activity activity;
    private List<MediaFolder> folders;
    private MediaAdapter adapter;

    private MediaFolder currMediafloder;

    /**
     * Chosen media are keyed by Uri, and generateNewList receives this map whenever a folder's
     * list is rebuilt, so choices carry over between folders and pages.
     */
    private Map<Uri, Integer> choseMedias;
    /**
     * Kept in step with choseMedias by itemSelect and compared with params.chooseSize to enforce
     * the limit.
     */
    private int choseCount = 0;
    private ArrayList<Media> choseMediaList;

    private RecyclerView mediaList;

    /**
     * True while a page request is pending, so repeated scroll events at the bottom don't fire
     * duplicate loads; it is cleared by mediasCallback and by initMediaFolder.
     */
    private boolean isLoading = false;

    private UZModuleContext uzModuleContext;

    private String groupId;

    public GroupView(Context context, SelectorParams params, String groupId, UZModuleContext moduleContext) {
        super(context);
        // The context must be an Activity, because any other Context type fails this cast.
        activity = (Activity) context;
        this.params = params;
        uzModuleContext = moduleContext;

        this.groupId = groupId;

        initParams();
        initView();
    }

    private void initParams() {
        // With no params given, falls back to nine items, all media types and the default style.
        if (params == null) {
            params = new SelectorParams();
            params.chooseSize = 9;
            params.mediaType = MediaType.ALL;
            params.style = R.style.PS_Default;
        }
    }

    private void initView() {
        mediaList = new RecyclerView(activity);
        mediaList.setBackgroundColor(Color.BLACK);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mediaList, lp);

        mediaList.setLayoutManager(new GridLayoutManager(activity, 4));
        adapter = new MediaAdapter(activity, new ArrayList<Media>());
        adapter.setChooseSize(params.chooseSize);
        adapter.setOnMediaViewClickListener(this);
        AnimUtil.removeChangeAnim(mediaList);
        mediaList.setAdapter(adapter);
        mediaList.addItemDecoration(new GridDivider(activity.getResources().getDimensionPixelSize(R.dimen.dp_2)));
        mediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // GridLayoutManager extends LinearLayoutManager, so this cast holds after the
                    // instanceof check.
                    LinearLayoutManager gLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastPosition = gLayoutManager.findLastVisibleItemPosition();

                    // load the next page once the last item becomes visible
                    if (lastPosition == gLayoutManager.getItemCount() - 1) {
                        // A non-null folders means mediaFolderCallback has run and has already set
                        // currMediafloder. getPage holds the next page to fetch, which
                        // mediasCallback advances.
                        if (!isLoading && folders != null && currMediafloder.hasMore()) {
                            isLoading = true;
                            MediaManager.loadMedia(activity, currMediafloder.getBucketId(), currMediafloder.getPage(), params, GroupView.this);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                switch (scrollState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LinearLayoutManager layoutManager = (LinearLayoutManager)view.getLayoutManager();
                        if (layoutManager == null) {
                            return;
                        }
                        int position = layoutManager.findFirstVisibleItemPosition();
                        if (position < 0) {
                            return;
                        }
                        if (adapter.getItems().size() > position) {
                            adapter.getItems().get(position).getDateTaken();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        choseMedias = new HashMap<>();
        choseMediaList = new ArrayList<>();

        // Posted so the folder scan and the "show" event run from the view's message queue after
        // construction returns; the -1 makes the event carry no groupId.
        mediaList.post(new Runnable() {
            @Override
            public void run() {
                MediaManager.loadFolder(activity, params.mediaType, GroupView.this);
                apiCallBack("show", -1, null);
            }
        });
    }

    private void initMediaFolder(MediaFolder mediaFolder) {
        // Switching folders clears any pending-load flag so the new folder can start paging at
        // once.
        isLoading = false;
        currMediafloder = mediaFolder;

        // An empty folder has never been loaded, so its first page is requested. Otherwise the
        // cached pages are shown straight away, with chosen marks applied from choseMedias.
        if (mediaFolder.getMedias().size() == 0) {
            MediaManager.loadMedia(activity, mediaFolder.getBucketId(), mediaFolder.getPage(), params, this);
        } else {
            List<Media> list = PSUtil.generateNewList(mediaFolder, choseMedias);
            adapter.setData(adapter.getItems(), list, true);
        }
    }

    public boolean changeFolder(String groupId) {
        for (MediaFolder folder : folders) {
            // Bucket ids are compared as strings, so groupId "123" matches bucket 123. When
            // nothing matches, the method returns false and sends no event.
            if (TextUtils.equals(groupId, String.valueOf(folder.getBucketId()))) {
                initMediaFolder(folder);
                apiCallBack("change", folder.getBucketId(), null);

                return true;
            }
        }

        return false;
    }

    @Override
    public void mediaFolderCallback(List<MediaFolder> folders) {
        Log.i("asher", "mediaFolderCallback -- " + (folders == null ? 0 : folders.size()));

        // With no folders, the folders field stays null and nothing is shown, and the scroll
        // listener's null check then blocks paging.
        if (folders == null || folders.size() == 0) {
            return;
        }
        this.folders = folders;

        for (MediaFolder folder : folders) {
            if (TextUtils.equals(groupId, String.valueOf(folder.getBucketId()))) {
                initMediaFolder(folder);
                return;
            }
        }
        initMediaFolder(folders.get(0));
    }

    @Override
    public void mediasCallback(long bucketId, int page, List<Media> medias) {
        Log.i("asher", "mediasCallback -- " + (medias == null ? 0 : medias.size()));

        // Cleared before the null check so that a failed load doesn't lock paging.
        isLoading = false;

        if (medias == null)
            return;
        MediaFolder floder = null;
        for (MediaFolder folder : folders) {
            if (folder.getBucketId() != bucketId)
                continue;
            // A page-0 result replaces the cached list instead of appending. The page then becomes
            // page + 1, so a page-0 result sets 1, which the next scroll request asks for.
            if (folder.getPage() == 0)
                folder.getMedias().clear();
            folder.setPage(page + 1);
            folder.getMedias().addAll(medias);
            floder = folder;
            break;
        }

        // Pages for a folder that is no longer current are cached but not drawn.
        if (floder != null && floder == currMediafloder) {
            List<Media> list = PSUtil.generateNewList(floder, choseMedias);
            adapter.setData(adapter.getItems(), list, true);
        }
    }

    @Override
    public void onMediaViewClicked(View media, int type, Media item, int position) {
        // Only type 2 toggles selection, and type 1 is ignored.
        switch (type) {
            case 1:
                break;
            case 2:
                itemSelect(item, position);
                break;
        }
    }

    private void selectCallback(Media item, String eventType) {
        JSONObject target = new JSONObject();
        try {
            // GIFs report their path under "gifImagePath", while videos and all other media use
            // "path".
            if (MediaType.isGif(item.getMimeType())) {
                target.put("gifImagePath", item.getPath());
            } else if (MediaType.isVideo(item.getMimeType())) {
                target.put("path", item.getPath());
            } else {
                target.put("path", item.getPath());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event's groupId is the bucket id of the current folder.
        apiCallBack(eventType, currMediafloder.getBucketId(), target);
    }

    private boolean itemSelect(Media item, int position) {
        boolean isCancel = false;
        if (isItemChose(item)) {
            isCancel = true;
        }

        if (!isCancel) {
            // At the limit the tap is refused with a toast and false is returned, and no event is
            // sent.
            if (choseCount >= params.chooseSize) {
                Toast.makeText(activity, SelectorHelper.textEngine.alreadyMaxCount(activity, params.chooseSize), Toast.LENGTH_SHORT).show();
                return false;
            }
            // The event is sent before the selection state changes. ++choseCount passes the new
            // count, so with 2 items chosen the new item gets 3.
            selectCallback(item, "select");
            PSUtil.chooseItem(adapter, choseMedias, choseMediaList, position, ++choseCount);
        } else {
            selectCallback(item, "cancel");
            PSUtil.cancelItem(adapter, choseMedias, choseMediaList, position);
            // Decremented after cancelItem, so cancelItem sees the count from before the removal.
            --choseCount;
        }
        return true;
    }

    public boolean isItemChose(Media item) {
        return choseMedias.containsKey(item.getUri());
    }

    public void apiCallBack(String eventType, long groupId, JSONObject target) {
        // Without a module context, events are dropped silently.
        if (uzModuleContext == null) {
            return;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("eventType", eventType);
        // A value of -1 marks an event with no group, so the groupId key is omitted; real ids are
        // sent as strings.
        if (groupId != -1) {
            hashMap.put("groupId", String.valueOf(groupId));
        }
        if (target != null) {
            hashMap.put("target", target);
        }
        MouleUtil.succes(uzModuleContext, hashMap, false);
    }
}
