/*
 * Packages an ad fetch as a deferred task: requestAd wraps a local supplier in a DeferredTask, and
 * the supplier calls the client only when that task invokes it. On success the supplier parses the
 * result into an AdResponse and passes the ad's content to AdContentHandler along with this
 * instance's settings and client. Failures reach the task's caller unchecked. The client and
 * settings are fixed at construction, and the nested class reads them through the static
 * accessors.
 */
package io.presage;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.presage.common.AdConfig;

import java.util.function.Supplier;

public final class AdRequester {
    public static Companion companion = null;
    private final AdClient client;
    private final AdSettings settings;

    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/BleudAuvergne;-><clinit>()V");
        // The companion is created only when the SDK reports io.presage as enabled; otherwise it
        // stays null. The timing measure brackets only that initialisation.
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/BleudAuvergne;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lio/presage/BleudAuvergne;-><clinit>()V");
        }
    }

    private AdRequester(AdClient client, AdSettings settings) {
        this.client = client;
        this.settings = settings;
    }

    public static final AdClient getClient(AdRequester requester) {
        return requester.client;
    }

    public static final AdSettings getSettings(AdRequester requester) {
        return requester.settings;
    }

    /**
     * Both collaborators are derived from the same context before the private constructor stores
     * them.
     */
    public AdRequester(Context context) {
        this(AdClientFactory.createClient(context), AdSettings.Companion.createSettings(context));
    }

    public final DeferredTask<AdResponse> requestAd(String adUnitId, AdConfig adConfig, String extraParam) {
        // The request runs only when the returned task invokes this supplier.
        final class RequestAdTask extends LambdaBase implements Supplier<Object> {
            @Override
            public final Object get() {
                return fetch();
            }

            private AdResponse fetch() {
                try {
                    // Results other than success or failure end up as an UnknownResponseException.
                    RequestResult result = AdRequester.getClient(AdRequester.this).fetchAd(adUnitId, adConfig, extraParam);
                    if (result instanceof RequestSuccess) {
                        AdResponse ad = AdResponseParser.parseAd(((RequestSuccess) result).getData(), adUnitId);
                        // The content is handled before the ad is returned, so an exception thrown
                        // here means no AdResponse reaches the caller.
                        AdContentHandler.INSTANCE.handle(ad.getContent(), AdRequester.getSettings(AdRequester.this), AdRequester.getClient(AdRequester.this));
                        return ad;
                    }
                    if (result instanceof RequestFailure) {
                        throw ((RequestFailure) result).getError();
                    }
                    throw new UnknownResponseException();
                } catch (Throwable thrown) {
                    // sneakyThrow never returns; the surrounding throw only tells the compiler
                    // that this path ends.
                    throw sneakyThrow(thrown);
                }
            }

            RequestAdTask() {
                super(0);
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The unchecked cast to T lets a checked exception escape a method that declares
                // none, because generic casts are not checked at run time.
                throw (T) thrown;
            }
        }
        return DeferredTask.Companion.fromSupplier(new RequestAdTask());
    }

    static void initStatics() {
        companion = new Companion((byte) 0);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
