/*
 * Reports on external storage and on files on disk, and moves data between streams, byte arrays
 * and files. The directory walkers recurse into subdirectories and treat a null or missing path,
 * or one that cannot be listed, as empty. I/O failures are printed and swallowed, so callers get
 * an empty string or no file rather than an exception.
 */
package cn.com.fennevik.util;

import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class StorageUtil {
    /**
     * 判断sdcard是否存在【当没有外挂SD卡时，内置ROM也被识别为存在sd卡】
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取sd卡路径
     *
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator;
    }

    /**
     * 获取sd卡的剩余空间
     */
    public static long getAvailableBytes() {
        long availableSize = 0;
        if (isExternalStorageMounted()) {
            StatFs stat = new StatFs(getExternalStoragePath());
            // Free space is block size times available blocks less four; 4096-byte blocks with
            // 1000 available give 4096 × 996 = 4,079,616 bytes.
            availableSize = stat.getBlockSize()
                    * (stat.getAvailableBlocks()
                    - 4L);
        }
        return availableSize;
    }

    /**
     * 计算存储文件夹或文件的总大小
     */
    public static long sizeOf(@Nullable final File path) {
        long size = 0;
        if (path == null || !path.exists()) {
            return size;
        }
        if (path.isDirectory()) {
            // Files add their length and subdirectories are summed recursively; a directory entry
            // adds nothing of its own.
            File[] files = path.listFiles();
            if (files == null || files.length <= 0) {
                return size;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    size += sizeOf(file);
                } else {
                    size += file.length();
                }
            }
        } else {
            size += path.length();
        }
        return size;
    }

    /**
     * 计算存储文件夹文件数量
     */
    public static long countFiles(@Nullable final File path) {
        // A plain file counts as 1, and a null or missing path or an unlistable directory as 0.
        long countFiles = 0;
        if (path == null || !path.exists()) {
            return countFiles;
        }
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files == null) {
                return countFiles;
            }

            for (File file : files) {
                if (file.isDirectory()) {
                    countFiles += countFiles(file);
                } else {
                    countFiles++;
                }
            }
        } else {
            countFiles++;
        }
        return countFiles;
    }

    /**
     * 格式化存储单位
     */
    public static String formatSize(long size) {

        // '#.00' keeps two decimals, so 512 bytes gives '512.00B' and 1536 gives '1.50K'.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        final long kbUnit = 1024;
        final long mbUnit = 1048576;
        final long gbUnit = 1073741824;
        String sizeStr = "";
        if (size < kbUnit) {
            // 单位是B
            if (size == 0) {
                // Zero is written out because '#.00' would format it as '.00'.
                sizeStr = "0.00B";
            } else {
                sizeStr = decimalFormat.format((double) size) + "B";
            }
        } else if (size < mbUnit) {
            // 单位是KB
            sizeStr = decimalFormat.format(size / (double) kbUnit) + "K";
        } else if (size < gbUnit) {
            // 单位是MB
            sizeStr = decimalFormat.format(size / (double) mbUnit) + "M";
        } else {
            // 单位是GB
            sizeStr = decimalFormat.format(size / (double) gbUnit) + "G";
        }
        return sizeStr;
    }

    /**
     * 递归删除文件，目录本身不删除
     */
    public static void deleteRecursively(@Nullable final File path) {
        if (path == null || !path.exists()) {
            return;
        }

        if (path.isFile()) {
            path.delete();
        } else {
            File[] files = path.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }

            for (File file : files) {

                // Files are deleted at every depth, but no directory, nested or not, is deleted.
                deleteRecursively(file);
            }
        }
    }

    /**
     * 按指定编码把输入流读成字符串
     *
     * @param charsetName
     *            U8/GB18030
     */
    public static String readStreamToString(final InputStream inputStream,
                                            String charsetName) {
        if (inputStream == null) {
            return "";
        }
        String readResult = "";
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;

        try {
            // Every byte is collected before decoding, so a multi-byte character split across two
            // 1024-byte reads still decodes.
            while ((len = bis.read(buf)) >= 0) {
                baos.write(buf, 0, len);
            }
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so the
            // result stays empty.
            readResult = new String(baos.toByteArray(), charsetName);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
            if (bis != null) {
                // Closing the buffered stream also closes the caller's inputStream.
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }

        return readResult;
    }


    /**
     * @param data
     *            要写入的byte数组
     * @param path
     *            在哪个路径下
     * @param fileName
     *            文件名
     */
    public static void writeBytesToFile(byte[] data, String path, String fileName) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            File targetFilePath = new File(path);
            // 如果目录不存在，就尝试创建路径
            if (!targetFilePath.exists()) {
                targetFilePath.mkdirs();
            }
            // FileOutputStream truncates, so an existing file with this name is replaced.
            File targetFile = new File(path + File.separator + fileName);
            fos = new FileOutputStream(targetFile);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    // Closing the buffered stream flushes its data to fos and closes fos; the
                    // later close of fos then has nothing left to do.
                    bos.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
