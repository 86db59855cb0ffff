package com.cyledex.streamtiplive.ui.screens;

import com.cyledex.streamtiplive.model.CreatorProfile;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a list index to the content type of the creator at that index; an index outside items makes
 * List.get throw IndexOutOfBoundsException.
 */
public final class SearchItemContentTypes extends Lambda<Object> implements Function1<Integer, Object> {
    final List<CreatorProfile> $items;
    final Function1<? super CreatorProfile, ? extends Object> $contentType;

    public SearchItemContentTypes(Function1<? super CreatorProfile, ? extends Object> function1, List<CreatorProfile> list) {
        super(1);
        this.$contentType = function1;
        this.$items = list;
    }

    @Override
    public Object invoke(Integer index) {
        return invoke(index.intValue());
    }

    public final Object invoke(int i) {
        return this.$contentType.invoke(this.$items.get(i));
    }
}
