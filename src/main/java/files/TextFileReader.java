/*
 * Reads a whole file into a String, decoding its bytes as UTF-8; read failures reach the caller as
 * IOException.
 */
package files;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

// 读取文本文件
public final class TextFileReader {

    public static String readText(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
