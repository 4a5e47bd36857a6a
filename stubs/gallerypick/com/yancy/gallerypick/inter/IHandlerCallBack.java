// Stand-in for GalleryPick (not served by any registry): only the members this app calls.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {

    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
