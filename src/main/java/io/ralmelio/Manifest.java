/*
 * Exposes one permission name string as a compile-time constant in a nested permission class.
 */
package io.ralmelio;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="io.ralmelio.permission.C2D_MESSAGE";
  }
}
