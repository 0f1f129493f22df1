package com.brinera.dsf.api;

/**
 * Failure of a framework service, such as a connection pool that cannot reach its database.
 */
public class DsfException extends Exception
{

    public DsfException(String msg)
    {
        super(msg);
    }
}
