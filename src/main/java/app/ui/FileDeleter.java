/*
 * Consumer that deletes the File it is given and discards delete's boolean result.
 */
package app.ui;

import java.io.File;
import java.util.function.Consumer;

public final class FileDeleter implements Consumer {
    @Override
    public final void accept(Object file) {
        ((File) file).delete();
    }
}
