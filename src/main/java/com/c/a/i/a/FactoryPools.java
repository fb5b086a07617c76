package com.c.a.i.a;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility methods for wrapping {@link Pools.Pool} pools so that new instances are created
 * by a factory when the pool is empty and used objects are reset before they go back.
 */
public final class FactoryPools {

  /**
   * Shared no-op resetter, handed out through the unchecked cast in emptyResetter() so every type reuses one
   * instance.
   */
  private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };

  /**
   * Creates new instances of T when the pool is empty.
   *
   * @param <T> The type of object the pool will produce.
   */
  public interface Factory<T> {
    /**
     * Called only when the wrapped pool returns null, so each call must produce a fresh instance.
     */
    T create();
  }

  /**
   * Implemented by pooled objects that carry a state verifier.
   */
  public interface Poolable {
    StateVerifier getVerifier();
  }

  /**
   * Clears data from used objects before they are returned to the pool.
   *
   * @param <T> The type of object this resetter handles.
   */
  public interface Resetter<T> {
    /**
     * Runs on every release before the object is offered back, even if the backing pool then
     * rejects it.
     */
    void reset(T object);
  }

  /**
   * Returns a {@link Pools.Pool} backed by a {@link Pools.SimplePool} with the given maximum size that uses the
   * given factory to create new instances when the pool is empty.
   *
   * @param size The maximum number of objects the pool will hold.
   * @param factory The factory the pool will use to create new instances.
   * @param <T> The type of the objects the pool will hold.
   */
  public static <T extends Poolable> Pools.Pool<T> simple(int size, Factory<T> factory) {
    return build(new Pools.SimplePool<T>(size), factory);
  }

  /**
   * Returns a {@link Pools.Pool} backed by a {@link Pools.SynchronizedPool} with the given maximum size that uses the
   * given factory to create new instances when the pool is empty.
   *
   * @param size The maximum number of objects the pool will hold.
   * @param factory The factory the pool will use to create new instances.
   * @param <T> The type of the objects the pool will hold.
   */
  public static <T extends Poolable> Pools.Pool<T> threadSafe(
      int size, Factory<T> factory) {
    // Same as the other factory but backed by Pools.SynchronizedPool instead of Pools.SimplePool.
    return build(new Pools.SynchronizedPool<T>(size), factory);
  }

  /**
   * Returns a {@link Pools.Pool} of {@link List} instances holding at most 20 lists.
   *
   * @param <T> the type of object contained in the list
   */
  public static <T> Pools.Pool<List<T>> threadSafeList() {
    // Default capacity of 20 lists.
    return threadSafeList(20);
  }

  /**
   * Returns a {@link Pools.Pool} with the given maximum size that is useful for pooling
   * {@link List} instances. Lists are cleared before returning to the pool.
   *
   * @param size The maximum number of array lists to hold in the pool.
   * @param <T> the type of object contained in the list
   */
  public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
    return build(new Pools.SynchronizedPool<List<T>>(size),
        new Factory<List<T>>() {
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        }, new Resetter<List<T>>() {
          @Override
          public void reset(List<T> object) {
            // Clearing on release means a list taken from the pool is always empty, whether new or
            // reused.
            object.clear();
          }
        });
  }

  private static <T extends Poolable> Pools.Pool<T> build(Pools.Pool<T> pool,
      Factory<T> factory) {
    // Objects here keep their state apart from the verifier flag, because the resetter does
    // nothing.
    return build(pool, factory, FactoryPools.<T>emptyResetter());
  }

  private static <T> Pools.Pool<T> build(Pools.Pool<T> pool,
      Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  private static <T> Resetter<T> emptyResetter() {
    // The unchecked cast holds because the shared resetter never touches its argument.
    return (Resetter<T>) EMPTY_RESETTER;
  }

  /**
   * A wrapped pool that constructs new T instances with the given factory when the pool is
   * empty and resets objects before they are returned to the pool.
   *
   * @param <T> the type of object in the pool
   */
  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final Pools.Pool<T> pool;
    private final Factory<T> factory;
    private final Resetter<T> resetter;

    /**
     * @param pool The pool to delegate to.
     * @param factory The factory to use to create new instances.
     * @param resetter The resetter to use to clear temporary state before placing
     *                 instances in the pool.
     */
    FactoryPool(Pools.Pool<T> pool, Factory<T> factory,
        Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // A null from the backing pool means it is empty, and only then is the factory used.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          // Logs only newly created instances, so reused ones are never logged.
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Marks the verifier as not released before handing the object out, whether it was reused or
      // new.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      // Marks the verifier as released first, then resets, then offers the object to the backing
      // pool.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true /*isRecycled*/);
      }
      resetter.reset(instance);
      // Returns the backing pool's answer; a false result means the object was dropped, yet it was
      // still reset.
      return pool.release(instance);
    }
  }
}
