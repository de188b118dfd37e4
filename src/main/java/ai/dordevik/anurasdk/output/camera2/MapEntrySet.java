/*
 * Each set operation writes through to the backing map, so changes made through the view and
 * through the map show up in both. Every method casts the map according to flds, so passing a map
 * of the other type fails at the cast with ClassCastException. Iteration is handed to MapIterator.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.collection.ArrayMap2;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

// Entry set view; flds 0 wraps a FieldMap, any other value an ArrayMap2.
public class MapEntrySet extends AbstractSet {
    /**
     * Set in the constructor and never changed; it must match the map's real type.
     */
    public final int flds;
    public final AbstractMap map;

    public MapEntrySet(AbstractMap map, int flds) {
        this.flds = flds;
        this.map = map;
    }

    @Override
    public final boolean add(Object o) {
        switch (this.flds) {
            case 0: {
                Map.Entry entry = (Map.Entry) o;
                // An entry whose key already maps to an equal value is a no-op that returns false.
                // A key mapped to a different value is overwritten through put and returns true.
                // The key must be Comparable or the cast throws.
                if (!this.contains(entry)) {
                    Comparable key = (Comparable) entry.getKey();
                    Object value = entry.getValue();
                    ((FieldMap) this.map).put(key, value);
                    return true;
                }

                return false;
            }

            default: {
                // Follows the same rules as the FieldMap branch.
                Map.Entry entry = (Map.Entry) o;
                if (!this.contains(entry)) {
                    Comparable key = (Comparable) entry.getKey();
                    Object value = entry.getValue();
                    ((ArrayMap2) this.map).put(key, value);
                    return true;
                }

                return false;
            }
        }
    }

    @Override
    public final void clear() {
        switch (this.flds) {
            case 0:
                ((FieldMap) this.map).clear();
                break;

            default:
                ((ArrayMap2) this.map).clear();
                break;
        }
    }

    @Override
    public final boolean contains(Object o) {
        switch (this.flds) {
            case 0: {
                // Matches on both key and value: identical values match, and otherwise non-null
                // values are compared with equals. For example, an entry (k, null) counts as
                // contained whenever get(k) returns null. Passing anything that is not a Map.Entry
                // throws ClassCastException.
                Map.Entry entry = (Map.Entry) o;
                Object key = entry.getKey();
                Object stored = ((FieldMap) this.map).get(key);
                Object value = entry.getValue();
                return stored == value || stored != null && stored.equals(value);
            }

            default: {
                Map.Entry entry = (Map.Entry) o;
                Object key = entry.getKey();
                Object stored = ((ArrayMap2) this.map).get(key);
                Object value = entry.getValue();
                return stored == value || stored != null && stored.equals(value);
            }
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.flds) {
            case 0:
                // The second argument mirrors flds: 0 for FieldMap and 1 for ArrayMap2.
                return new MapIterator((FieldMap) this.map, 0);

            default:
                return new MapIterator((ArrayMap2) this.map, 1);
        }
    }

    @Override
    public final boolean remove(Object o) {
        switch (this.flds) {
            case 0: {
                Map.Entry entry = (Map.Entry) o;
                // Removes only when both key and value match, so an entry carrying a different
                // value leaves the map unchanged and returns false.
                if (this.contains(entry)) {
                    ((FieldMap) this.map).remove(entry.getKey());
                    return true;
                } else {
                    return false;
                }
            }

            default: {
                Map.Entry entry = (Map.Entry) o;
                if (this.contains(entry)) {
                    ((ArrayMap2) this.map).remove(entry.getKey());
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public final int size() {
        // The size is read from the map on each call, so it reflects later changes without any
        // caching.
        switch (this.flds) {
            case 0:
                return ((FieldMap) this.map).size();

            default:
                return ((ArrayMap2) this.map).size();
        }
    }
}
