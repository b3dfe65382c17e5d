/*
 * Resolves fixed subdirectories of the app's internal files directory and paths of known files
 * inside them, creating directories on demand; it also creates empty files and writes bitmaps as
 * PNG. I/O failures are logged through AppUtils and never thrown, so callers get a path even when
 * a directory could not be made.
 */
package com.lanratix.brirora.common.model.utils;

import android.graphics.Bitmap;

import com.lanratix.brirora.application.WTApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

// 文件和目录
public final class WTFileUtils {

    // 应用目录
    public enum WTDirType {
        WTDirTypeData("data"),
        WTDirTypeConfig("config"),
        WTDirTypeDiscount("discount"),
        WTDirTypeFile("file"),
        WTDirTypeImage("image");

        public final String dirName;

        WTDirType(String dirName) {
            this.dirName = dirName;
        }
    }

    // 获取目录，不存在则创建
    public static Path getDirectory(WTDirType type) {
        // For example, WTDirTypeImage resolves to the files directory plus "image";
        // createDirectories does nothing when the directory already exists.
        Path path = Paths.get(WTApplication.getInstance().getFilesDir().toString(), type.dirName);
        try {
            Files.createDirectories(path);
        } catch (IOException e) {
            AppUtils.logException(e);
        }
        return path;
    }

    // 配置文件路径
    public static Path getConfigPath(String name) {
        return getDirectory(WTDirType.WTDirTypeConfig).resolve(name);
    }

    // 下载的折扣文件
    public static Path getDiscountPath() {
        return getDirectory(WTDirType.WTDirTypeDiscount).resolve("discount.json");
    }

    // 分享、导出用的文件
    public static Path getFilePath(String name) {
        return getDirectory(WTDirType.WTDirTypeFile).resolve(name);
    }

    // 用户头像
    public static Path getAvatarPath() {
        return getDirectory(WTDirType.WTDirTypeImage).resolve("avatar.png");
    }

    public static void ensureFile(Path path) {
        if (!Files.exists(path)) {
            createFile(path);
        }
    }

    // 创建空文件（含上级目录）
    public static void createFile(Path path) {
        try {
            // Parent directories come first because Files.createFile fails when they are missing;
            // it also fails, and logs, if the file already exists.
            Files.createDirectories(path.getParent());
            Files.createFile(path);
        } catch (IOException e) {
            AppUtils.logException(e);
        }
    }

    public static void saveBitmap(Bitmap bitmap, Path path) {
        try (OutputStream out = Files.newOutputStream(path)) {
            // PNG is lossless, so the quality argument 100 has no effect; the stream truncates any
            // existing file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            AppUtils.logException(e);
        }
    }
}
