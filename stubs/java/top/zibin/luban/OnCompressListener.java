// Stand-in for Luban (top.zibin.luban): the listener that Luban reports each compression to.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
