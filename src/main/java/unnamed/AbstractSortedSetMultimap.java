package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Sets;
import com.google.common.collect.SortedSetMultimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Sorted-set variant of the multimap. The casts assume every stored collection is a SortedSet,
 * else ClassCastException.
 */
@GwtCompatible
public abstract class AbstractSortedSetMultimap<K, V> extends MapBackedSetMultimap<K, V> implements SortedSetMultimap<K, V> {
   private static final long serialVersionUID = 430848587173315748L;

   public AbstractSortedSetMultimap(Map<K, Collection<V>> map) {
      super(map);
   }

   public abstract SortedSet<V> createSortedSet();

   @Override
   public SortedSet<V> getAsSortedSet(@NullableDecl K key) {
      return (SortedSet)super.getAsSet(key);
   }

   @Override
   @CanIgnoreReturnValue
   public SortedSet<V> removeAllAsSortedSet(@NullableDecl Object key) {
      return (SortedSet)super.removeAllAsSet(key);
   }

   @Override
   @CanIgnoreReturnValue
   public SortedSet<V> replaceValuesAsSortedSet(@NullableDecl K key, Iterable<? extends V> values) {
      return (SortedSet)super.replaceValuesAsSet(key, values);
   }

   @Override
   public Map<K, Collection<V>> asMap() {
      return super.asMap();
   }

   @Override
   public Collection<V> values() {
      return super.values();
   }

   @Override
   public Collection unmodifiableCollection(Collection collection) {
      // Keeps NavigableSet when possible, so read-only views still support navigation methods.
      return collection instanceof NavigableSet ? Sets.unmodifiableNavigableSet((NavigableSet)collection) : Collections.unmodifiableSortedSet((SortedSet)collection);
   }

   @Override
   public Collection<V> wrapCollection(K key, Collection<V> collection) {
      // The wrapper type follows the stored set, giving NavigableSet collections navigable views.
      return (Collection)(collection instanceof NavigableSet ? new MultimapViews.WrappedNavigableSet(key, (NavigableSet)collection, null) : new MultimapViews.WrappedSortedSet(key, (SortedSet)collection, null));
   }

   @Override
   public SortedSet<V> getSortedSetView() {
      // Returns a read-only view of a fresh set from createSortedSet, never a stored one.
      SortedSet<V> sortedSet = this.createSortedSet();
      return (SortedSet)(sortedSet instanceof NavigableSet ? Sets.unmodifiableNavigableSet((NavigableSet)sortedSet) : Collections.unmodifiableSortedSet(sortedSet));
   }

    /**
     * These overrides route the generic Set and Collection methods through the sorted versions.
     * The key cast to K is unchecked.
     */
    @Override
    public Set getAsSet(@NullableDecl Object obj) {
        return getAsSortedSet((K) obj);
    }

    @Override
    @CanIgnoreReturnValue
    public Set removeAllAsSet(@NullableDecl Object obj) {
        return removeAllAsSortedSet(obj);
    }

    @Override
    @CanIgnoreReturnValue
    public Set replaceValuesAsSet(@NullableDecl Object obj, Iterable iterable) {
        return replaceValuesAsSortedSet((K) obj, iterable);
    }

    @Override
    public Collection get(@NullableDecl Object obj) {
        return getAsSortedSet((K) obj);
    }

    @Override
    @CanIgnoreReturnValue
    public Collection removeAll(@NullableDecl Object obj) {
        return removeAllAsSortedSet(obj);
    }

    @Override
    @CanIgnoreReturnValue
    public Collection replaceValues(@NullableDecl Object obj, Iterable iterable) {
        return replaceValuesAsSortedSet((K) obj, iterable);
    }
}
