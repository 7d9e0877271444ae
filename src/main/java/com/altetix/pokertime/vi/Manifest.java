package com.altetix.pokertime.vi;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Generated constant holding this package's C2D_MESSAGE permission name.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.altetix.pokertime.vi.permission.C2D_MESSAGE";
  }
}
