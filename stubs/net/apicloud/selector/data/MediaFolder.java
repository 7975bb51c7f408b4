// Stand-in for APICloud selector's MediaFolder: one folder (bucket) of the device's media and the pages loaded of it.
package net.apicloud.selector.data;

import java.util.ArrayList;
import java.util.List;

public class MediaFolder {
    private final long bucketId;
    private final String name;
    int count;
    private int page;
    private final List<Media> medias = new ArrayList<>();

    public MediaFolder(long bucketId, String name) {
        this.bucketId = bucketId;
        this.name = name;
    }

    public long getBucketId() {
        return bucketId;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<Media> getMedias() {
        return medias;
    }

    public boolean hasMore() {
        return medias.size() < count;
    }
}
