// Stand-in for OkGo 2.x (not served by any registry): only the members this app calls.
// b_2 is the decompiled name of BaseRequest: a(Object) = tag, a(String, String) = headers.
package b.d.a.f;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class b_2 {

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected Object tag;

    protected b_2(String url) {
        this.url = url;
    }

    public b_2 a(Object tag) {
        this.tag = tag;
        return this;
    }

    public b_2 a(String key, String value) {
        headers.put(key, value);
        return this;
    }
}
