/*
 * Collects UTM campaign fields through chained setters. It joins the non-empty ones into a query
 * string and then encodes that string as a whole, so it can sit inside a single referrer
 * parameter.
 */
package com.welrelor.container.internal;

import android.net.Uri;
import android.text.TextUtils;

public class UtmBuilder {
    private String source;
    private String medium;
    private String term;
    private String content;
    private String campaign;

    public UtmBuilder setSource(final String source) {
        this.source = source;
        return this;
    }

    public UtmBuilder setMedium(final String medium) {
        this.medium = medium;
        return this;
    }

    public UtmBuilder setTerm(final String term) {
        this.term = term;
        return this;
    }

    public UtmBuilder setContent(final String content) {
        this.content = content;
        return this;
    }

    public UtmBuilder setCampaign(final String campaign) {
        this.campaign = campaign;
        return this;
    }

    private void ampersand(final StringBuilder sb) {
        if (sb.length() > 0) {
            sb.append('&');
        }
    }

    /**
     * Fields are written in a fixed order: source, medium, term, content, campaign. Each value is
     * encoded, then the joined string is encoded again, so & and = become %26 and %3D. For
     * example, source "a b" alone gives utm_source%3Da%2520b.
     */
    public String buildEncoded() {
        final StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(source)) {
            ampersand(sb);
            sb.append("utm_source=").append(Uri.encode(source));
        }
        if (!TextUtils.isEmpty(medium)) {
            ampersand(sb);
            sb.append("utm_medium=").append(Uri.encode(medium));
        }
        if (!TextUtils.isEmpty(term)) {
            ampersand(sb);
            sb.append("utm_term=").append(Uri.encode(term));
        }
        if (!TextUtils.isEmpty(content)) {
            ampersand(sb);
            sb.append("utm_content=").append(Uri.encode((content)));
        }
        if (!TextUtils.isEmpty(campaign)) {
            ampersand(sb);
            sb.append("utm_campaign=").append(Uri.encode((campaign)));
        }
        return Uri.encode(sb.toString());
    }
}
