package com.google.android.play.corecommon;

/** The resources,which can be referenced in code.*/
public final class R {
  /**
   * Style resources.
   */
  public static final class style {
    public static final int Theme_PlayCore_Transparent = 2132017928;

    private style() {}
  }

  private R() {};
}
