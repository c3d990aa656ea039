/*
 * Builds the network stack's bindings and the typed lookups that read them back. The client
 * binding puts the chain together: a client over a task executioner, which runs network actions on
 * a shared cached thread pool, and those actions check connectivity and an HTTPS policy built from
 * the URL creator and the optional security policy. Each binding here is a singleton, so within
 * one container the client reuses the executor, URL creator and monitor bound beside it. The
 * monitor's factory asks the container for an Application, so one must be bound there.
 */
package com.smaato.sdk.core.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.execution.ErrorMapper;
import com.smaato.sdk.core.network.execution.HttpTasksExecutioner;
import com.smaato.sdk.core.network.execution.HttpsOnlyPolicy;
import com.smaato.sdk.core.network.execution.NetworkActions;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The network layer's bindings in the SDK's container, and the lookups that network stacks use.
 */
public final class DiNetworkLayer {
    /**
     * Binding the executor under this name keeps it apart from any unnamed ExecutorService
     * binding; its key becomes
     * "DiNetworkLayer.NetworkingExecutor#java.util.concurrent.ExecutorService".
     */
    private static final String NETWORKING_EXECUTOR = "DiNetworkLayer.NetworkingExecutor";

    private DiNetworkLayer() {
    }

    @NonNull
    public static DiRegistry createRegistry() {
        return DiRegistry.of(registry -> {
            // A cached pool reuses idle threads and starts new ones on demand, so requests made at
            // the same time don't wait behind each other.
            registry.registerSingletonFactory(NETWORKING_EXECUTOR, ExecutorService.class, c -> Executors.newCachedThreadPool());
            registry.registerSingletonFactory(UrlCreator.class, c -> new UrlCreator());
            registry.registerSingletonFactory(NetworkSecurityPolicy.class, c -> NetworkSecurityPolicy.getInstance());
            registry.registerSingletonFactory(NetworkStateMonitor.class, c -> new NetworkStateMonitor(
                    (ConnectivityManager) c.get(Application.class).getSystemService(Context.CONNECTIVITY_SERVICE)));
            // The ad server's client: plain HTTP only where the app's network security policy lets it.
            registry.registerSingletonFactory(NetworkClient.class, c -> {
                Logger logger = DiLogLayer.getLoggerFrom(c);
                // The HTTPS-only list is empty, so plain HTTP is limited only by the app's network
                // security policy, and below API 24 not at all.
                HttpsOnlyPolicy policy = new HttpsOnlyPolicy(logger, Collections.emptyList(), getUrlCreatorFrom(c), getNetworkSecurityPolicyOptional(c));
                return new NetworkHttpClient(logger, new HttpTasksExecutioner(logger,
                        new NetworkActions(logger, getUrlCreatorFrom(c), getNetworkStateMonitorFrom(c), policy),
                        getNetworkingExecutorServiceFrom(c), ErrorMapper.NETWORK_LAYER_EXCEPTION));
            });
        });
    }

    @NonNull
    public static ExecutorService getNetworkingExecutorServiceFrom(@NonNull DiConstructor c) {
        return c.get(NETWORKING_EXECUTOR, ExecutorService.class);
    }

    @NonNull
    public static UrlCreator getUrlCreatorFrom(@NonNull DiConstructor c) {
        return c.get(UrlCreator.class);
    }

    @NonNull
    public static NetworkStateMonitor getNetworkStateMonitorFrom(@NonNull DiConstructor c) {
        return c.get(NetworkStateMonitor.class);
    }

    /**
     * The app's network security policy, or null below API 24, where it can't be asked per host
     * and cleartext is permitted.
     */
    @Nullable
    public static NetworkSecurityPolicy getNetworkSecurityPolicyOptional(@NonNull DiConstructor c) {
        // Below API 24 the container is not asked, and the null that results makes the HTTPS
        // policy permit cleartext to every host.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? c.get(NetworkSecurityPolicy.class) : null;
    }
}
