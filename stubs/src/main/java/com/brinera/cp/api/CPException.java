/*
 * Stand-in for the BPM server client's exception: part of the small replacement for the BPM
 * server's client, which can't be had. See dtClientRT.
 */
package com.brinera.cp.api;

public class CPException extends Exception
{
  public CPException(String message)
  {
    super(message);
  }
}
