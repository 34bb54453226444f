/*
 * Holds one value that may be absent. The no-argument constructor leaves it null, the other
 * constructor rejects null, and toString prints Optional[value].
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import java.util.Objects;

public final class OptionalValue<T>
{
    T value;

    public OptionalValue ()
    {
        value = null;
    }

    public OptionalValue (final T t)
    {
        value = Objects.requireNonNull(t);
    }

    @Override
    public final String toString ()
    {
        return (new StringBuilder()).append("Optional[").append(value).append("]").toString();
    }
}
