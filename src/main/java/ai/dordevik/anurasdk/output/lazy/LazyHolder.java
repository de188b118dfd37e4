package ai.dordevik.anurasdk.output.lazy;

import ai.dordevik.anurasdk.output.providers.ServiceFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Each delegate builds its value once, on first access, under synchronization.
 */
public abstract class LazyHolder {
   public static final Lazy primary$delegate = LazyKt.lazy(new ServiceFactory(2));
   public static final Lazy secondary$delegate = LazyKt.lazy(new ServiceFactory(3));
   /** Systolic values the blood-pressure sheet's wheel offers (80..189). */
   public static final Lazy systolicRange = primary$delegate;
   /** Diastolic values the blood-pressure sheet's wheel offers (50..119). */
   public static final Lazy diastolicRange = secondary$delegate;
}
