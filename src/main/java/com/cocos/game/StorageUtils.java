/*
 * Reports the free bytes available to the app on the data partition and on external storage, each
 * computed from StatFs as available blocks times block size.
 */
package com.cocos.game;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    /**
     * 获取内部存储空间剩余大小
     */
    public static String getInternalStorageFreeSpace() {
        // 获取内部存储根目录
        File path = Environment.getDataDirectory();
        // 系统的空间描述类
        StatFs stat = new StatFs(path.getPath());
        // 每个区块占字节数
        long blockSize = stat.getBlockSizeLong();
        // 可用区块
        long availableBlocks = stat.getAvailableBlocksLong();
        // 内部存储剩余空间
        return availableBlocks * blockSize + "";
    }

    /**
     * 获取外部存储空间剩余大小，未挂载时返回 0
     */
    public static long getExternalStorageFreeSpace() {
        // Internal space is returned as a decimal string and external space as a long; for
        // example, 1000 blocks of 4096 bytes gives 4096000 either way. A return of 0 covers an
        // unmounted card as well as a full one.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return blockSize * availableBlocks;
        }
        return 0;
    }
}
