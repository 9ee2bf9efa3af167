/*
 * Contract for a keyed store that can count, clear, list and read all its entries.
 */
package app.coroutines;

import java.util.List;
import java.util.Map;

public interface KeyValueStore<K, T> {

    public void put(K key);

    public void add(T value);

    void clear();

    int count();

    Object get();

    List<K> keys();

    Map<K,T> getAll();


}
