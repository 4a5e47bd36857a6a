// Stand-in for GalleryPick (not served by any registry): only the members this app calls.
// a_2 is the decompiled name of IHandlerCallBack: a(List) = onSuccess, a() = onError.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface a_2 {

    void onStart();

    void a(List<String> photoList);

    void onCancel();

    void onFinish();

    void a();
}
