/*
 * Checked exception that carries only the caller's message, with no cause.
 */
package com.evdenor.manager.exception;

public class PIOInitException
  extends Exception
{
  public PIOInitException(String message)
  {
    super(message);
  }
}
