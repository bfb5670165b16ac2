package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;

@GwtCompatible(
   serializable = true
)
public class EmptyListMultimap extends ImmutableListMultimap<Object, Object> {
   /**
    * Shared instance, backed by an empty map with size 0.
    */
   public static final EmptyListMultimap INSTANCE = new EmptyListMultimap();
   private static final long serialVersionUID = 0L;

   public EmptyListMultimap() {
      super(ImmutableMap.of(), 0);
   }

   /**
    * Makes deserialization return the shared instance instead of a copy.
    */
   private Object readResolve() {
      return INSTANCE;
   }
}
