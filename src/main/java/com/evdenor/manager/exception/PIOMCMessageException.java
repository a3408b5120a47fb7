/*
 * A checked exception that carries only a message and no cause.
 */
package com.evdenor.manager.exception;

public class PIOMCMessageException
  extends Exception
{
  public PIOMCMessageException(String message)
  {
    super(message);
  }
}
