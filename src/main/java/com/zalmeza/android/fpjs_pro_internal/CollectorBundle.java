/*
 * Immutable holder grouping the resolver, media and config collectors that
 * SourceFactory.createCollectors builds together; each field is final and assigned once by the
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class CollectorBundle {
    public CollectorBundle(ResolverCollector resolverCollector, MediaCollector mediaCollector, ConfigCollector configCollector) {
        this.resolverCollector = resolverCollector;
        this.mediaCollector = mediaCollector;
        this.configCollector = configCollector;
    }

    public final ResolverCollector resolverCollector;

    public final MediaCollector mediaCollector;

    public final ConfigCollector configCollector;
}
