// Stand-in for androidx.collection.LruCache (androidx collection is not on this build's class path):
// the platform's android.util.LruCache has the same API.
package androidx.collection;

public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
