/*
 * Fills a store's byte total, file count and access-time map from the files already in its
 * directory, using each file's last-modified time as its last use. The counters are set only if
 * the directory could be listed.
 */
package cn.com.fennevik.util;

import java.io.File;

class StoreLoader implements Runnable {
    final FileCache.LruFileStore store;

    StoreLoader(FileCache.LruFileStore store) {
        this.store = store;
    }


    @Override
    public void run() {
        int fileCount = 0;
        int totalSize = 0;
        File dirFile = store.directory;
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (File file : files) {
                totalSize += store.sizeOf(file);
                fileCount++;
                store.entryTimes.put(file, file.lastModified());
            }
            store.totalSize.set(totalSize);
            store.fileCount.set(fileCount);
        }


    }
}
