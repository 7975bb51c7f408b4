// Stand-in for APICloud selector's MediaCallback: MediaManager's answers, on the UI thread.
package net.apicloud.selector.data;

import java.util.List;

public interface MediaCallback {
    void mediaFolderCallback(List<MediaFolder> mediaFolders);

    void mediasCallback(long mediaFolderId, int currentPage, List<Media> medias);
}
