/*
 * Registers a separate network stack for unified bidding in the DI registry under the name
 * "ub_network_client", and also serves as a JSON-convertible pair of publisher info and app
 * bundle, with static helpers for JSON arrays. The factories form a chain. The client needs an
 * Executioner, the Executioner needs NetworkActions, and NetworkActions needs the HttpsOnlyPolicy.
 * Each factory fetches the next from the same named slot, so together they resolve as one stack.
 * The JSON helpers convert element by element and keep the source order.
 */
package com.smaato.sdk.unifiedbidding;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.network.DiNetworkLayer;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkHttpClient;
import com.smaato.sdk.core.network.execution.ErrorMapper;
import com.smaato.sdk.core.network.execution.Executioner;
import com.smaato.sdk.core.network.execution.HttpTasksExecutioner;
import com.smaato.sdk.core.network.execution.HttpsOnlyPolicy;
import com.smaato.sdk.core.network.execution.NetworkActions;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.ub.prebid.api.model.request.PublisherInfo;
import com.smaato.sdk.ub.util.JsonConvertible;
import com.smaato.sdk.ub.util.JsonObjectParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidRequestModule implements JsonConvertible {
    @NonNull
    public static DiRegistry createRegistry() {
        return DiRegistry.of(BidRequestModule::registerDependencies);
    }

    /**
     * All four types share one name because the factories below look each other up under that
     * exact name; a lookup under a different name would not find these entries.
     */
    static void registerDependencies(DiRegistry registry) {
        registry.registerFactory("ub_network_client", NetworkClient.class,
                BidRequestModule::createNetworkClient);

        registry.registerFactory("ub_network_client", Executioner.class,
                BidRequestModule::createExecutioner);

        // NetworkActions and the policy use registerSingletonFactory, while the client and
        // executioner above use plain registerFactory.
        registry.registerSingletonFactory("ub_network_client", NetworkActions.class,
                BidRequestModule::createNetworkActions);

        registry.registerSingletonFactory("ub_network_client", HttpsOnlyPolicy.class,
                BidRequestModule::createHttpsOnlyPolicy);
    }

    static NetworkClient createNetworkClient(DiConstructor c) {
        return new NetworkHttpClient(
                DiLogLayer.getLoggerFrom(c),
                c.get("ub_network_client", Executioner.class));
    }

    static Executioner createExecutioner(DiConstructor c) {
        return new HttpTasksExecutioner(
                DiLogLayer.getLoggerFrom(c),
                c.get("ub_network_client", NetworkActions.class),
                DiNetworkLayer.getNetworkingExecutorServiceFrom(c),
                ErrorMapper.NETWORK_LAYER_EXCEPTION
        );
    }

    static NetworkActions createNetworkActions(DiConstructor c) {
        return new NetworkActions(
                DiLogLayer.getLoggerFrom(c),
                DiNetworkLayer.getUrlCreatorFrom(c),
                DiNetworkLayer.getNetworkStateMonitorFrom(c),
                c.get("ub_network_client", HttpsOnlyPolicy.class));
    }

    /**
     * The policy is given only the four unified-bidding server URLs, along with the URL creator
     * and the optional network security policy from the network layer.
     */
    static HttpsOnlyPolicy createHttpsOnlyPolicy(DiConstructor c) {
        return new HttpsOnlyPolicy(
                DiLogLayer.getLoggerFrom(c),
                Lists.of(
                        ServerUrls.unifiedBiddingUrl,
                        ServerUrls.configUrl,
                        ServerUrls.configLogUrl,
                        ServerUrls.eventLogUrl
                ),
                DiNetworkLayer.getUrlCreatorFrom(c),
                DiNetworkLayer.getNetworkSecurityPolicyOptional(c));
    }

    /**
     * Resolving the client here pulls in the executioner, actions and policy through the chained
     * factories above.
     */
    @NonNull
    public static NetworkClient provideNetworkClient(@NonNull DiConstructor c) {
        return c.get("ub_network_client", NetworkClient.class);
    }

    @NonNull
    private PublisherInfo publisher;
    @NonNull
    private String bundle;

    /**
     * Both values are required, and a null for either throws at construction, so toJson can rely
     * on them.
     */
    public BidRequestModule(PublisherInfo publisher, String bundle) {
        this.publisher = Objects.requireNonNull(publisher);
        this.bundle = Objects.requireNonNull(bundle);
    }

    @NonNull
    @Override
    public JSONObject toJson() {
        // For example, a bundle of "app.id" yields
        // {"publisher":<publisher.toJson()>,"bundle":"app.id"}; JSONObject gives no key order.
        Map<String, Object> json = new HashMap<>();
        json.put("publisher", publisher.toJson());
        json.put("bundle", bundle);
        return new JSONObject(json);
    }

    @NonNull
    public static JSONArray toJsonArray(Iterable<? extends JsonConvertible> iterable) {
        // Each element is converted in iteration order; an empty iterable yields an empty array.
        List<JSONObject> jsonList = new ArrayList<>();
        for (JsonConvertible convertible : iterable) {
            jsonList.add(convertible.toJson());
        }
        return new JSONArray(jsonList);
    }

    @NonNull
    public static List<String> parseStringList(JSONArray jsonArray) throws JSONException {
        // The list is sized to the array length up front, and a JSONException at any index aborts
        // the whole parse, so no partial list is returned.
        int count = jsonArray.length();
        List<String> result = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            result.add(jsonArray.getString(i));
        }
        return result;
    }

    @NonNull
    public static <T> List<T> parseList(JSONArray jsonArray, JsonObjectParser<T> parser) throws JSONException {
        int count = jsonArray.length();
        List<T> result = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Every element must be a JSON object, because getJSONObject throws otherwise; an
            // exception from the parser also ends the loop.
            result.add(parser.parse(jsonArray.getJSONObject(i)));
        }
        return result;
    }
}
