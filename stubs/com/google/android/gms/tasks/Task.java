/*
 * Stand-in for Google Play services' Task: it is complete when made, with a result or an
 * exception, and calls each listener at once.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T>
{
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception)
    {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener)
    {
        listener.onComplete(this);
        return this;
    }

    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X
    {
        if (exceptionType.isInstance(exception))
        {
            throw exceptionType.cast(exception);
        }
        if (exception != null)
        {
            throw new IllegalStateException(exception);
        }
        return result;
    }
}
