// Stand-in for hongyang base-rvadapter (not served by any registry): only the members this app calls.
// a_2 is the decompiled name of ItemViewDelegate: a() = getItemViewLayoutId,
// a(T, int) = isForViewType, a(c_2, T, int) = convert.
package b.f.a.a.b;

public interface a_2<T> {

    int a();

    boolean a(T item, int position);

    void a(c_2 holder, T t, int position);
}
