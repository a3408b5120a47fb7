/*
 * Declares an empty final class with no declared members.
 */
package com.oracle.cx.mobilesdk;

public final class EmptyHolder
{
}
