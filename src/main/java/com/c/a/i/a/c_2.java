package com.c.a.i.a;

/**
 * State verifier of a pooled object; FactoryPools records through a() whether the object is
 * released.
 */
public class c_2 {
  private volatile boolean a;

  public void a(boolean isReleased) {
    this.a = isReleased;
  }
}
