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
   * Shared no-op resetter, handed out through the unchecked cast in b() so every type reuses one
   * instance.
   */
  private static final d_2<Object> a = new d_2<Object>() {
    @Override
    public void a(Object object) {
      // Do nothing.
    }
  };

  /**
   * Creates new instances of T when the pool is empty.
   *
   * @param <T> The type of object the pool will produce.
   */
  public interface a_3<T> {
    /**
     * Called only when the wrapped pool returns null, so each call must produce a fresh instance.
     */
    T b();
  }

  /**
   * Implemented by pooled objects that carry a state verifier.
   */
  public interface c_2 {
    com.c.a.i.a.c_2 d_();
  }

  /**
   * Clears data from used objects before they are returned to the pool.
   *
   * @param <T> The type of object this resetter handles.
   */
  public interface d_2<T> {
    /**
     * Runs on every release before the object is offered back, even if the backing pool then
     * rejects it.
     */
    void a(T object);
  }

  /**
   * Returns a {@link Pools.Pool} backed by a {@link Pools.SimplePool} with the given maximum size that uses the
   * given factory to create new instances when the pool is empty.
   *
   * @param size The maximum number of objects the pool will hold.
   * @param factory The factory the pool will use to create new instances.
   * @param <T> The type of the objects the pool will hold.
   */
  public static <T extends c_2> Pools.Pool<T> a(int size, a_3<T> factory) {
    return a(new Pools.SimplePool<T>(size), factory);
  }

  /**
   * Returns a {@link Pools.Pool} backed by a {@link Pools.SynchronizedPool} with the given maximum size that uses the
   * given factory to create new instances when the pool is empty.
   *
   * @param size The maximum number of objects the pool will hold.
   * @param factory The factory the pool will use to create new instances.
   * @param <T> The type of the objects the pool will hold.
   */
  public static <T extends c_2> Pools.Pool<T> b(
      int size, a_3<T> factory) {
    // Same as the other factory but backed by Pools.SynchronizedPool instead of Pools.SimplePool.
    return a(new Pools.SynchronizedPool<T>(size), factory);
  }

  /**
   * Returns a {@link Pools.Pool} of {@link List} instances holding at most 20 lists.
   *
   * @param <T> the type of object contained in the list
   */
  public static <T> Pools.Pool<List<T>> a() {
    // Default capacity of 20 lists.
    return a(20);
  }

  /**
   * Returns a {@link Pools.Pool} with the given maximum size that is useful for pooling
   * {@link List} instances. Lists are cleared before returning to the pool.
   *
   * @param size The maximum number of array lists to hold in the pool.
   * @param <T> the type of object contained in the list
   */
  public static <T> Pools.Pool<List<T>> a(int size) {
    return a(new Pools.SynchronizedPool<List<T>>(size),
        new a_3<List<T>>() {
          @Override
          public List<T> b() {
            return new ArrayList<>();
          }
        }, new d_2<List<T>>() {
          @Override
          public void a(List<T> object) {
            // Clearing on release means a list taken from the pool is always empty, whether new or
            // reused.
            object.clear();
          }
        });
  }

  private static <T extends c_2> Pools.Pool<T> a(Pools.Pool<T> pool,
      a_3<T> factory) {
    // Objects here keep their state apart from the verifier flag, because the resetter does
    // nothing.
    return a(pool, factory, FactoryPools.<T>b());
  }

  private static <T> Pools.Pool<T> a(Pools.Pool<T> pool,
      a_3<T> factory, d_2<T> resetter) {
    return new b_2<>(pool, factory, resetter);
  }

  private static <T> d_2<T> b() {
    // The unchecked cast holds because the shared resetter never touches its argument.
    return (d_2<T>) a;
  }

  /**
   * A wrapped pool that constructs new T instances with the given factory when the pool is
   * empty and resets objects before they are returned to the pool.
   *
   * @param <T> the type of object in the pool
   */
  private static final class b_2<T> implements Pools.Pool<T> {
    private final Pools.Pool<T> c;
    private final a_3<T> a;
    private final d_2<T> b;

    /**
     * @param pool The pool to delegate to.
     * @param factory The factory to use to create new instances.
     * @param resetter The resetter to use to clear temporary state before placing
     *                 instances in the pool.
     */
    b_2(Pools.Pool<T> pool, a_3<T> factory,
        d_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T acquire() {
      // A null from the backing pool means it is empty, and only then is the factory used.
      T result = c.acquire();
      if (result == null) {
        result = a.b();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          // Logs only newly created instances, so reused ones are never logged.
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Marks the verifier as not released before handing the object out, whether it was reused or
      // new.
      if (result instanceof c_2) {
        ((c_2) result).d_().a(false /*isReleased*/);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      // Marks the verifier as released first, then resets, then offers the object to the backing
      // pool.
      if (instance instanceof c_2) {
        ((c_2) instance).d_().a(true /*isReleased*/);
      }
      b.a(instance);
      // Returns the backing pool's answer; a false result means the object was dropped, yet it was
      // still reset.
      return c.release(instance);
    }
  }
}
