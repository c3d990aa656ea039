package com.smaato.sdk.core.network.execution;

import android.security.NetworkSecurityPolicy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.UrlCreator;
import com.smaato.sdk.core.util.Objects;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Decides which requests may go out. HTTPS always may. Plain HTTP never may to the hosts of the
 * HTTPS-only URLs, and elsewhere only where the app's network security policy permits cleartext
 * to the host (always, when there is no policy to ask).
 */
public final class HttpsOnlyPolicy {
    @NonNull
    private final Logger logger;
    /**
     * Hosts, not URLs: an HTTPS-only URL bars plain HTTP to its whole host, on any path or port.
     */
    @NonNull
    private final Set<String> httpsOnlyHosts = new HashSet<>();
    @NonNull
    private final UrlCreator urlCreator;
    @Nullable
    private final NetworkSecurityPolicy networkSecurityPolicy;

    public HttpsOnlyPolicy(@NonNull Logger logger, @NonNull List<String> httpsOnlyUrls,
                           @NonNull UrlCreator urlCreator, @Nullable NetworkSecurityPolicy networkSecurityPolicy) {
        this.logger = Objects.requireNonNull(logger);
        this.urlCreator = Objects.requireNonNull(urlCreator);
        this.networkSecurityPolicy = networkSecurityPolicy;
        for (String url : httpsOnlyUrls) {
            httpsOnlyHosts.add(urlCreator.extractHostname(url));
        }
    }

    public boolean isAllowed(@NonNull String url) {
        if ("https".equalsIgnoreCase(urlCreator.extractScheme(url))) {
            return true;
        }
        String host = urlCreator.extractHostname(url);
        // Any scheme other than https, not just http, goes through these checks.
        boolean allowed = !httpsOnlyHosts.contains(host)
                && (networkSecurityPolicy == null || networkSecurityPolicy.isCleartextTrafficPermitted(host));
        if (!allowed) {
            // Logged here, where the reason is known; NetworkActions then fails the request with
            // CLEARTEXT_NOT_PERMITTED.
            logger.error(LogDomain.NETWORK, "Cleartext request to %s refused: HTTPS only", url);
        }
        return allowed;
    }
}
