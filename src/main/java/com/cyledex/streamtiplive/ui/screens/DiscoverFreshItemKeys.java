/*
 * Supplies the key for each row of a creator list. Given an index, it looks up the creator in
 * $items and returns what the $key function gives for that creator; the function is passed before
 * the list in the constructor.
 */
package com.cyledex.streamtiplive.ui.screens;

import com.cyledex.streamtiplive.model.CreatorProfile;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a list index to the key of the creator at that index; an index outside items makes List.get
 * throw IndexOutOfBoundsException.
 */
public final class DiscoverFreshItemKeys extends Lambda<Object> implements Function1<Integer, Object> {
    final List<CreatorProfile> $items;
    final Function1<? super CreatorProfile, ? extends Object> $key;

    public DiscoverFreshItemKeys(Function1<? super CreatorProfile, ? extends Object> key, List<CreatorProfile> items) {
        super(1);
        this.$key = key;
        this.$items = items;
    }

    @Override
    public Object invoke(Integer index) {
        // Unboxes the index for the int overload, so a null Integer throws NullPointerException.
        return invoke(index.intValue());
    }

    public final Object invoke(int index) {
        // The key is whatever $key returns, with no check added here, so equal creators under $key
        // give equal keys.
        return this.$key.invoke(this.$items.get(index));
    }
}
