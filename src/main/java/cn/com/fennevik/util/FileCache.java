/*
 * Stores string, JSON, byte and serialized values as files in one directory, with one file per
 * key. When a file-count or byte limit would be passed, the files used least recently are deleted
 * first. Each put removes the key's old file, writes the new one, then passes it to the inner
 * store, which updates the shared byte total, file count and access-time map and evicts as needed.
 * Reads refresh a file's access time before reading it. Values put with an expiry start with a
 * text header holding the write time and lifetime; reads check and strip it, and delete the key
 * once it has expired.
 */
package cn.com.fennevik.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件缓存
 *
 */
public class FileCache {

    /**
     * Holds the directory, both limits and the bookkeeping that every put, read and removal goes
     * through.
     */
    private LruFileStore store;

    /**
     * 文件缓存构造函数
     *
     * @param directory    缓存文件目录
     * @param size         缓存大小
     * @param expiredCount 缓存件数
     */
    public FileCache(File directory, long size, int expiredCount) {
        // The directory and any missing parents are created; if that fails, construction stops
        // with an unchecked exception.
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                throw new RuntimeException("can't make dirs in "
                        + directory.getAbsolutePath());
            }
        }

        // size is the byte limit and expiredCount the file-count limit; the store starts counting
        // existing files on its own thread.
        store = new LruFileStore(directory, size, expiredCount);
    }

    /**
     * 存入字符串
     *
     * @param key   标识key
     * @param value 字符串值
     */
    public void putString(String key, String value) {
        // A value already stored under the key is removed first, so its size and count are dropped.
        store.removeKey(key);
        // The file name comes only from the key's hash code, so all value types share one set of
        // keys.
        File file = store.fileFor(key);
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // FileWriter uses the platform default charset, and getString reads with FileReader,
            // so both sides decode the same way.
            fileWriter = new FileWriter(file);
            bufferedWriter = new BufferedWriter(fileWriter, 1024);
            bufferedWriter.write(value);
        } catch (IOException e) {
            // A failed write is only printed; the finally block still runs admit.
            e.printStackTrace();
        } finally {
            closeQuietly(bufferedWriter);
            closeQuietly(fileWriter);
            // admit runs after the writer is closed, so the size it records is the final file
            // length, whatever was written.
            store.admit(file);
        }

    }

    /**
     * 存入字符串，并设置过期时间
     *
     * @param key                标识key
     * @param cacheTimeInSeconds 缓存时间，时间单位是秒
     * @param value              字符串值
     */
    public void putStringWithExpiry(String key, String value, int cacheTimeInSeconds) {
        // The header is the current 13-digit millisecond time, '-', the lifetime, then a space; a
        // 60-second lifetime gives a header ending in '-60 '.
        putString(key, ExpiryCodec.prefixHeader(cacheTimeInSeconds, value));
    }

    /**
     * 読み出し文字列
     *
     * @param key 标识key
     * @return String 文字列値
     */
    public String getString(String key) {
        // Stays null when the key has no file, reading fails or the value has expired.
        String result = null;
        // Reading counts as use: the access time of an existing file is refreshed; a missing key
        // gets no entry.
        File file = store.touchFile(key);
        if (file.exists()) {
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                char[] buffer = new char[1024];
                int length;
                // Blocks are appended in order, so the full text, header included, is in sum
                // before any check.
                String sum = "";
                // Read in blocks of characters, so line breaks stay in the value.
                while ((length = bufferedReader.read(buffer)) != -1) {
                    sum += new String(buffer, 0, length);
                }
                // Text with no valid header never counts as expired.
                boolean hsaExpired = ExpiryCodec.isExpired(sum);
                if (!hsaExpired) {
                    // Values stored without a header come back exactly as written.
                    result = ExpiryCodec.stripHeader(sum);
                } else {
                    // The expired file is deleted and its bookkeeping dropped, and null is
                    // returned.
                    remove(key);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(bufferedReader);
                closeQuietly(fileReader);
            }
        }
        return result;
    }

    /**
     * 存入json数据
     *
     * @param key    标识key
     * @param object json数据
     */
    public void putJsonObject(String key, JSONObject object) {
        putString(key, object.toString());
    }

    /**
     * 存入json数据,并设置过期时间
     *
     * @param key                标识key
     * @param cacheTimeInSeconds 缓存时间，时间单位是秒
     * @param object             json数据
     */
    public void putJsonObjectWithExpiry(String key, JSONObject object, int cacheTimeInSeconds) {
        putStringWithExpiry(key, object.toString(), cacheTimeInSeconds);
    }

    /**
     * 读取json
     *
     * @param key 标识key
     * @return JSONObject json数据
     */
    public JSONObject getJsonObject(String key) {
        // A missing or expired key gives null here; any exception from parsing is caught, so the
        // result is then null.
        String json = getString(key);
        JSONObject jsonOb = null;
        try {
            jsonOb = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonOb;
    }

    /**
     * 存入数组json数据
     *
     * @param key   标识key
     * @param array json数据
     */
    public void putJsonArray(String key, JSONArray array) {
        putString(key, array.toString());
    }

    /**
     * 存入数组json数据,并设置过期时间
     *
     * @param key                标识key
     * @param cacheTimeInSeconds 缓存时间，时间单位是秒
     * @param array              json数据
     */
    public void putJsonArrayWithExpiry(String key, JSONArray array, int cacheTimeInSeconds) {
        putStringWithExpiry(key, array.toString(), cacheTimeInSeconds);
    }

    /**
     * 读取数组json
     *
     * @param key 标识key
     * @return JSONArray json数据
     */
    public JSONArray getJsonArray(String key) {
        String json = getString(key);
        JSONArray jsonA = null;
        try {
            jsonA = new JSONArray(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonA;
    }

    /**
     * 存入字节数据
     *
     * @param key   标识key
     * @param bytes 字节数据
     */
    public void putBytes(String key, byte[] bytes) {
        // The old file for the key is deleted and its size and count dropped before the new bytes
        // replace it.
        store.removeKey(key);
        File file = store.fileFor(key);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outputStream);
            // The file is counted as the newest entry even if the write threw part way.
            store.admit(file);
        }
    }

    /**
     * 存入字节数据,并设置过期时间
     *
     * @param key                标识key
     * @param cacheTimeInSeconds 缓存时间，时间单位是秒
     * @param bytes              字节数据
     */
    public void putBytesWithExpiry(String key, byte[] bytes, int cacheTimeInSeconds) {
        // The header bytes are the same text as for strings, placed in front of the raw bytes.
        putBytes(key, ExpiryCodec.prefixHeader(cacheTimeInSeconds, bytes));
    }

    /**
     * 读取字节数据
     *
     * @param key 标识key
     * @return byte[] 字节数据
     */
    public byte[] getBytes(String key) {
        byte bytes[] = null;
        RandomAccessFile accessFile = null;
        try {
            // An existing file gets its access time refreshed before it is read.
            File access = store.touchFile(key);
            if (!access.exists()) {
                return null;
            }
            accessFile = new RandomAccessFile(access, "r");
            // The file length is cast to int for the array size.
            byte content[] = new byte[(int) accessFile.length()];
            accessFile.read(content);
            // 过了有效时间 内容就不返回了
            boolean hsaExpired = ExpiryCodec.isExpired(content);
            if (!hsaExpired) {
                // Bytes with no valid header are returned as stored.
                bytes = ExpiryCodec.stripHeader(content);
            } else {
                remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null rather than part of the content.
            return null;
        } finally {
            closeQuietly(accessFile);
        }
        return bytes;
    }

    /**
     * 存入序列化对象
     *
     * @param key          标识key
     * @param serializable 序列化对象
     */
    public void putSerializable(String key, Serializable serializable) {
        // -1 marks no expiry, so the serialized bytes are stored with no header.
        putSerializableWithExpiry(key, serializable, -1);
    }

    /**
     * 存入序列化对象,并设置过期时间
     *
     * @param key                标识key
     * @param cacheTimeInSeconds 缓存时间，时间单位是秒
     * @param serializable       序列化对象
     */
    public void putSerializableWithExpiry(String key, Serializable serializable, int cacheTimeInSeconds) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // The whole object is serialized into memory first, so the cache file is not touched
            // if writeObject throws.
            oos.writeObject(serializable);
            byte data[] = baos.toByteArray();
            if (cacheTimeInSeconds != -1) {// 传入-1 后面不需加时间头一般没有
                putBytesWithExpiry(key, data, cacheTimeInSeconds);// 带时间头的
            } else {
                putBytes(key, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(oos);
            closeQuietly(baos);
        }
    }

    /**
     * 读取序列化对象
     *
     * @param key 标识key
     * @return Object 序列化对象
     */
    public Object getSerializable(String key) {
        Object object = null;
        // getBytes already strips any expiry header and returns null for a missing or expired key.
        byte[] data = getBytes(key);
        if (data != null) {
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            try {
                bais = new ByteArrayInputStream(data);
                ois = new ObjectInputStream(bais);
                object = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } finally {
                closeQuietly(bais);
                closeQuietly(ois);
            }
        }
        return object;
    }


    /**
     * Closes a Reader, Writer, RandomAccessFile, OutputStream or InputStream, flushing writers and
     * output streams first; null and objects of other types are ignored, and close errors are only
     * printed.
     */
    private void closeQuietly(Object steam) {
        if (steam != null) {
            if (steam instanceof Reader) {
                try {
                    ((Reader) steam).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (steam instanceof Writer) {
                try {
                    ((Writer) steam).flush();
                    ((Writer) steam).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (steam instanceof RandomAccessFile) {
                try {
                    ((RandomAccessFile) steam).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (steam instanceof OutputStream) {
                try {
                    ((OutputStream) steam).flush();
                    ((OutputStream) steam).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (steam instanceof InputStream) {
                try {
                    ((InputStream) steam).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * 读取文件的方法
     *
     * @param key 标识key
     * @return File 文件
     */
    public File getFile(String key) {
        // Unlike the get methods, this neither refreshes the access time nor checks expiry.
        File file = store.fileFor(key);
        if (!file.exists()) {
            return null;
        } else {
            return file;
        }
    }

    /**
     * Returns whether the file was deleted; the totals drop only if the store was tracking that
     * file.
     */
    public boolean remove(String key) {
        return store.removeKey(key);
    }

    /**
     * 清空缓存文件方法
     */
    public void clear() {
        // Deletes each entry listed in the directory.
        store.clearAll();
    }


    /**
     * Keeps the last-use time of each cached file plus running totals of bytes and files, and
     * deletes the least recently used file when a limit would be passed. The map is synchronized
     * and the totals atomic because the loader thread and callers may change them concurrently.
     */
    class LruFileStore {
        private final long maxSize;
        private final int maxCount;
        /**
         * Not private, because StoreLoader lists this directory.
         */
        protected File directory;

        // 文件实体跟最终更新时间
        final Map<File, Long> entryTimes = Collections
                .synchronizedMap(new HashMap<File, Long>());
        /**
         * Set by StoreLoader, raised by admit, lowered by eviction and removeKey, and reset by
         * clearAll.
         */
        final AtomicLong totalSize;
        /**
         * Kept in step with the map by the same methods that change totalSize.
         */
        final AtomicInteger fileCount;

        /**
         * @param directory 文件缓存目录
         * @param size      请指定文件缓存的最大大小(bytes).
         * @param count     文件缓存最大个数
         */
        private LruFileStore(File directory, long size, int count) {
            this.directory = directory;
            this.maxSize = size;
            this.maxCount = count;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            init();
        }

        private void init() {
            // The constructor returns before the directory is counted; when the thread ends, its
            // results overwrite both counters.
            new Thread(new StoreLoader(this)).start();
        }

        // Checks if adding a value with the specified size will exceed the max
        // cache size and removes
        // the oldest items until the free space required is available.
        private void admit(File f) {
            int count = fileCount.get();
            // Room is made by count first: with maxCount 3 and 3 files counted, one oldest file is
            // evicted and the count drops to 2 before the new file is added.
            while (count + 1 > maxCount) {
                long removedSize = evictOldest();
                totalSize.addAndGet(-removedSize);
                count = fileCount.addAndGet(-1);
            }
            fileCount.addAndGet(1);
            // Measured after writing, so the size includes any expiry header.
            long valueSize = sizeOf(f);
            long currentSize;
            long removedSize;
            // Evict until the new file fits: with maxSize 100, total 80 and a 30-byte file, old
            // entries go until the total is at most 70. A file larger than maxSize stays alone.
            for (currentSize = totalSize.get(); (currentSize + valueSize) > maxSize && !entryTimes.isEmpty(); currentSize = totalSize
                    .addAndGet(-removedSize)) {
                removedSize = evictOldest();
            }
            totalSize.addAndGet(valueSize);
            Long currentTime = System.currentTimeMillis();
            // The file's modification time matches the map entry, so StoreLoader, which reads
            // lastModified, rebuilds the same order on the next start.
            f.setLastModified(currentTime);
            entryTimes.put(f, currentTime);
        }

        // Refreshes the cached entry to indicate which entries have been most
        // recently accessed.
        private File touchFile(String key) {
            // The caller's exists check decides what happens for a missing key.
            File f = fileFor(key);
            if (!f.exists()) {
                return f;
            }
            Long currentTime = System.currentTimeMillis();
            f.setLastModified(currentTime);
            entryTimes.put(f, currentTime);
            return f;
        }

        // Gets a file for a key.
        private File fileFor(String key) {
            // The decimal hash code can carry a minus sign, as in '-1234'; keys with equal hash
            // codes share one file.
            String cacheName = key.hashCode() + "";
            return new File(directory, cacheName);
        }


        private boolean removeKey(String key) {
            File f = fileFor(key);
            // The size is read before deleting, since a deleted file reports length 0.
            long size = sizeOf(f);
            boolean deleted = f.delete();
            // Totals change only when the file was deleted and was in the map, so a file
            // StoreLoader has not yet recorded is deleted without changing the counters.
            if (deleted && entryTimes.remove(f) != null) {
                totalSize.addAndGet(-size);
                fileCount.addAndGet(-1);
            }
            return deleted;
        }


        private void clearAll() {
            // The counters and map are reset before the files are deleted.
            entryTimes.clear();
            totalSize.set(0);
            fileCount.set(0);
            File[] files = directory.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }

        // Removes the oldest entry from the cache.
        private long evictOldest() {
            File eldestFile = null;
            Long eldestUseTime = null;
            long removedSize = 0;
            // With nothing tracked the result is 0, so callers subtract nothing.
            if (!entryTimes.isEmpty()) {

                Set<Map.Entry<File, Long>> entries = entryTimes.entrySet();
                // Iterating a synchronizedMap's entry set needs a lock on the map itself; other
                // map calls wait meanwhile.
                synchronized (entryTimes) {

                    // A scan for the smallest time: with times 500, 200 and 300 the file at 200 is
                    // chosen, and on a tie the first one met is kept.
                    for (Map.Entry<File, Long> entry : entries) {
                        if (eldestFile == null) {
                            eldestFile = entry.getKey();
                            eldestUseTime = entry.getValue();
                        } else {
                            Long lastEntryTime = entry.getValue();
                            if (lastEntryTime < eldestUseTime) {
                                eldestFile = entry.getKey();
                                eldestUseTime = lastEntryTime;
                            }
                        }
                    }
                }
                // The size is taken before the delete, since a deleted file reports 0.
                removedSize = sizeOf(eldestFile);
                if (eldestFile != null && eldestFile.delete()) {
                    entryTimes.remove(eldestFile);
                }
            }
            return removedSize;
        }

        // 获取文件大小
        long sizeOf(File f) {

            // File.length returns 0 for a missing file.
            return f.length();
        }
    }


    /**
     * Builds, finds, reads and strips the header put in front of values with an expiry: a 13-digit
     * write time in milliseconds, '-', the lifetime in seconds, and a space.
     */
    private static class ExpiryCodec {

        private static final char SEPARATOR = ' ';

        private static boolean isExpired(byte[] value) {
            String[] timeAndCacheValue = splitHeader(value);
            // A value with no valid header yields null here and is treated as not expired.
            if (timeAndCacheValue != null && timeAndCacheValue.length == 2) {
                String t = timeAndCacheValue[0];
                while (t.startsWith("0")) {// 先去掉所有的 0
                    t = t.substring(1, t.length());
                }
                long cacheTime = Long.valueOf(t);
                // The pattern allows a second '-', so the lifetime can be negative, which places
                // the expiry before the write time.
                long seconds = Long.valueOf(timeAndCacheValue[1]);
                long CurrentTime = System.currentTimeMillis();
                // Written at 1,000,000 ms with 60 seconds, the value is expired once the clock
                // passes 1,060,000 ms.
                if (CurrentTime > cacheTime + (seconds * 1000)) {
                    return true;
                }
            }
            return false;
        }

        private static boolean isExpired(String value) {
            // getBytes uses the platform default charset; the header is only ASCII digits, '-' and
            // a space.
            return isExpired(value.getBytes());
        }

        private static String prefixHeader(int cacheTimeInSeconds, String value) {
            return buildHeader(cacheTimeInSeconds) + value;
        }

        private static byte[] prefixHeader(int cacheTimeInSeconds, byte[] value) {
            byte[] header = buildHeader(cacheTimeInSeconds).getBytes();
            // The result is the header followed by the value, in a new array.
            byte header_value[] = new byte[header.length + value.length];
            System.arraycopy(header, 0, header_value, 0, header.length);
            System.arraycopy(value, 0, header_value, header.length, value.length);
            return header_value;
        }

        private static String stripHeader(String value) {
            if (value != null
                    && hasHeader(value.getBytes())) {
                // Everything up to and including the first space, the end of the header, is
                // dropped.
                value = value.substring(value.indexOf(SEPARATOR) + 1, value.length());
            }
            return value;
        }

        private static byte[] stripHeader(byte[] value) {
            if (hasHeader(value)) {
                value = copyRange(value, indexOfChar(value, SEPARATOR) + 1,
                        value.length);// +1不要空格
            }
            return value;
        }

        private static boolean hasHeader(byte value[]) {
            // The shortest header is 13 digits, '-', one digit and a space, which is 16 bytes. A
            // plain value counts as having a header only if it starts with digits of this shape.
            if (value != null && value.length > 15) {// 13位时间 cacheTime 加空格
                // Byte 13 must be '-', the first space must come after byte 14, and the text
                // before it must match; '0001234567890-60 abc' passes with header
                // '0001234567890-60'.
                if (value[13] == '-' && indexOfChar(value, SEPARATOR) > 14
                        && new String(value, 0, indexOfChar(value, SEPARATOR)).matches("\\d{13}--?\\d{1,10}")) {// 包含缓存时间
                    return true;
                }
            }
            return false;
        }

        private static String[] splitHeader(byte[] value) {
            if (hasHeader(value)) {
                int index = indexOfChar(value, SEPARATOR);
                // For '0001234567890-60 x' the first 13 bytes give '0001234567890', and bytes 14
                // up to the space give '60'.
                byte times[] = copyRange(value, 0, 13);
                byte cacheTimeBytes[] = copyRange(value, 14, index);
                return new String[]{new String(times), new String(cacheTimeBytes)};
            } else {
                return null;
            }
        }

        private static int indexOfChar(byte value[], char ch) {
            // Each byte is compared with the char, which suits the single-byte space separator.
            for (int i = 0; i < value.length; i++) {
                if (value[i] == ch) {
                    return i;
                }
            }
            return -1;
        }

        private static byte[] copyRange(byte original[], int from, int to) {
            int newLength = to - from;
            if (newLength < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            // Only the overlap with the source is copied, so bytes past its end stay zero.
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0,
                    Math.min(original.length - from, newLength));
            return copy;
        }

        private static String buildHeader(int cacheTimeInSeconds) {
            String currentTime = System.currentTimeMillis() + "";
            while (currentTime.length() < 13) { // 保证前面的0
                currentTime = "0" + currentTime;
            }
            // At time 1234567890123 with lifetime 60 this gives '1234567890123-60 '.
            return currentTime + "-" + cacheTimeInSeconds + " ";
        }
    }
}
