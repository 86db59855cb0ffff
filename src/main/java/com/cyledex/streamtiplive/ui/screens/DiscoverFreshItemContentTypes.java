/*
 * Supplies the content type for each row of a creator list. Given an index, it looks up the
 * creator in $items and returns whatever the $contentType function gives for that creator.
 */
package com.cyledex.streamtiplive.ui.screens;

import com.cyledex.streamtiplive.model.CreatorProfile;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a list index to the content type of the creator at that index; an index outside items makes
 * List.get throw IndexOutOfBoundsException.
 */
public final class DiscoverFreshItemContentTypes extends Lambda<Object> implements Function1<Integer, Object> {
    final List<CreatorProfile> $items;
    final Function1<? super CreatorProfile, ? extends Object> $contentType;

    public DiscoverFreshItemContentTypes(Function1<? super CreatorProfile, ? extends Object> contentType, List<CreatorProfile> items) {
        super(1);
        this.$contentType = contentType;
        this.$items = items;
    }

    @Override
    public Object invoke(Integer index) {
        // The boxed bridge unboxes the index, so a null Integer throws NullPointerException before
        // any lookup.
        return invoke(index.intValue());
    }

    public final Object invoke(int index) {
        // For example, index 0 passes the first creator of $items to $contentType and returns that
        // function's result unchanged.
        return this.$contentType.invoke(this.$items.get(index));
    }
}
