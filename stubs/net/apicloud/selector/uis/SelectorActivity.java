// Stand-in for APICloud selector's selector screen: a grid of the device's media (MediaManager) in which the user
// chooses up to the choose size (check marks) and confirms; the chosen media go back in the result Intent.
package net.apicloud.selector.uis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.apicloud.selector.R;
import net.apicloud.selector.SelectorHelper;
import net.apicloud.selector.data.Media;
import net.apicloud.selector.data.MediaCallback;
import net.apicloud.selector.data.MediaFolder;
import net.apicloud.selector.data.MediaManager;
import net.apicloud.selector.data.SelectorParams;
import net.apicloud.selector.uis.adapters.MediaAdapter;
import net.apicloud.selector.uis.widgets.GridDivider;
import net.apicloud.selector.uis.widgets.MediaView;
import net.apicloud.selector.utils.AnimUtil;
import net.apicloud.selector.utils.PSUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectorActivity extends Activity implements MediaCallback, MediaView.OnMediaViewClickListener {
    public RecyclerView list;
    public TextView submit;
    private CheckBox original;
    private SelectorParams params;
    private MediaAdapter adapter;
    private final Map<Uri, Integer> choseMedias = new HashMap<>();
    private final ArrayList<Media> choseMediaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        params = (SelectorParams) getIntent().getSerializableExtra(SelectorHelper.PARAMS);
        setTheme(params.style);
        super.onCreate(savedInstanceState);
        SelectorHelper.StyleEngine style = SelectorHelper.styleEngine;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(style.bg);
        TextView back = new TextView(this);
        back.setText("\u00d7");
        back.setTextSize(24);
        back.setTextColor(style.textColor);
        back.setBackgroundColor(style.navBg);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.addItemDecoration(new GridDivider(getResources().getDimensionPixelSize(R.dimen.dp_2)));
        AnimUtil.removeChangeAnim(list);
        adapter = new MediaAdapter(this, new ArrayList<Media>());
        adapter.setChooseSize(params.chooseSize);
        adapter.setOnMediaViewClickListener(this);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bottom = new LinearLayout(this);
        bottom.setBackgroundColor(style.bottomBg);
        original = new CheckBox(this);
        original.setText("Original");
        original.setTextColor(style.textColor);
        original.setVisibility(style.showOriginal ? View.VISIBLE : View.INVISIBLE);
        bottom.addView(original, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        submit = new TextView(this);
        submit.setTextColor(style.textColor);
        submit.setBackgroundColor(style.submitBg);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(SelectorHelper.MEDIAS, choseMediaList)
                        .putExtra(SelectorHelper.ORIGINAL, original.isChecked()));
                finish();
            }
        });
        bottom.addView(submit);
        root.addView(bottom);
        setContentView(root);
        updateSubmit();
        MediaManager.loadMedia(this, -1, 0, Integer.MAX_VALUE, params.mediaType, true, this);
    }

    private void updateSubmit() {
        submit.setText(SelectorHelper.textEngine.submitText + "(" + choseMediaList.size() + "/" + params.chooseSize + ")");
        submit.setEnabled(!choseMediaList.isEmpty());
    }

    @Override
    public void mediaFolderCallback(List<MediaFolder> mediaFolders) {
    }

    @Override
    public void mediasCallback(long mediaFolderId, int currentPage, List<Media> medias) {
        adapter.setData(adapter.getItems(), medias, true);
    }

    @Override
    public void onMediaViewClicked(View media, int type, Media item, int position) {
        if (type != 2) {
            return;
        }
        if (choseMedias.containsKey(item.getUri())) {
            PSUtil.cancelItem(adapter, choseMedias, choseMediaList, position);
        } else if (choseMediaList.size() >= params.chooseSize) {
            Toast.makeText(this, SelectorHelper.textEngine.alreadyMaxCount(this, params.chooseSize), Toast.LENGTH_SHORT).show();
        } else {
            PSUtil.chooseItem(adapter, choseMedias, choseMediaList, position, choseMediaList.size() + 1);
        }
        updateSubmit();
    }
}
