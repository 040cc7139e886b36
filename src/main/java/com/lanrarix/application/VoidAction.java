package com.lanrarix.application;

import j.o.b.a;
import j.o.c.k_2;

public final class VoidAction extends k_2 implements a {

  @Override
  public Object c() {
    // no-op action, returns Unit
    return j.k_2.a;
  }

  /**
   * Single shared instance; c() keeps no state and always returns the same value.
   */
  public static final VoidAction INSTANCE = new VoidAction();

  public VoidAction() {
    super(
            /* arity = */0);
  }

}
