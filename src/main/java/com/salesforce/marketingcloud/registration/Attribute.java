/*
 * Defines an abstract key-value pair that can be parcelled, serialized and sorted, with instances
 * built by create as AttributeImpl and ordered by a case-insensitive comparison of keys.
 */
package com.salesforce.marketingcloud.registration;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.salesforce.marketingcloud.MCKeep;

import java.io.Serializable;

/**
 * A representation of a key-value pair.
 */
@Deprecated
public abstract class Attribute implements Parcelable, Serializable, Comparable {

  @NonNull
  @MCKeep
  public abstract String key();

  @NonNull
  @MCKeep
  public abstract String value();

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public static Attribute create(String key, String value) {
    return new AttributeImpl(key, value);
  }

  public final int compareByKey(Attribute attribute) {
    // A null argument or null key on either side yields 0, so such attributes rank equal to any
    // other.
    if (key() != null && attribute != null && attribute.key() != null) {
      return key().compareToIgnoreCase(attribute.key());
    }
    return 0;
  }

  @Override public int compareTo(Object o) {
    // The cast throws ClassCastException when given a non-Attribute.
    return compareByKey((Attribute) o);
  }
}
