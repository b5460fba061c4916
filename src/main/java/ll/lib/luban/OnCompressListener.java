package ll.lib.luban;

import java.io.File;

/**
 * Progress of one Luban compression, reported on the main thread.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
