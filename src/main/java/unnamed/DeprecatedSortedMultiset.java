package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSortedMultiset;

/**
 * Hides the inherited unsorted factories of ImmutableMultiset.
 */
@GwtIncompatible
public abstract class DeprecatedSortedMultiset<E> extends ImmutableMultiset<E> {
   @Deprecated
   public static <E> ImmutableSortedMultiset<E> of(E element) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public static <E> ImmutableSortedMultiset<E> of(E first, E second) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public static <E> ImmutableSortedMultiset<E> of(E e1, E e2, E e3) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public static <E> ImmutableSortedMultiset<E> of(E e1, E e2, E e3, E e4) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public static <E> ImmutableSortedMultiset<E> of(E e1, E e2, E e3, E e4, E e5) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public static <E> ImmutableSortedMultiset<E> of(E e1, E e2, E e3, E e4, E e5, E e6, E... remaining) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public static <E> ImmutableSortedMultiset<E> copyOf(E[] elements) {
      throw new UnsupportedOperationException();
   }

   @Deprecated
   public static <E> ImmutableSortedMultiset.Builder<E> builder() {
      throw new UnsupportedOperationException();
   }
}
