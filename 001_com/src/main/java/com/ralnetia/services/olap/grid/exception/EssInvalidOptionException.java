package com.ralnetia.services.olap.grid.exception;

/**
 * Thrown when a stored number names no value of an option or type.
 */
public class EssInvalidOptionException extends Exception
{
  public EssInvalidOptionException(String message)
  {
    super(message);
  }
}
