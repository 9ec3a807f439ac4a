package app.followapp.di;

import javax.inject.Provider;

/** Wraps a {@link ScopedProvider} and caches the first value it returns, using double-checked locking. */
public final class DoubleCheckProvider implements Provider {
  /**
   * Sentinel for "not computed yet", so a null result from the delegate is still cached.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile ScopedProvider delegate;
  public volatile Object instance;

  public static Provider of(ScopedProvider delegate) {
    if ((Object) delegate instanceof DoubleCheckProvider) {
      return delegate;
    }
    DoubleCheckProvider provider = new DoubleCheckProvider();
    provider.instance = UNINITIALIZED;
    provider.delegate = delegate;
    return provider;
  }

  @Override
  public Object get() {
    Object result = instance;
    // The unlocked first read skips locking once a value is cached; volatile makes the stored
    // value visible to other threads.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // delegate.get() may re-enter get() on this thread, because the lock is reentrant, and
          // store a value. A different value is an error; the same one is accepted.
          Object currentInstance = instance;

          // Verify we still don't have a value, then set it.
          if (currentInstance != UNINITIALIZED && currentInstance != result) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + currentInstance
                            + " & "
                            + result
                            + ". This is likely due to a circular dependency.");
          }
          instance = result;

          // Null out the reference to the provider. We are never going to need it again, so we
          // can make it eligible for GC.
          delegate = null;
        }
      }
    }
    return result;
  }
}
