// Stand-in for the APICloud engine's UZCoreUtil (a host program, not rebuilt): recursive delete.
package com.uzmap.pkg.uzcore;

import java.io.File;

public class UZCoreUtil {

    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
