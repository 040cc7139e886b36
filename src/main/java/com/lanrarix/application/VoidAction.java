package com.lanrarix.application;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VoidAction extends Lambda implements Function0 {

  @Override
  public Object invoke() {
    // no-op action, returns Unit
    return Unit.INSTANCE;
  }

  /**
   * Single shared instance; invoke() keeps no state and always returns the same value.
   */
  public static final VoidAction INSTANCE = new VoidAction();

  public VoidAction() {
    super(
            /* arity = */0);
  }

}
