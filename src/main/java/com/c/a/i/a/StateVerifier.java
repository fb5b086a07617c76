package com.c.a.i.a;

/**
 * State verifier of a pooled object; FactoryPools records through setRecycled() whether the
 * object is released.
 */
public class StateVerifier {
  /**
   * Volatile, so a value written from one thread is seen by later reads on any other thread.
   */
  private volatile boolean isRecycled;

  public void setRecycled(boolean isRecycled) {
    this.isRecycled = isRecycled;
  }
}
